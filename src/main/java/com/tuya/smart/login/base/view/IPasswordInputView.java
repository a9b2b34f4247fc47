package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The password screen of registration and password reset, as PasswordInputPresenter drives it.
 */
public interface IPasswordInputView {
    /** Busy while a request runs. */
    void setBusy(boolean busy);

    void showResult(int what, Result result);

    /** The registration failed with this message. */
    void showRegisterError(String error);

    /** 1 when the screen is part of a registration. */
    int getRegisterFlag();

    /** The account. */
    String getAccount();

    /** The country phone code. */
    String getCountryCode();

    /** The merchant code. */
    String getMerchantCode();

    /** The company name. */
    String getCompanyName();

    /** The password typed in. */
    String getPassword();

    /** The mode: 1 register, 2 reset password. */
    int getMode();

    /** The verification code. */
    String getVerificationCode();

    /** The domain. */
    String getDomain();

    /** The application was sent and the new account logged in. */
    void onApplicationSent();
}
