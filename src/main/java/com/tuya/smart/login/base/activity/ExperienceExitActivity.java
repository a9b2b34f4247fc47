/*
 * One button asks the presenter to cancel the guest account, and the presenter drives the loading
 * dialog through showLoading and hideLoading while that runs. The presenter is released in
 * onDestroy before the base class finishes tearing down.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;

import com.example.light.R;
import com.tuya.smart.login.base.view.IExperienctExitView;

import unnamed.ExperienceExitPresenter;
import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;

/**
 * Leaving guest mode: the guest account is cancelled and the app goes back to the login.
 */
public class ExperienceExitActivity extends LoginBaseActivity implements IExperienctExitView {
    private ExperienceExitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_experience_exit);
        presenter = new ExperienceExitPresenter(this, this);
        findViewById(R.id.btn_exit_guest).setOnClickListener(v -> presenter.cancelGuestAccount());
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
