/*
 * Issues the splash screen's three server requests through the Business base class and passes each
 * result to the caller's listener. One asks about experience mode without a session, one fetches
 * an ad list sized to the screen, and one fetches the user's permission through the region
 * gateway. onDestroy only defers to the base class.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwRequester;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.bean.UserPermissionBean;

import java.util.ArrayList;

public class SplashBusiness extends Business {
    private IBaseUser userService;

    public SplashBusiness() {
        this.userService = PluginManager.service(IBaseUser.class);
    }

    public void queryExperience(Business.ResultListener<ExperienceBean> listener) {
        L.d("Business", "queryCountryList: query is experience");
        final ApiParams apiParams = new ApiParams("tuya.m.app.experience.get", "1.0");
        // Sent without a session so it works before login.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, ExperienceBean.class, listener);
    }

    public void queryAdList(int width, int height, Business.ResultListener<ArrayList<SplashAdBean>> listener) {
        JSONObject object = new JSONObject();
        object.put("width", width);
        object.put("height", height);
        ApiParams params = new ApiParams("tuya.m.app.ad.list", "2.0");
        // The ad list uses the session only when a user is logged in, so logged-out starts can
        // still fetch ads.
        if (this.userService != null && this.userService.isLogin()) {
            params.setSessionRequire(true);
        } else {
            params.setSessionRequire(false);
        }

        // Width and height travel as one JSON string under inputJson, such as an object with width
        // 1080 and height 1914.
        params.putPostData("inputJson", object.toJSONString());
        this.asyncArrayList(params, SplashAdBean.class, listener);
    }

    public void queryUserPermission(String region, Business.ResultListener<UserPermissionBean> listener) {
        ApiParams params = new ApiParams("tuya.apaas.illumination.user.permission", "1.0");
        params.setSessionRequire(true);
        (new FusionRegionGwRequester(params, region)).request(new Runnable() {
            public void run() {
                SplashBusiness.this.asyncRequest(params, UserPermissionBean.class, listener);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
