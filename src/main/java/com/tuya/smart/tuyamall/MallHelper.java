/*
 * Keeps process-wide mall state in a single enum instance: whether the mall entrance is shown,
 * plus the home and user-centre URLs. init runs only in the main process, resets the URLs and asks
 * the server whether to show the entrance. The answer is kept in isSupportMall and also written to
 * preferences. clear switches the mall off and empties both URLs until the next init or request.
 */
package com.tuya.smart.tuyamall;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;

enum MallHelper {
    instance;

    private static final String SHOW_MALL_ENTRANCE_KEY = "show_mall_entrance";

    /**
     * Starts true, so the entrance counts as shown until a server answer or clear changes it.
     */
    boolean isSupportMall = true;

    String mallHomeUrl = "https://mall.example/";

    String mallUserCenterUrl = "";

    MallBusiness mallBusiness;

    MallHelper() {
        mallBusiness = new MallBusiness();
    }

    void init(Context context) {
        // Other processes keep the field defaults and send no request.
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            mallHomeUrl = "https://mall.example/";
            mallUserCenterUrl = "";
            requestShowEntrance(null);
            requestUserCenter(null);
        }
    }

    void clear() {
        isSupportMall = false;
        mallHomeUrl = "";
        mallUserCenterUrl = "";
    }

    void requestShowEntrance(final IRequestMallEntranceCallback callback) {
        // Without a logged-in user the call returns silently and the callback is never invoked, so
        // callers cannot rely on a reply.
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            return;
        }
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        // The user's phone code is sent to the server as the country code.
        String countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
        mallBusiness.showEntrance(countryCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean showEntrance, String s) {
                isSupportMall = showEntrance;
                // The answer is stored under SHOW_MALL_ENTRANCE_KEY as well as in memory.
                PreferencesUtil.set(SHOW_MALL_ENTRANCE_KEY, showEntrance.booleanValue());
                if (callback != null) {
                    callback.onSuccess(showEntrance);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // On failure, isSupportMall and the stored preference keep their previous values.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });


    }

    void requestHome(IGetMallUrlCallback callback) {
        // Answers synchronously with the fixed home URL; no request is made.
        mallHomeUrl = "https://mall.example/";
        if (callback != null) {
            callback.onSuccess(mallHomeUrl);
        }
    }

    void requestUserCenter(IGetMallUrlCallback callback) {
    }
}
