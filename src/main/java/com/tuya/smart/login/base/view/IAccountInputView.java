package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The account input screen, as AccountInputPresenter drives it.
 */
public interface IAccountInputView {
    void showCountry(String countryName, String countryCode, String flagUrl, boolean first);

    void setBusy(boolean busy);

    /** 13: sending failed. */
    void showResult(int what, Result result);

    /** The account typed in. */
    String getAccount();

    /** The country phone code. */
    String getCountryCode();

    /** A code was sent. */
    void onCodeSent();
}
