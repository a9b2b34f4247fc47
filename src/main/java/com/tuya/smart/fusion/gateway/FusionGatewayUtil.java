package com.tuya.smart.fusion.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.debug.AbstractDebugConfigService;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
            try (InputStream in = TuyaSdk.getApplication().getAssets().open("region_codes.json")) {
                regionByPhoneCode = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("region_codes.json unreadable", e);
            }
        }
        return regionByPhoneCode.getString(phoneCode);
    }
}
