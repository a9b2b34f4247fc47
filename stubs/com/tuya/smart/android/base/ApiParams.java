// Stands in for the cloud client's ApiParams (a TuyaApiParams that may name the account's country).
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

public class ApiParams extends TuyaApiParams {

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    /** The country only routes to a regional host; the in-process cloud serves every region. */
    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion);
    }
}
