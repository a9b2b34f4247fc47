// Stands in for the cloud client's request parameters: API name and version, post data, session
// flag and gateway host. Requests go to the in-process cloud (network.cloud.CloudServer).
package com.tuya.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private boolean sessionRequire = true;
    private boolean shouldCache;
    private String serverHostUrl;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        initUrlParams(apiName);
    }

    /** Picks the host; the in-process cloud answers for every host, so none is set by default. */
    public void initUrlParams(String apiName) {
    }

    public TuyaApiParams putPostData(String key, Object value) {
        postData.put(key, value);
        return this;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setServerHostUrl(String serverHostUrl) {
        this.serverHostUrl = serverHostUrl;
    }

    public String getServerHostUrl() {
        return serverHostUrl;
    }

    public String getApiName() {
        return apiName;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
