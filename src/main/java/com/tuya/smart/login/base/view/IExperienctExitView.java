package com.tuya.smart.login.base.view;

/**
 * The screen leaving guest mode, as ExperienceExitPresenter drives it.
 */
public interface IExperienctExitView {
    void showLoading();

    void hideLoading();
}
