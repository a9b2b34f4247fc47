package com.tuya.smart.login.base.view;

/**
 * The guest guide screen, as GuidePresenter drives it.
 */
public interface IGuideView {
    void a(String countryName, String countryCode);

    /** No network. */
    void a();

    /** Request started. */
    void b();

    /** Request ended. */
    void c();
}
