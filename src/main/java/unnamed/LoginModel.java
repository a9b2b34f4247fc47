/*
 * Model for login and account requests built on UserBusiness. Password-based calls first fetch an
 * RSA token for the country, hash and encrypt the password, and only then send the real request.
 * Login methods report to the caller's callback. A response with a session id is a full login and
 * runs handleLoginSuccess, while one without goes to onPreLogin with the merchant list.
 * Registration and permission lookups instead post result codes to the BaseModel handler, with a
 * loading dialog shown while they run.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.bean.TokenBean;
import com.tuya.sdk.user.bean.UserToBRespBean;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.RSAUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.bean.ApplyInfoSuccessBean;
import com.tuya.smart.login.base.bean.UserPermissionBean;

public class LoginModel extends BaseModel {

    /**
     * Shared by every request in this model and released in onDestroy.
     */
    private UserBusiness model = new UserBusiness();

    public LoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
    }

    /**
     * 密码登录
     *
     * @param request 登录请求参数
     */
    public void loginWithPassword(TuyaUserLoginWithPwdReqBean request,
                                  final ITuyaUserLoginOriginalCallback<User> loginCallback) {
        //先加密密码
        encryptPassword(request.getCountryCode(), request.getPassword(), new ITuyaUserResultCallback<String>() {
            @Override
            public void onSuccess(String password) {
                // Overwrites the password in the caller's request bean, so after this call the
                // bean holds the encrypted value rather than the plain text.
                request.setPassword(password);
                //然后获取登录结果
                model.loginWithPassword(request, new Business.ResultListener<UserToBRespBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UserToBRespBean bean, String apiName) {
                        // loginCallback may be null; every branch checks it before calling.
                        if (loginCallback != null) {
                            loginCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UserToBRespBean userToBBean, String apiName) {
                        // The response bean is converted to an SDK User, whose sid decides which
                        // callback runs.
                        User user = UserConverter.convert(userToBBean);
                        try {
                            // roleType is read from the raw JSON result; a missing field or an
                            // unparsable result throws, is printed and skipped, and login goes on
                            // without storing it.
                            Integer roleType = JSONObject.parseObject(bizResponse.getResult()).getInteger("roleType");
                            LocalStorage.put("roleType", roleType.intValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //登录成功
                        if (!TextUtils.isEmpty(user.getSid())) {
                            //SDK内部登录逻辑处理
                            handleLoginSuccess(user);
                            // Runs after handleLoginSuccess, so the user is already saved in the
                            // SDK when the caller is told.
                            if (loginCallback != null) {
                                loginCallback.onSuccess(user, bizResponse.getResult());
                            }
                        } else {
                            // An empty sid is not a finished login: the merchant infos and raw
                            // result go to onPreLogin, and nothing is saved.
                            if (loginCallback != null) {
                                loginCallback.onPreLogin(userToBBean.getMerchantInfos(), bizResponse.getResult());
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Token fetch or encryption failures arrive here, including ENCRYPT_ERROR from
                // encryptPassword.
                if (loginCallback != null) {
                    loginCallback.onError(errorCode, errorMessage);
                }
            }
        });

    }

    /**
     * Encrypts the password with a token fetched for countryCode, then registers. Which success code is
     * posted depends on whether applyInfo is null.
     */
    public void applyForAccount(String account, String password, String domain, String countryCode,
                                String code, String companyName, final ApplyInfoBean applyInfo) {
        // Every path below dismisses the dialog; both the encryption failure and the server
        // failure post 206.
        LoadingDialog.show(mContext);
        encryptPassword(countryCode, password, new ITuyaUserResultCallback<String>() {
            @Override
            public void onSuccess(String encryptedPassword) {
                model.registerIlluminationUser(account, encryptedPassword, domain, countryCode, code, companyName, applyInfo, new Business.ResultListener<ApplyInfoSuccessBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ApplyInfoSuccessBean bean, String apiName) {
                        LoadingDialog.dismiss();
                        resultError(206, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ApplyInfoSuccessBean bean, String apiName) {
                        LoadingDialog.dismiss();
                        // 209 is posted when applyInfo was supplied and 205 when it was null, both
                        // with the returned bean.
                        if (applyInfo != null) {
                            resultSuccess(209, bean);
                        } else {
                            resultSuccess(205, bean);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                resultError(206, errorCode, errorMessage);
            }
        });

    }

    /**
     * 获取终端用户的权限
     */
    public void fetchPermission() {
        LoadingDialog.show(mContext);
        // Failure posts 708 with the server's error; success posts 707 with the permission bean.
        model.getUserPermission(new Business.ResultListener<UserPermissionBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserPermissionBean bean, String apiName) {
                LoadingDialog.dismiss();
                resultError(708, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserPermissionBean bean, String apiName) {
                resultSuccess(707, bean);
            }

        });
    }

    /**
     * 验证码短验登录
     */
    public void loginWithCode(TuyaUserLoginWithCodeReqBean bean, final ITuyaUserLoginCallback<User> loginCallback) {
        // Unlike loginWithPassword, the request is sent as it is, with no token fetch or
        // encryption, and roleType is not stored.
        model.loginWithCode(bean, new Business.ResultListener<UserToBRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UserToBRespBean bean, String apiName) {
                if (loginCallback != null) {
                    loginCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UserToBRespBean userToBBean, String apiName) {
                User user = UserConverter.convert(userToBBean);
                //登录成功
                if (!TextUtils.isEmpty(user.getSid())) {
                    //SDK内部登录逻辑处理

                    handleLoginSuccess(user);
                    // Same split as loginWithPassword, but the callbacks here take no raw result
                    // string.
                    if (loginCallback != null) {
                        loginCallback.onSuccess(user);
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.onPreLogin(userToBBean.getMerchantInfos());
                    }
                }
            }
        });
    }


    /**
     * Static and shared: PasswordLoginModel also calls it after guest registration. It resets the
     * timestamp manager and saves the user first, then hands the listener dispatch to the
     * executor.
     */
    public static void handleLoginSuccess(User user) {
        // 保存一下用户信息
        TimeStampManager.instance().onCreated();
        TuyaHomeSdk.getUserInstance().saveUser(user);
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                long startDisPatch = SystemClock.elapsedRealtime();
                L.d("LoginModel", "login success start");
                // Each login-success listener from the user plugin is called in turn; the elapsed
                // time of the whole loop is logged in milliseconds.
                for (ILoginSuccessListener service : PluginManager.service(ITuyaUserPlugin.class).getLoginSuccessListeners()) {
                    service.loginSuccess();
                }
                L.d("LoginModel", "login success end: " + (SystemClock.elapsedRealtime() - startDisPatch));
            }
        });
    }

    /**
     * 加密密码
     */
    private void encryptPassword(String countryCode, final String password, final ITuyaUserResultCallback<String> resultCallback) {
        // Fetches an RSA token for countryCode. The password is MD5-hashed to Base64 and then encrypted,
        // so only the encrypted hash is passed on.
        model.getRsaToken(countryCode, new Business.ResultListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {
                // resultCallback must be non-null, as neither branch checks it.
                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TokenBean tokenBean, String apiName) {
                String passwordHash = MD5Util.md5AsBase64(password);
                // The public key is built from the token's modulus and exponent joined by a
                // newline, and is generated before encrypt is called.
                RSAUtil.generateRSAPublicKey(tokenBean.getModulus() + "\n" + tokenBean.getExponent());
                try {
                    String encryptedPassword = RSAUtil.encrypt(passwordHash);
                    resultCallback.onSuccess(encryptedPassword);
                } catch (Exception e) {
                    // Any encryption exception becomes the ENCRYPT_ERROR code with the exception's
                    // message.
                    resultCallback.onError("ENCRYPT_ERROR", e.getMessage());
                }
            }
        });
    }
}
