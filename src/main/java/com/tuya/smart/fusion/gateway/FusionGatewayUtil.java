package com.tuya.smart.fusion.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.debug.AbstractDebugConfigService;
import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;
import com.tuya.smart.sdk.TuyaSdk;


import unnamed.ServiceManager;

public class FusionGatewayUtil {
    private static JSONObject regionByPhoneCode;

    public static AbstractDebugConfigService getDebugService() {
        return ServiceManager.getService(AbstractDebugConfigService.class.getName());
    }

    /**
     * The gateway region of a phone country code, from the table in asset region_codes.json;
     * null for a code the table lacks.
     */
    public static synchronized String getRegionCodeByPhoneCode(String phoneCode) {
        if (regionByPhoneCode == null) {
            regionByPhoneCode = JSON.parseObject(AssetsParseUtils.getFromAssets(TuyaSdk.getApplication(), "region_codes.json"));
        }
        return regionByPhoneCode.getString(phoneCode);
    }
}
