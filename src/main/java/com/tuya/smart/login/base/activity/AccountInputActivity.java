/*
 * Reads an account and a country code, asks AccountInputPresenter to send a verification code, and
 * opens VerificationCodeActivity once the presenter calls onCodeSent. The "mode" extra picks the
 * path. In bind mode an email goes to verifyBindCode and a phone number goes to sendBindCode with
 * the user's session id. In reset mode a code of type 3 is sent, or resent, with the country code.
 * Country picking and activity results go through the presenter, which reports back through
 * showCountry, setBusy, showResult and onCodeSent.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IAccountInputView;

import unnamed.AccountInputPresenter;
import unnamed.LoginBaseActivity;
import unnamed.ToastUtil;

/**
 * An account to send a code to: for a password reset (the code screen answers to request 140),
 * or a new phone or email to bind (request 1001; the bound phone and country code go back to the
 * caller).
 */
public class AccountInputActivity extends LoginBaseActivity implements IAccountInputView {
    /**
     * Values of the "mode" extra; a missing extra or any value other than MODE_BIND means reset.
     */
    public static final int MODE_RESET = 1;
    public static final int MODE_BIND = 2;
    private AccountInputPresenter presenter;
    private TextView countryView;
    private EditText accountInput;
    /**
     * Set only by showCountry, so it stays null until the presenter supplies a country.
     */
    private String countryCode;
    /**
     * Becomes true after the first code is sent, so later taps in reset mode call resendVerifyCode
     * instead of sendVerifyCode.
     */
    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account_input);
        countryView = findViewById(R.id.tv_account_country);
        accountInput = findViewById(R.id.et_account);
        presenter = new AccountInputPresenter(this, this);
        countryView.setOnClickListener(v -> presenter.openCountryList());
        findViewById(R.id.btn_account_send).setOnClickListener(v -> {
            // An account that is empty after trimming does nothing.
            if (TextUtils.isEmpty(getAccount())) {
                return;
            }
            if (bind()) {
                // Containing "@" is the only test for an email: any such account takes the email
                // path, with null as the second argument.
                if (getAccount().contains("@")) {
                    presenter.verifyBindCode(getAccount(), null);
                } else {
                    presenter.sendBindCode(getAccount(), TuyaHomeSdk.getUserInstance().getUser().getSid());
                }
            } else if (sent) {
                presenter.resendVerifyCode(getCountryCode(), getAccount(), 3);
            } else {
                presenter.sendVerifyCode(getCountryCode(), getAccount(), 3);
            }
        });
    }

    private boolean bind() {
        return getIntent().getIntExtra("mode", MODE_RESET) == MODE_BIND;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, from the code screen and from any other activity started here, is handed
        // to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCountry(String countryName, String countryCode, String flagUrl, boolean first) {
        this.countryCode = countryCode;
        // A country named "X" with code "86" shows as "X +86".
        countryView.setText(countryName + " +" + countryCode);
    }

    @Override
    public void setBusy(boolean busy) {
        // The send button is disabled while the presenter works, so a second tap cannot start
        // another request.
        findViewById(R.id.btn_account_send).setEnabled(!busy);
    }

    @Override
    public void showResult(int what, Result result) {
        // Every result is shown as its error text, whatever the value of what.
        ToastUtil.show(this, result.getError());
    }

    @Override
    public String getAccount() {
        return accountInput.getText().toString().trim();
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void onCodeSent() {
        sent = true;
        // The code screen gets the same account, country code and type 3, plus the bind flag. It
        // is started as request 1001 when binding and 140 when resetting.
        startActivityForResult(VerificationCodeActivity.intent(this, getAccount(), getCountryCode(), 3).putExtra("bind", bind()),
                bind() ? 1001 : 140);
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
