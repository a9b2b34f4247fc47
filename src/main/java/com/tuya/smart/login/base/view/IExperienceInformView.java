package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

/**
 * The guest mode screen, as ExperienceInformPresenter drives it.
 */
public interface IExperienceInformView {
    void a(String countryName, String countryCode, String flagUrl, boolean first);

    void a(ArrayList<ExperienceFeatureItemBean> features);

    /** No network. */
    void a();

    /** Request started. */
    void d();

    /** Request ended. */
    void e();

    void hideLoading();
}
