package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The verification code screen, as VerificationCodeInputPresenter drives it.
 */
public interface IVertificationInputView {
    void showResult(int what, Result result);

    /** Seconds left before a code can be sent again. */
    void showCountdown(int seconds);

    /** The audit status after a code login, -1 when it could not be read. */
    void showAuditStatus(int auditStatus);

    /** The code typed in. */
    String getCode();

    /** The countdown started. */
    void onCountdownStarted();

    /** The countdown ended. */
    void onCountdownEnded();

    /** A code can be sent again. */
    void enableResend();

    /** The account (phone or email). */
    String getAccount();

    /** The country phone code. */
    String getCountryCode();

    /** True when the account is a phone number. */
    boolean isPhone();

    /** The code type: 1 register, 2 login, 3 reset password. */
    int getCodeType();

    /** The merchant chosen for an account that belongs to several, or null. */
    String getMerchantCode();
}
