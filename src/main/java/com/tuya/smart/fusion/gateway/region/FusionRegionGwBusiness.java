/*
 * Sends the request that fetches the gateway domain configuration and hands the raw response body,
 * as a String, to the given listener asynchronously.
 */
package com.tuya.smart.fusion.gateway.region;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class FusionRegionGwBusiness extends Business {
    /**
     * 拿到各区Fusion servlet的 url
     */
    public static final String API_FUSION_DOMAIN_CONFIG = "tuya.apaas.domain.info.get";

    /**
     * Sends an empty account and an empty region code.
     */
    public void requestDomainConfig(ResultListener<String> listener) {
        requestDomainConfig("", "", listener);
    }

    public void requestDomainConfig(String account, String regionCode, ResultListener<String> listener) {
        ApiParams urlParam = new ApiParams(API_FUSION_DOMAIN_CONFIG, "1.0");
        urlParam.putPostData("username", account);

        urlParam.putPostData("regionCode", regionCode);

        // The request needs no session and goes to the host from getDomainObtainUrlByEnv, which is
        // always one of the two US-region hosts.
        urlParam.setSessionRequire(false);
        String serverHostUrl = FusionRegionGwManager.getInstance().getDomainObtainUrlByEnv();

        urlParam.setServerHostUrl(serverHostUrl);

        asyncRequest(urlParam, String.class, listener);
    }

}
