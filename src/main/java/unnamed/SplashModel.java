/*
 * Turns the splash business calls into result messages for the presenter through BaseModel's
 * resultSuccess and resultError, each tagged with a code. The experience check uses 101 for
 * failure and 102 for success, the ad list 104 for success, and the user permission 603 and 604.
 * The business object is created with the model and released in onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.bean.UserPermissionBean;

import java.util.ArrayList;

public class SplashModel extends BaseModel {
    private SplashBusiness business = new SplashBusiness();

    public SplashModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void checkExperience() {
        if (this.business != null) {
            this.business.queryExperience(new Business.ResultListener<ExperienceBean>() {
                public void onFailure(BusinessResponse bizResponse, ExperienceBean apiResult, String apiName) {
                    L.i("SplashPresenter", "checkIsPerience onFailure:" + bizResponse.getErrorMsg());
                    // Failure reports code 101 with the server's error code and message.
                    SplashModel.this.resultError(101, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                public void onSuccess(BusinessResponse bizResponse, ExperienceBean apiResult, String apiName) {
                    // A successful call with no body sends no message, so the receiver sees
                    // neither 102 nor an error.
                    if (apiResult != null) {
                        SplashModel.this.resultSuccess(102, apiResult);
                    }

                }
            });
        }

    }

    public void onDestroy() {
        if (this.business != null) {
            this.business.onDestroy();
        }

    }

    public void loadAdSplashes(int width, int height) {
        if (this.business != null) {
            this.business.queryAdList(width, height, new Business.ResultListener<ArrayList<SplashAdBean>>() {
                // Ad list failures are only logged; no error code reaches the receiver.
                public void onFailure(BusinessResponse bizResponse, ArrayList<SplashAdBean> apiResult, String apiName) {
                    L.e("SplashModel", "getAdSplashs onFailure： " + bizResponse.getErrorMsg());
                }

                public void onSuccess(BusinessResponse bizResponse, ArrayList<SplashAdBean> apiResult, String apiName) {
                    L.d("SplashModel", "getAdSplashs onSuccess" + bizResponse.getResult());
                    // The list is passed on as received, with code 104.
                    SplashModel.this.resultSuccess(104, apiResult);
                }
            });
        }

    }

    public void prepareUser() {
        ITuyaUserPlugin tuyaUserMicroService = PluginManager.service(ITuyaUserPlugin.class);
        if (tuyaUserMicroService != null) {
            // The returned instance is not kept.
            tuyaUserMicroService.getUserInstance();
        }

    }

    public void loadUserPermission(String region) {
        // Both outcomes report: 603 with the error code and message on failure, 604 with the bean
        // on success.
        this.business.queryUserPermission(region, new Business.ResultListener<UserPermissionBean>() {
            public void onFailure(BusinessResponse bizResponse, UserPermissionBean apiResult, String apiName) {
                SplashModel.this.resultError(603, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            public void onSuccess(BusinessResponse bizResponse, UserPermissionBean apiResult, String apiName) {
                SplashModel.this.resultSuccess(604, apiResult);
            }
        });
    }
}
