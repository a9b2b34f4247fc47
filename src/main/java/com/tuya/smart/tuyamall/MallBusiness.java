package com.tuya.smart.tuyamall;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** Asks the cloud whether the mall entrance is shown for a phone country code. */
class MallBusiness extends Business {

    void showEntrance(String countryCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.mall.entrance.show", "1.0");
        params.setSessionRequire(true);
        params.putPostData("countryCode", countryCode);
        asyncRequest(params, Boolean.class, listener);
    }
}
