package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

/**
 * The screen asking a guest to complete the account, as UserInfoCompletePresenter drives it.
 */
public interface IUserInfoCompleteView {
    void showFeatures(ArrayList<ExperienceFeatureItemBean> features);

    /** Complete was chosen. */
    void onCompleteChosen();

    void hideLoading();
}
