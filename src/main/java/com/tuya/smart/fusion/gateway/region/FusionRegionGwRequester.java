/*
 * Binds request parameters to a region. request asks the manager for that region's gateway URL
 * asynchronously, writes the URL into the parameters as their server host, and then runs the
 * caller's action. The action runs on success and on failure alike, so it always executes once the
 * manager calls back.
 */
package com.tuya.smart.fusion.gateway.region;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 按 regionCode 获取 Fusion 网关地址，设置到请求参数后执行请求
 */

public class FusionRegionGwRequester {
    public static final String TAG = "fRegGwReq";
    private final ApiParams apiParams;
    /**
     * Defaults to the US code; the first constructor replaces it with the logged-in user's region
     * code when one is present.
     */
    private String regionCode = FusionRegionGwManager.TAG_US;
    private Runnable action;

    public FusionRegionGwRequester(ApiParams params) {
        apiParams = params;

        // 登录态 regionCode 使用用户域名信息
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && user.getDomain() != null) {

            String userRegionCode = user.getDomain().getRegionCode();

            if (!TextUtils.isEmpty(userRegionCode)) {
                regionCode = userRegionCode;
            }
        }
    }

    /**
     * Uses the region as given; an empty value makes the manager report an error, after which the
     * action still runs with the original host.
     */
    public FusionRegionGwRequester(ApiParams params, String regionCode) {
        apiParams = params;

        this.regionCode = regionCode;
    }

    public void request(Runnable runnableAction) {
        action = runnableAction;

        FusionRegionGwManager.getInstance().enqueueServerUrl(regionCode, new IServerUrlCallback() {
            @Override
            public void onSuccess(String url) {
                L.i(TAG, "request onSuccess Url: " + url);
                actionRun(url);
            }

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "request onError: " + code + " | " + error);
                // Failure still runs the action, passing an empty URL so the parameters keep their
                // existing host.
                actionRun("");
            }
        });
    }

    /**
     * Runs on whichever thread the manager invoked the callback on, which may be the caller's own
     * thread for a map hit.
     */
    private void actionRun(String url) {

        if (!TextUtils.isEmpty(url))
            apiParams.setServerHostUrl(url);

        action.run();
    }
}
