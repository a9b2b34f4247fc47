package com.tuya.smart.login.base.view;

/**
 * The screen entering a new phone or email, as ChangePhoneEmailInputPresenter drives it.
 */
public interface IChangePhoneEmailInputView {
    void showError(String code, String error);

    /** The names of the countries with this phone code, and the code. */
    void showCountries(String countryNames, String phoneCode);

    /** Done. */
    void onBindDone();
}
