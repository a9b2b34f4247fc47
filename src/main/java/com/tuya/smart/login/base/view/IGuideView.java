package com.tuya.smart.login.base.view;

/**
 * The guest guide screen, as GuidePresenter drives it.
 */
public interface IGuideView {
    void showCountry(String countryName, String countryCode);

    /** No network. */
    void showNoNetwork();

    /** Request started. */
    void onRequestStarted();

    /** Request ended. */
    void onRequestEnded();
}
