package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The password screen of registration and password reset, as PasswordInputPresenter drives it.
 */
public interface IPasswordInputView {
    /** Busy while a request runs. */
    void a(boolean busy);

    void a(int what, Result result);

    /** The registration failed with this message. */
    void a(String error);

    /** 1 when the screen is part of a registration. */
    int c();

    /** The account. */
    String d();

    /** The country phone code. */
    String e();

    /** The merchant code. */
    String f();

    /** The company name. */
    String g();

    /** The password typed in. */
    String h();

    /** The mode: 1 register, 2 reset password. */
    int i();

    /** The verification code. */
    String j();

    /** The domain. */
    String k();

    /** The application was sent and the new account logged in. */
    void l();
}
