/*
 * Resolves the gateway host for a region code and keeps a region-to-domain map up to date.
 * enqueueServerUrl first answers from the in-memory map, which is seeded with two built-in
 * regions. On a miss it loads the stored response from SharedPreferences once, on the executor,
 * and after that it fetches the configuration from the network. Each success merges the domains
 * into the map; a network success also stores the raw JSON and a timestamp that checkAndUpdate
 * compares against the update period. The URL returned is the production or preview one, chosen by
 * the explicit env tag and then by the debug AppEnv, and single-region mode bypasses all of this
 * in favour of FusionSingleRegion.
 */
package com.tuya.smart.fusion.gateway.region;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.fusion.gateway.FusionGatewayUtil;
import com.tuya.smart.fusion.gateway.FusionSingleRegion;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppEnv;

public class FusionRegionGwManager {
    private static final String TAG = "fRegionGwMng";
    /**
     * Values accepted by setCustomEnv; any other value, including the default -1, lets the debug
     * AppEnv decide.
     */
    public static final int ENV_TAG_ONLINE = 1;
    public static final int ENV_TAG_PREVIEW = 2;
    @Deprecated
    public static final int ENV_TAG_DAILY = 3;
    /**
     * Region codes of the two built-in domains; lookups upper-case the requested region before
     * matching.
     */
    public static final String TAG_US = "AZ";
    public static final String TAG_EU = "EU";
    private static final String HOST_US_ONLINE = "https://smartsolution.tuyaus.com/api.json";
    private static final String HOST_US_PRE = "https://smartsolution-us.wgine.com/api.json";
    private static final String HOST_EU_ONLINE = "https://smartsolution.tuyaeu.com/api.json";
    private static final String HOST_EU_PRE = "https://smartsolution-eu.wgine.com/api.json";
    /**
     * Suffix that getValidUrl appends to server-provided URLs lacking it.
     */
    private static final String HOST_SUFFIX = "api.json";
    /**
     * -1 means no explicit environment. The value is read by chooseUrlByEnv,
     * getDomainObtainUrlByEnv and FusionSingleRegion.
     */
    private int mCustomEnv = -1;
    /**
     * Captured once in the constructor; it stays null if no debug service is available.
     */
    private AppEnv mAppEnv;
    /**
     * Set after the first SharedPreferences read so later misses go straight to the network.
     */
    private volatile boolean hasReadFile = false;

    // 数据结构 key: regionCode
    private Map<String, FusionGwDomain> mDomains;

    // 1天的ms
    private static final long CONFIG_UPDATE_PERIOD = 24 * 60 * 60 * 1000L;
    /**
     * checkAndUpdate refetches once more than this many ms have passed since the stored update
     * time.
     */
    private volatile long mUpdatePeriod = CONFIG_UPDATE_PERIOD;
    /**
     * When true, enqueueServerUrl returns the single-region host and never consults mDomains.
     */
    private boolean isSingleRegion = false;
    private FusionSingleRegion mSingleManager;

    /**
     * Seeds the map with the built-in US and EU entries so those two regions resolve without any
     * file read or request.
     */
    private FusionRegionGwManager() {
        FusionGwDomain usDomain = new FusionGwDomain();
        usDomain.setRegionCode(TAG_US);
        usDomain.setSolutionApiUrl(HOST_US_ONLINE);
        usDomain.setPreSolutionApiUrl(HOST_US_PRE);

        FusionGwDomain europeDomain = new FusionGwDomain();
        europeDomain.setRegionCode(TAG_EU);
        europeDomain.setSolutionApiUrl(HOST_EU_ONLINE);
        europeDomain.setPreSolutionApiUrl(HOST_EU_PRE);

        if (mDomains == null) {
            // The map is written on the executor thread in enqueueStep2 and in network callbacks
            // while callers may be reading it.
            mDomains = new ConcurrentHashMap<>();

            mDomains.put(TAG_US, usDomain);
            mDomains.put(TAG_EU, europeDomain);
        }

        // 获取一次env
        AbstractDebugConfigService debugConfigService = FusionGatewayUtil.getDebugService();
        if (debugConfigService != null) {
            mAppEnv = debugConfigService.getAppEnv();
        }
    }

    // 单例
    static class Holder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and JVM class
         * initialization ensures it is constructed once.
         */
        private static final FusionRegionGwManager mInstance = new FusionRegionGwManager();

        private Holder() {}
    }

    public static FusionRegionGwManager getInstance() {
        return Holder.mInstance;
    }

    // 可外部设置的env tag
    public void setCustomEnv(int tag) {
        mCustomEnv = tag;
    }

    public void setUpdatePeriod(long period) {
        mUpdatePeriod = period;
    }

    /**
     * Entries without a region code are skipped, and an entry replaces any existing one with the
     * same code. Codes are stored as given, whereas lookups upper-case the requested region.
     */
    public void addRegionConfig(List<FusionGwDomain> configs) {
        if (configs == null || configs.isEmpty())
            return;

        for (FusionGwDomain config : configs) {
            if (config == null || TextUtils.isEmpty(config.getRegionCode()))
                continue;

            mDomains.put(config.getRegionCode(), config);
        }
    }

    /**
     * Host for the domain-configuration request: the explicit tag takes precedence, then AppEnv.
     * Preview maps to the US preview host; everything else, including the daily tag and a null
     * AppEnv, maps to the US production host.
     */
    public String getDomainObtainUrlByEnv() {

        L.i(TAG, "getDomainObtainUrlByEnv- mCustom=" + mCustomEnv + " | mAppEnv=" + mAppEnv);

        if (ENV_TAG_ONLINE == mCustomEnv) {
            return HOST_US_ONLINE;
        } else if (ENV_TAG_PREVIEW == mCustomEnv) {
            return HOST_US_PRE;
        }

        if (AppEnv.ONLINE == mAppEnv) {
            return HOST_US_ONLINE;
        } else if (AppEnv.PREVIEW == mAppEnv) {
            return HOST_US_PRE;
        }

        return HOST_US_ONLINE;
    }

    /**
     * Example: with the default period and a stored time 25 hours ago, 90,000,000 ms > 86,400,000
     * ms, so a refresh runs; with no stored time the value is 0 and a refresh always runs. The
     * refresh passes no callback, so a failure is only logged.
     */
    public void checkAndUpdate() {

        long oldUpdate = getUpdateTime();

        if (System.currentTimeMillis() - oldUpdate > mUpdatePeriod) {
            L.d(TAG, "checkAndUpdate- Need Update");

            requestAndUpdateCache(null);
        } else {
            L.d(TAG, "checkAndUpdate- Still New");
        }
    }

    // region: AZ | EU
    public void enqueueServerUrl(String region, IServerUrlCallback callback) {
        L.i(TAG, "enqueueServerUrl region: " + region);

        // With no callback nothing can receive the result, so no lookup starts.
        if (callback == null)
            return;

        // This check comes before the single-region branch, so an empty region reports
        // ERROR_REGION in both modes.
        if (TextUtils.isEmpty(region)) {
            callback.onError(ERROR_REGION, "region code is empty");
            return;
        }

        // Reports success even when the single host resolves to an empty string.
        if(isSingleRegion){
            callback.onSuccess(getSingleHostUrl());
            return;
        }

        enqueueStep1(region, callback);
    }

    private static final String ERROR_REGION = "region error";

    private static final String ERROR_DOMAIN = "domain error";

    /**
     * Step 1 is an in-memory lookup, and a hit calls back on the caller's thread. A miss goes to
     * step 2 until the stored file has been read once, and to step 3 after that.
     */
    private void enqueueStep1(String region, IServerUrlCallback callback) {

        L.i(TAG, "enqueueStep1 start, hasReadFile:" + hasReadFile);

        FusionGwDomain config = mDomains.get(region.toUpperCase());
        if (config == null) {
            L.i(TAG, region + ": no domain in Map");

            if (hasReadFile) {
               enqueueStep3(region, callback);
            } else {
               enqueueStep2(region, callback);
            }
        } else {
            L.i(TAG, "enqueueStep1 success");
            callback.onSuccess(chooseUrlByEnv(config));
        }
    }

    /**
     * Step 2 reads the stored response on the executor and merges it into the map, then retries
     * the lookup before falling back to the network.
     */
    private void enqueueStep2(final String region, final IServerUrlCallback callback) {

        L.i(TAG, "enqueueStep2 start");

        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // SP读
                readDomainData();
                // Set after the read whether or not any data was found, so later step 1 misses
                // skip the file.
                hasReadFile = true;

                FusionGwDomain config = mDomains.get(region.toUpperCase());
                if (config == null) {
                   enqueueStep3(region, callback);
                } else {
                    L.i(TAG, "enqueueStep2 success");
                    callback.onSuccess(chooseUrlByEnv(config));
                }
            }
        });

    }

    /**
     * Step 3 fetches the configuration and checks the map again. A region absent from the response
     * reports ERROR_DOMAIN, and a request failure passes its own code and message through.
     */
    private void enqueueStep3(final String region, final IServerUrlCallback callback) {

        L.i(TAG, "enqueueStep3 start");

        requestAndUpdateCache(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                FusionGwDomain config = mDomains.get(region.toUpperCase());
                if (config == null) {
                    L.i(TAG, "enqueueStep3 error: " + region + " no domain in remote data");
                    callback.onError(ERROR_DOMAIN, region + ": no domain in remote data");
                } else {
                    L.i(TAG, "enqueueStep3 success");
                    callback.onSuccess(chooseUrlByEnv(config));
                }
            }
        });
    }

    /**
     * Same precedence as getDomainObtainUrlByEnv, but picks between the two URLs of the region's
     * entry.
     */
    private String chooseUrlByEnv(FusionGwDomain config) {

        L.i(TAG, "chooseUrlByEnv- mCustom=" + mCustomEnv + " | mAppEnv=" + mAppEnv);

        if (ENV_TAG_ONLINE == mCustomEnv) {
            return config.getSolutionApiUrl();
        } else if (ENV_TAG_PREVIEW == mCustomEnv) {
            return config.getPreSolutionApiUrl();
        }

        if (AppEnv.ONLINE == mAppEnv) {
            return config.getSolutionApiUrl();
        } else if (AppEnv.PREVIEW == mAppEnv) {
            return config.getPreSolutionApiUrl();
        }

        return config.getSolutionApiUrl();
    }

    /**
     * The callback is null when called from checkAndUpdate; both outcomes are logged either way.
     */
    private void requestAndUpdateCache(final IResultCallback callback) {
        FusionRegionGwBusiness business = new FusionRegionGwBusiness();
        business.requestDomainConfig(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                L.i(TAG, "checkAndUpdate- onFailure: " + businessResponse.errorCode + " | " + businessResponse.errorMsg);

                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String response, String s1) {
                L.d(TAG, "checkAndUpdate- onSuccess: " + response);

                // saveResponseData merges the domains into the map before returning, so the
                // callback below already sees them; only the persistence runs on the executor.
                saveResponseData(response);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * An empty response, or one without domains, leaves the map, the stored data and the update
     * time unchanged, so a later checkAndUpdate still sees the old time.
     */
    private void saveResponseData(final String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        FusionRegionGwConfigResp config = JSON.parseObject(response, FusionRegionGwConfigResp.class);

        L.i(TAG, "saveResponseData- domains is not null ? --> " + (config != null));

        if (config == null || config.getAllDomain() == null || config.getAllDomain().isEmpty()) {
            L.i(TAG, "saveResponseData- fail: domains is null or empty");
            return;
        }

        domainRespToMap(config);

        // The time and raw response are written on the executor, after the in-memory map has
        // already been updated.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                saveUpdateTime(System.currentTimeMillis());

                saveDomainData(response);
            }
        });
    }

    /**
     * Builds a temporary map and merges it with putAll, so codes missing from the response,
     * including the built-in ones, stay in mDomains. Keys are upper-cased to match lookups.
     */
    private void domainRespToMap(FusionRegionGwConfigResp resp) {
        // 将resp domains处理，放入map
        List<FusionGwDomain> regions = resp.getAllDomain();

        Map<String, FusionGwDomain> restore = new HashMap<>();

        for (FusionGwDomain region : regions) {
            if (TextUtils.isEmpty(region.getRegionCode())) {
                continue;
            }

            // 防误配，没带api.json时补全
            checkDomain(region);

            restore.put(region.getRegionCode().toUpperCase(), region);
        }

        mDomains.putAll(restore);
    }

    private void checkDomain(FusionGwDomain config) {
        config.setSolutionApiUrl(getValidUrl(config.getSolutionApiUrl()));
        config.setPreSolutionApiUrl(getValidUrl(config.getPreSolutionApiUrl()));
    }

    /**
     * Example: "h/x" and "h/x/" both become "h/x/api.json"; null, empty and already-suffixed
     * values are returned unchanged.
     */
    private String getValidUrl(String url) {
        String nextUrl = url;
        if (!TextUtils.isEmpty(url) && !url.endsWith(HOST_SUFFIX)) {
            if ('/' == url.charAt(url.length() - 1)) {
                nextUrl += HOST_SUFFIX;
            } else {
                nextUrl += "/";
                nextUrl += HOST_SUFFIX;
            }
        }

        return nextUrl;
    }

    /**
     * One preferences file holds two keys: the time of the last stored update, as a long, and the
     * raw JSON of the last response that had domains.
     */
    private static final String SP_FILE = "fusion_gw_config";
    private static final String SP_NAME_UPDATE_TIME = "fusion_gw_config";
    private static final String SP_NAME_DOMAIN_DATA = "fusion_gw_data";

    /**
     * Merges the stored response into the map and does nothing if none was stored. Like the other
     * preference helpers it is synchronized on the manager, so their file accesses do not
     * interleave.
     */
    private synchronized void readDomainData() {
        SharedPreferences preferences = TuyaSdk.getApplication().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String domainData = preferences.getString(SP_NAME_DOMAIN_DATA, "");

        if (!TextUtils.isEmpty(domainData)) {
            FusionRegionGwConfigResp config = JSON.parseObject(domainData, FusionRegionGwConfigResp.class);
            if (config != null)
                domainRespToMap(config);
        }
    }

    private synchronized void saveDomainData(final String response) {
        SharedPreferences preferences = TuyaSdk.getApplication().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);

        // commit writes synchronously; saveResponseData calls this from the executor.
        preferences.edit().putString(SP_NAME_DOMAIN_DATA, response).commit();
    }

    /**
     * Returns 0 if no update was ever stored, which makes checkAndUpdate refresh.
     */
    private synchronized long getUpdateTime() {
        SharedPreferences preferences = TuyaSdk.getApplication().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return preferences.getLong(SP_NAME_UPDATE_TIME, 0);
    }

    private synchronized void saveUpdateTime(long time) {
        SharedPreferences preferences = TuyaSdk.getApplication().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);

        preferences.edit().putLong(SP_NAME_UPDATE_TIME, time).commit();
    }

    /**
     * Enabling creates a new FusionSingleRegion each time, which drops any cached host. Disabling
     * keeps the old instance, so getSingleHostUrl and FusionGatewayApiParam still use its host.
     */
    public void setSingleRegion(boolean singleRegion) {
        isSingleRegion = singleRegion;
        if(isSingleRegion){
            mSingleManager = new FusionSingleRegion();
        }
    }

    public void resetSingleHost(){
        if(mSingleManager != null){
            mSingleManager.resetSingleServerHost();
        }
    }

    /**
     * Passes the explicit env tag so the resource choice follows setCustomEnv; returns an empty
     * string if single-region mode was never enabled.
     */
    public String getSingleHostUrl() {
        if (mSingleManager != null){
            return mSingleManager.getServerHostUrl(mCustomEnv);
        }

        return "";
    }
}
