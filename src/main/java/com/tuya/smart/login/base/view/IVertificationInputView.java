package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The verification code screen, as VerificationCodeInputPresenter drives it.
 */
public interface IVertificationInputView {
    void a(int what, Result result);

    /** Seconds left before a code can be sent again. */
    void a(int seconds);

    /** The audit status after a code login, -1 when it could not be read. */
    void b(int auditStatus);

    /** The code typed in. */
    String b();

    /** The countdown started. */
    void c();

    /** The countdown ended. */
    void d();

    /** A code can be sent again. */
    void e();

    /** The account (phone or email). */
    String f();

    /** The country phone code. */
    String g();

    /** True when the account is a phone number. */
    boolean h();

    /** The code type: 1 register, 2 login, 3 reset password. */
    int i();

    /** The merchant chosen for an account that belongs to several, or null. */
    String j();
}
