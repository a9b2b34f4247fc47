/*
 * Stand-in for the app-upgrade service: there is no app store here to ask, so the update check
 * answers with this build's own version (nothing newer to install).
 */
package com.tuya.smart.upgrade;

import com.syteno.sample.BuildConfig;

public class UpdateUtil {
    public static Object getUpdateInfo() {
        return new UpdateInfo(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, false);
    }

    public static class UpdateInfo {
        private final String version;
        private final int versionCode;
        private final boolean upgrade;

        UpdateInfo(String version, int versionCode, boolean upgrade) {
            this.version = version;
            this.versionCode = versionCode;
            this.upgrade = upgrade;
        }

        public String getVersion() {
            return version;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isUpgrade() {
            return upgrade;
        }
    }
}
