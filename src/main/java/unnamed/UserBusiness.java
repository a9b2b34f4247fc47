/*
 * Builds user-account server requests and sends each through the inherited asyncRequest, which
 * parses the reply into the given bean type for the listener. The calls cover email binding,
 * notification info, a password-check token, illumination user registration and edits, permission
 * queries, an RSA token, and login by code or password. Calls that go through a regional gateway
 * hand a FusionRegionGwRequester a Runnable that performs the send, after every parameter has been
 * added. Each call sets its own session requirement: login, registration, code sending and the
 * token lookup go without a session, while password check, profile and permission calls require
 * one.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.user.bean.TuyaUserBaseReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.fusion.gateway.FusionGatewayApiParam;
import com.tuya.smart.fusion.gateway.FusionGatewayUtil;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwRequester;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.bean.ApplyInfoSuccessBean;
import com.tuya.smart.login.base.bean.NotifyInfoBean;
import com.tuya.smart.login.base.bean.UserPermissionBean;

import java.util.Map;

public class UserBusiness extends Business {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定邮箱
     */
    public void bindEmail(String countryCode, String email, String sId, String code, ResultListener<Boolean> listener) {
        ApiParams request = new ApiParams("tuya.m.user.bind.email", "1.0");
        request.putPostData("countryCode", countryCode);
        request.putPostData("email", email);
        request.putPostData("sId", sId);
        request.putPostData("code", code);
        // The session requirement follows the current login state, so the same call serves
        // logged-in and logged-out binding.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            request.setSessionRequire(true);
        } else {
            request.setSessionRequire(false);
        }
        asyncRequest(request, Boolean.class, listener);
    }

    public void sendEmailBindCode(String email, String countryCode, ResultListener<Boolean> listener) {
        ApiParams request = new ApiParams("tuya.m.user.email.bind.code.send", "1.0");
        request.setSessionRequire(false);
        // Caching is turned off so that each call reaches the server.
        request.setShouldCache(false);
        request.putPostData("email", email);
        request.putPostData("countryCode", countryCode);
        asyncRequest(request, Boolean.class, listener);
    }

    public void getNotifyInfo(ResultListener<NotifyInfoBean> listener) {
        // No session or cache setting is made here, so the ApiParams defaults apply.
        ApiParams request = new ApiParams("tuya.m.notification.subscribe.all.info", "1.0");
        asyncRequest(request, NotifyInfoBean.class, listener);
    }

    /**
     * 修改密码校验
     */
    public void getPasswordCheckToken(String uid, ResultListener<TokenBean> listener) {
        ApiParams request = new ApiParams("tuya.m.user.password.check.token.create", "2.0");
        request.setSessionRequire(true);
        request.putPostData("uid", uid);
        asyncRequest(request, TokenBean.class, listener);
    }

    /**
     * 注册照明用户
     */
    public void registerIlluminationUser(String account, String password, String domain, String countryCode, String code, String companyName, ApplyInfoBean applyInfoBean, ResultListener<ApplyInfoSuccessBean> listener) {
        ApiParams request = new ApiParams("tuya.apaas.illumination.user.register", "1.0");
        // With an ApplyInfoBean, its fields are sent and the companyName argument is ignored;
        // without one, account type 3 and that companyName are sent.
        if (applyInfoBean != null) {
            request.putPostData("username", applyInfoBean.getUserName());
            request.putPostData("accountType", applyInfoBean.getAccountType());
            request.putPostData("companyName", applyInfoBean.getCompanyName());
            request.putPostData("email", applyInfoBean.getEmail());
            request.putPostData("wechatId", applyInfoBean.getWechatId());
            request.putPostData("applyReason", applyInfoBean.getApplyReason());
        } else {
            request.putPostData("accountType", 3);
            request.putPostData("companyName", companyName);
        }
        // Optional values are skipped when empty or equal to the literal text "null"; for example,
        // an account of "null" is not sent.
        if (!TextUtils.isEmpty(account) && !TextUtils.equals(account, "null")) {
            request.putPostData("account", account);
        }
        if (!TextUtils.isEmpty(password) && !TextUtils.equals(password, "null")) {
            request.putPostData("password", password);
        }
        if (!TextUtils.isEmpty(domain) && !TextUtils.equals(domain, "null")) {
            request.putPostData("domain", domain);
        }
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.equals(countryCode, "null")) {
            request.putPostData("countryCode", countryCode);
        }
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "null")) {
            request.putPostData("code", code);
        }
        request.putPostData("industryType", "illumination");
        request.setSessionRequire(false);
        // The region is derived from the raw countryCode even when that code was skipped above.
        String regionCode = FusionGatewayUtil.getRegionCodeByPhoneCode(countryCode);
        L.i("xw", "reginCode===" + regionCode);
        new FusionRegionGwRequester(request, regionCode).request(new Runnable() {

            @Override
            public void run() {
                asyncRequest(request, ApplyInfoSuccessBean.class, listener);
            }
        });
    }

    /**
     * 编辑申请信息
     */
    public void modifyUserData(ApplyInfoBean applyInfoBean, ResultListener<String> listener) {
        ApiParams request = new ApiParams("tuya.apaas.illumination.user.data.modify", "1.0");
        // applyInfoBean is dereferenced at once, so it must not be null.
        request.putPostData("username", applyInfoBean.getUserName());
        request.putPostData("accountType", applyInfoBean.getAccountType());
        request.putPostData("companyName", applyInfoBean.getCompanyName());
        request.putPostData("email", applyInfoBean.getEmail());
        request.putPostData("wechatId", applyInfoBean.getWechatId());
        request.putPostData("applyReason", applyInfoBean.getApplyReason());
        request.setSessionRequire(true);
        // No region code is given here, unlike registration and permission requests.
        new FusionRegionGwRequester(request).request(new Runnable() {

            @Override
            public void run() {
                asyncRequest(request, String.class, listener);
            }
        });
    }

    public void loginWithCode(TuyaUserLoginWithCodeReqBean value, Business.ResultListener<UserToBRespBean> listener) {
        String regionCode = value.getCountryCode();
        // The country code is passed as the gateway parameter's region argument and is also sent
        // as a post field.
        TuyaApiParams request = new FusionGatewayApiParam("tuya.apaas.illumination.user.code.login", "1.0",regionCode).putPostData("username", value.getUsername())
                .putPostData("code", value.getCode()).putPostData("countryCode", value.getCountryCode());

        // The merchant code is sent only when it is non-empty.
        if (!TextUtils.isEmpty(value.getMerchantCode())) {
            request.putPostData("merchantCode", value.getMerchantCode());
        }
        request.setSessionRequire(false);
        // Extras are added after the fixed fields and can carry any keys the bean holds.
        addExtras(value, request);
        asyncRequest(request, UserToBRespBean.class, listener);
    }

    /**
     * 查询用户权限申请记录
     */
    public void getPermissionRequests(String regionCode, ResultListener<ApplyInfoBean> listener) {
        ApiParams request = new ApiParams("tuya.apaas.illumination.user.permission.requests", "1.0");
        request.setSessionRequire(true);
        new FusionRegionGwRequester(request, regionCode).request(new Runnable() {
            @Override
            public void run() {
                asyncRequest(request, ApplyInfoBean.class, listener);
            }
        });
    }

    /**
     * 查询用户权限
     */
    public void getUserPermission(ResultListener<UserPermissionBean> listener) {
        ApiParams request = new ApiParams("tuya.apaas.illumination.user.permission", "1.0");
        request.setSessionRequire(true);
        new FusionRegionGwRequester(request).request(new Runnable() {
            @Override
            public void run() {
                asyncRequest(request, UserPermissionBean.class, listener);
            }
        });
    }
    /**
     * 根据账号区域获取公钥
     */
    public void getRsaToken(String countryCode, ResultListener<TokenBean> resultListener) {
        TuyaApiParams request = null;
        // An empty or null country code uses the constructor without a country argument.
        if (TextUtils.isEmpty(countryCode)) {
            request = new ApiParams("tuya.m.industry.base.rsa.encryption", "1.0");
        } else {
            request = new ApiParams("tuya.m.industry.base.rsa.encryption", "1.0", countryCode);
        }
        request.setSessionRequire(false);
        asyncRequest(request, TokenBean.class, resultListener);
    }

    public void loginWithPassword(TuyaUserLoginWithPwdReqBean value, ResultListener<UserToBRespBean> listener) {
        // The country code goes to the request constructor and is separately mapped to the region
        // code used by the gateway requester below.
        ApiParams request = new ApiParams("tuya.apaas.illumination.user.login", "1.0",value.getCountryCode());
        request.putPostData("username", value.getUsername());
        request.putPostData("loginPassword", value.getPassword());
        request.putPostData("countryCode", value.getCountryCode());

        if (!TextUtils.isEmpty(value.getMerchantCode())) {
            request.putPostData("merchantCode", value.getMerchantCode());
        }
        request.setSessionRequire(false);
        addExtras(value, request);
        String regionCodeByPhoneCode = FusionGatewayUtil.getRegionCodeByPhoneCode(value.getCountryCode());
        L.i("xw", "reginCode===" + regionCodeByPhoneCode);
        new FusionRegionGwRequester(request, regionCodeByPhoneCode).request(new Runnable() {

            @Override
            public void run() {
               asyncRequest(request, UserToBRespBean.class, listener);
            }
        });
    }

    private void addExtras(TuyaUserBaseReqBean base, TuyaApiParams request) {
        // A null bean or null extras map adds nothing; otherwise each entry becomes one post
        // field.
        if (base != null && base.getExtras() != null) {
            for (Map.Entry<String, Object> entry : base.getExtras().entrySet()) {
                request.putPostData(entry.getKey(), entry.getValue());
            }
        }
    }
}
