package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

/**
 * The guest mode screen, as ExperienceInformPresenter drives it.
 */
public interface IExperienceInformView {
    void showCountry(String countryName, String countryCode, String flagUrl, boolean first);

    void showFeatures(ArrayList<ExperienceFeatureItemBean> features);

    /** No network. */
    void showNoNetwork();

    /** Request started. */
    void onRequestStarted();

    /** Request ended. */
    void onRequestEnded();

    void hideLoading();
}
