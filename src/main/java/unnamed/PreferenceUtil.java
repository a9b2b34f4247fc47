/*
 * Boolean read and write over the SDK's PreferencesUtil, the same store that LocalStorage uses.
 */
package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class PreferenceUtil {
    public static void set(String key, boolean value) {
        PreferencesUtil.set(key, value);
    }

    public static boolean getBoolean(String key) {
        return PreferencesUtil.getBoolean(key);
    }
}
