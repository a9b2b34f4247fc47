package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The account input screen, as AccountInputPresenter drives it.
 */
public interface IAccountInputView {
    void a(String countryName, String countryCode, String flagUrl, boolean first);

    void a(boolean busy);

    /** 13: sending failed. */
    void a(int what, Result result);

    /** The account typed in. */
    String b();

    /** The country phone code. */
    String c();

    /** A code was sent. */
    void d();
}
