package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * The login screen, as LoginPresenter drives it.
 */
public interface ILoginView {
    /** Shows the country; first is true for the default one, false after a pick. */
    void showCountry(String countryName, String countryCode, String flagUrl, boolean first);

    /** Shows the result of message what (15 login ok, 16 login error, 17 region refused). */
    void showResult(int what, Result result);

    /** Shows the audit status of an account under review, -1 when it could not be read. */
    void showAuditStatus(int auditStatus);

    /** Login started. */
    void onLoginStarted();

    /** Login stopped. */
    void onLoginStopped();

    void hideLoading();
}
