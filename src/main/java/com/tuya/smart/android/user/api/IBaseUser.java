package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/** The account API: the logged-in user and the cloud's account calls. */
public interface IBaseUser {
    boolean isLogin();

    String getUid();

    User getUser();

    /** Keeps the user (and so the session) until logout. */
    void saveUser(User user);

    void logout(IResultCallback callback);

    /** Sends a verification code by SMS or mail to the request's account. */
    void getValidateCode(TuyaUserSendCodeReqBean request, IResultCallback callback);

    void checkValidateCode(TuyaUserCheckValidateCodeReqBean request, IResultCallback callback);

    void queryMerchantList(TuyaUserQueryMerchantWithCodeReqBean request, ITuyaUserResultCallback<List<TuyaMerchantBean>> callback);

    void findPassword(TuyaUserFindPwdReqBean request, IResultCallback callback);

    void bindMobile(String countryCode, String mobile, String code, IResultCallback callback);

    /** Sends a code to an email or phone account about to be bound, for the session sid. */
    void sendBindVerifyCode(String account, String sid, IResultCallback callback);

    void getCommonServices(ICommonConfigCallback callback);
}
