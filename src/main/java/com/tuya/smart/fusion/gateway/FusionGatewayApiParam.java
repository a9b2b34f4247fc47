/*
 * Request parameters that keep the base class's URL setup and then, whenever the region manager
 * reports a non-empty single-region host, use that host as the server host.
 */
package com.tuya.smart.fusion.gateway;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;

public class FusionGatewayApiParam extends ApiParams {

    public FusionGatewayApiParam(String api, String version) {
        super(api, version);
    }

    public FusionGatewayApiParam(String api, String version, String pageApi) {
        super(api, version, pageApi);
    }

    @Override
    public void initUrlParams(String apiName) {
        super.initUrlParams(apiName);

        String singleHostUrl = FusionRegionGwManager.getInstance().getSingleHostUrl();
        // An empty result keeps the host the base class chose. The result is empty when
        // single-region mode was never enabled or no host resource exists.
        if (!TextUtils.isEmpty(singleHostUrl)) {
            setServerHostUrl(singleHostUrl);
        }

    }
}
