/*
 * Shows the device's current country on start and lets the presenter open a country list, whose
 * result comes back through onCountrySelected. A code is sent to the typed account only when the
 * account is not empty. The country code is kept in a field that only showCountry sets, so sending
 * and getCountryCode use whichever country was shown last. A showResult of 12 opens the
 * verification screen with code type 1 and passes the caller's "inputInfo" extra on; any other
 * result only shows its error.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.login.base.view.IRegisterView;

import unnamed.LoginBaseActivity;
import unnamed.RegisterPresenter;
import unnamed.ToastUtil;

/**
 * Registration, first step: the account (phone or email) and its country; a code is sent to it.
 * An "inputInfo" extra (the application form) is handed on through the next steps.
 */
public class RegisterActivity extends LoginBaseActivity implements IRegisterView {
    private RegisterPresenter presenter;
    private TextView countryView;
    private EditText accountInput;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register);
        countryView = findViewById(R.id.tv_register_country);
        accountInput = findViewById(R.id.et_register_account);
        presenter = new RegisterPresenter(this, this);
        CountryData country = CountryUtils.getCurrentCountry(this);
        // Called directly so that countryCode is set before any click. countryView must already be
        // found here, because showCountry writes to it.
        showCountry(country.getCountryName(), country.getCountryCode(), country.getCountryFlagUrl(), true);
        countryView.setOnClickListener(v -> presenter.openCountryList());
        findViewById(R.id.btn_register_get_code).setOnClickListener(v -> {
            // An empty or all-space account does nothing, not even a toast.
            if (!TextUtils.isEmpty(account())) {
                presenter.sendValidateCode(account(), countryCode, 1);
            }
        });
    }

    private String account() {
        return accountInput.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onCountrySelected(requestCode, resultCode, data);
    }

    @Override
    public void showCountry(String countryName, String countryCode, String flagUrl, boolean first) {
        this.countryCode = countryCode;
        countryView.setText(countryName + " +" + countryCode);
    }

    @Override
    public void showResult(int what, Result result) {
        if (what == 12) {
            startActivity(VerificationCodeActivity.intent(this, account(), countryCode, 1)
                    .putExtra("inputInfo", getIntent().getSerializableExtra("inputInfo")));
        } else {
            ToastUtil.show(this, result.getError());
        }
    }

    @Override
    public String getCountryCode() {
        return countryCode;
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
