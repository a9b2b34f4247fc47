/*
 * Resolves and caches one server host for single-region mode by reading an Android string resource
 * whose name depends on the environment. getServerHostUrl picks the resource name through
 * getEnvHostResId. The name comes from the explicit environment tag or, if that tag does not
 * match, from the debug service's AppEnv. The method then reads the string and stores it in
 * mServerHostUrl. The cached value is reused until resetSingleServerHost clears it, and a lookup
 * that finds nothing is remembered as a sentinel so later calls return an empty string without
 * touching resources.
 */
package com.tuya.smart.fusion.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.debug.AbstractDebugConfigService;

import unnamed.AppEnv;

public class FusionSingleRegion {
    private static final String TAG = "FusionSingleRegion";

    /**
     * Cache of the resolved host: null or empty means not yet resolved, NO_CONFIG means a lookup
     * already ran and found no value, and anything else is returned as is.
     */
    private String mServerHostUrl;

    private static final String NO_CONFIG = "NO_CONFIG";

    private static final String HOST_RES_ONLINE = "fusion_gateway_online";
    private static final String HOST_RES_PREVIEW = "fusion_gateway_preview";
    private static final String HOST_RES_DAILY = "fusion_gateway_daily";

    /**
     * Clears the cache, so the next getServerHostUrl call repeats the resource lookup, including
     * after an earlier NO_CONFIG result.
     */
    public void resetSingleServerHost(){
        mServerHostUrl = null;
    }

    /**
     * Returns either a non-empty host or an empty string, never null.
     */
    public String getServerHostUrl(int customEnv) {
        String serverHostUrl = mServerHostUrl;

        if (NO_CONFIG.equals(serverHostUrl)) {
            L.d(TAG, "getServerHostUrl- " + NO_CONFIG);
            return "";
        }

        if (!TextUtils.isEmpty(serverHostUrl)) {
            L.d(TAG, "getServerHostUrl- found:" + serverHostUrl);
            return serverHostUrl;
        }

        Context context = TuyaSdk.getApplication().getApplicationContext();
        if (context != null) {
            int resourceID = getEnvHostResId(context, customEnv);
            L.d(TAG, "getServerHostUrl- hostResId:" + resourceID);
            // getIdentifier yields 0 when no string resource has that name, so serverHostUrl stays
            // empty and the NO_CONFIG branch below records the miss.
            if (resourceID != 0) {
                serverHostUrl = context.getResources().getString(resourceID);
                mServerHostUrl = serverHostUrl;
            }
        }

        L.d(TAG, "getServerHostUrl- host res get:" + serverHostUrl);

        // Storing NO_CONFIG means a missing resource is looked up only once until the cache is
        // reset.
        if (TextUtils.isEmpty(serverHostUrl)) {
            mServerHostUrl = NO_CONFIG;
        } else {
            return serverHostUrl;
        }

        return "";
    }

    /**
     * Maps customEnv 1, 2 or 3 (online, preview, daily) directly to a resource name. Any other
     * value, such as the manager's default of -1, defers to the debug service's AppEnv, and a null
     * or unmatched AppEnv keeps the online name.
     */
    private int getEnvHostResId(Context context, int customEnv) {
        String resStr = HOST_RES_ONLINE;

        L.d(TAG, "getEnvHostResId- customEnv:" + customEnv);

        switch (customEnv) {
            case FusionRegionGwManager.ENV_TAG_ONLINE:
                resStr = HOST_RES_ONLINE;
                break;
            case FusionRegionGwManager.ENV_TAG_PREVIEW:
                resStr = HOST_RES_PREVIEW;
                break;
            case FusionRegionGwManager.ENV_TAG_DAILY:
                resStr = HOST_RES_DAILY;
                break;
            default:
                AbstractDebugConfigService debugConfigService = FusionGatewayUtil.getDebugService();
                AppEnv env = null;
                if (debugConfigService != null) {
                    env = debugConfigService.getAppEnv();
                }

                L.d(TAG, "getEnvHostResId- envTag:" + ((env == null)? "Null" : env.name()));

                if (AppEnv.ONLINE == env) {
                    resStr = HOST_RES_ONLINE;
                } else if (AppEnv.PREVIEW == env) {
                    resStr = HOST_RES_PREVIEW;
                } else if (AppEnv.DAILY == env) {
                    resStr = HOST_RES_DAILY;
                } else {
                    L.d(TAG, "getEnvHostResId- tag match fail, default fusion online");
                }
        }

        L.d(TAG, "getEnvHostResId- resStr:" + resStr);

        // The name is resolved against the app's own package as a string resource; the result is 0
        // if no such resource exists.
        if (!TextUtils.isEmpty(resStr))
            return context.getResources().getIdentifier(resStr, "string", context.getPackageName());

        return 0;
    }
}
