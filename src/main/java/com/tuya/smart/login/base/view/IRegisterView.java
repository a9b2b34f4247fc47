package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The registration screen, as RegisterPresenter drives it.
 */
public interface IRegisterView {
    void showCountry(String countryName, String countryCode, String flagUrl, boolean first);

    /** 12: code sent, 13: sending failed. */
    void showResult(int what, Result result);

    /** The phone code of the chosen country. */
    String getCountryCode();
}
