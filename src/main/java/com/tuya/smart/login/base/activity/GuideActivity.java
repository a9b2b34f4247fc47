/*
 * Offers a guest start without a feature list: a country label that opens the presenter's picker,
 * and a start button that asks the presenter to register a guest. Picker results are handed to the
 * presenter, which reports the choice through showCountry. onRequestStarted and onRequestEnded
 * bracket a request with a loading dialog.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.login.base.view.IGuideView;

import unnamed.GuidePresenter;
import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;
import unnamed.ToastUtil;

/**
 * Guest start: a guest account is registered in the chosen country and the app goes on.
 */
public class GuideActivity extends LoginBaseActivity implements IGuideView {
    private GuidePresenter presenter;
    private TextView countryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_guide);
        countryView = findViewById(R.id.tv_guide_country);
        presenter = new GuidePresenter(this, this);
        countryView.setOnClickListener(v -> presenter.openCountryPicker());
        // The only argument is an empty string; the shown country is not passed from here.
        findViewById(R.id.btn_guide_start).setOnClickListener(v -> presenter.registerGuest(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on unfiltered; the presenter decides whether the request belongs to its picker.
        presenter.onCountryPicked(requestCode, resultCode, data);
    }

    @Override
    public void showCountry(String countryName, String countryCode) {
        countryView.setText(countryName + " +" + countryCode);
    }

    @Override
    public void showNoNetwork() {
        ToastUtil.show(this, getString(R.string.login_no_network));
    }

    @Override
    public void onRequestStarted() {
        LoadingDialog.show(this);
    }

    @Override
    public void onRequestEnded() {
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
