package com.tuya.smart.lighting.sdk.manager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;

/**
 * The signed-in user as the lighting kit sees it.
 */
public class LightingUserManager {
    private final LightingBusiness business = new LightingBusiness();

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    /** Checks the user's password with the cloud; a right one gives a one-time key. */
    public void getKeyFromPassword(String password, ITuyaResultCallback<String> callback) {
        business.request("tuya.m.lighting.user.password.key", String.class, callback, "password", password);
    }
}
