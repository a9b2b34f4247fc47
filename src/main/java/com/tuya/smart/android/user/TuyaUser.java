/*
 * Implements the account API by keeping the logged-in user in memory and, as JSON, in its own
 * SharedPreferences file. Each cloud call goes through one Business instance. getUser reads the
 * stored user once per Application, and saveUser updates both copies, so isLogin and getUid follow
 * the last save without another disk read. account() builds the requests that act on an account
 * without a session. send() carries the calls whose only reply is success or failure. logout
 * clears the stored user only when the cloud accepts it or reports the session already invalid.
 */
package com.tuya.smart.android.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserBaseReqBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The account API over the cloud. The user is kept in the app's SharedPreferences until logout. */
public class TuyaUser implements IBaseUser {
    private static final String PREFS = "tuya_user";
    private static final String KEY_USER = "user";

    private final Business business = new Business();
    /**
     * The cached user, paired with loadedFor, the Application it was read for.
     */
    private User user;
    private Application loadedFor;

    @Override
    public boolean isLogin() {
        User current = getUser();
        // Logged in means a stored user with a non-empty sid. A user saved without a sid counts as
        // logged out.
        return current != null && !TextUtils.isEmpty(current.getSid());
    }

    @Override
    public String getUid() {
        User current = getUser();
        return current == null ? null : current.getUid();
    }

    @Override
    public synchronized User getUser() {
        Application app = TuyaSdk.getApplication();
        // loadedFor starts null, so the first call reads the file. Later calls with the same
        // Application return the cache, including a cached null.
        if (loadedFor != app) {
            String stored = prefs(app).getString(KEY_USER, null);
            // No stored value gives null, not an empty user.
            user = stored == null ? null : JSON.parseObject(stored, User.class);
            loadedFor = app;
        }
        return user;
    }

    @Override
    public synchronized void saveUser(User user) {
        Application app = TuyaSdk.getApplication();
        // Memory and loadedFor are set before the write, so a getUser right after sees this user
        // although apply() writes the file in the background.
        this.user = user;
        loadedFor = app;
        SharedPreferences.Editor editor = prefs(app).edit();
        if (user == null) {
            // Saving null deletes the key, which the next read from the file gives back as null.
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, JSON.toJSONString(user));
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** An expired session counts as logged out already. */
    @Override
    public void logout(IResultCallback callback) {
        business.asyncRequest(new ApiParams("tuya.m.user.logout", "1.0"), Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                // A session the cloud already holds invalid is treated as logged out. It takes the
                // success path, which also clears the local user.
                if ("USER_SESSION_INVALID".equals(response.getErrorCode())) {
                    onSuccess(response, true, apiName);
                } else if (callback != null) {
                    // Any other failure keeps the saved user, so the app stays logged in locally.
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                saveUser(null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getValidateCode(TuyaUserSendCodeReqBean request, IResultCallback callback) {
        // codeType is added after the account fields and extras that account() put.
        send(account("tuya.m.user.verify.code.send", request).putPostData("codeType", request.getCodeType()), callback);
    }

    @Override
    public void checkValidateCode(TuyaUserCheckValidateCodeReqBean request, IResultCallback callback) {
        send(account("tuya.m.user.verify.code.check", request).putPostData("code", request.getCode())
                .putPostData("codeType", request.getCodeType()), callback);
    }

    @Override
    public void queryMerchantList(TuyaUserQueryMerchantWithCodeReqBean request, ITuyaUserResultCallback<List<TuyaMerchantBean>> callback) {
        // Unlike send(), this calls the callback without a null check, so callers must pass one.
        business.asyncArrayList(account("tuya.m.user.merchant.list", request).putPostData("code", request.getCode()),
                TuyaMerchantBean.class, new Business.ResultListener<ArrayList<TuyaMerchantBean>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<TuyaMerchantBean> result, String apiName) {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<TuyaMerchantBean> result, String apiName) {
                        callback.onSuccess(result);
                    }
                });
    }

    /** The new password travels as its MD5-Base64, the form the cloud keeps. */
    @Override
    public void findPassword(TuyaUserFindPwdReqBean request, IResultCallback callback) {
        // The reset needs no session. The code, hashed password and merchant code follow the
        // account fields.
        send(account("tuya.m.user.password.reset", request).putPostData("code", request.getCode())
                .putPostData("newPassword", MD5Util.md5AsBase64(request.getNewPassword()))
                .putPostData("merchantCode", request.getMerchantCode()), callback);
    }

    @Override
    public void bindMobile(String countryCode, String mobile, String code, IResultCallback callback) {
        // This keeps ApiParams' default session setting instead of the no-session setting
        // account() applies.
        ApiParams params = new ApiParams("tuya.m.user.mobile.bind", "1.0");
        send(params.putPostData("countryCode", countryCode).putPostData("mobile", mobile).putPostData("code", code), callback);
    }

    @Override
    public void sendBindVerifyCode(String account, String sid, IResultCallback callback) {
        ApiParams params = new ApiParams("tuya.m.user.bind.code.send", "1.0");
        // A session is required only if a user is logged in at the moment the request is built.
        params.setSessionRequire(isLogin());
        send(params.putPostData("account", account).putPostData("sId", sid), callback);
    }

    @Override
    public void getCommonServices(ICommonConfigCallback callback) {
        ApiParams params = new ApiParams("tuya.m.app.common.config.get", "1.0");
        // No session is needed, so the config can be fetched before login.
        params.setSessionRequire(false);
        business.asyncRequest(params, CommonConfigBean.class, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse response, CommonConfigBean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, CommonConfigBean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    /** A request that needs no session, naming the account and carrying the request's extras. */
    private static TuyaApiParams account(String apiName, TuyaUserBaseReqBean request) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(false);
        params.putPostData("countryCode", request.getCountryCode()).putPostData("username", request.getUsername());
        // Each extra becomes one more post field, in HashMap iteration order, after countryCode
        // and username.
        for (Map.Entry<String, Object> extra : request.getExtras().entrySet()) {
            params.putPostData(extra.getKey(), extra.getValue());
        }
        return params;
    }

    private void send(TuyaApiParams params, IResultCallback callback) {
        // The Boolean reply is parsed but not passed on. The callback hears only success or error,
        // and a null callback is allowed.
        business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
