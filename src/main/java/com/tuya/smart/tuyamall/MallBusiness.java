package com.tuya.smart.tuyamall;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

class MallBusiness extends Business {
    /**
     * Asks whether the mall entrance shows for users of this country code.
     */
    void showEntrance(String countryCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.mall.entrance.show", "1.0");
        params.setSessionRequire(true);
        params.putPostData("countryCode", countryCode);
        asyncRequest(params, Boolean.class, listener);
    }
}
