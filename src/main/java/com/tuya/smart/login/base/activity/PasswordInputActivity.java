/*
 * Reads the account, country code, merchant code, verification code, mode and an optional
 * application form from the starting intent, and hands them to the presenter through the getters.
 * On submit the password strength is checked first. In mode 1 with a form, the presenter's
 * applyInfo is called with that form; otherwise its plain submit is called. setBusy disables the
 * submit button while the presenter is busy, and onApplicationSent routes to the apply-status
 * screen with status 0.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.example.light.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IPasswordInputView;

import unnamed.LoginBaseActivity;
import unnamed.PasswordInputPresenter;
import unnamed.ToastUtil;

/**
 * The password of a new account (mode 1, with the application form when there is one) or the
 * new password of a reset (mode 2).
 */
public class PasswordInputActivity extends LoginBaseActivity implements IPasswordInputView {
    private PasswordInputPresenter presenter;
    private EditText passwordInput;
    private ApplyInfoBean applyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_password);
        passwordInput = findViewById(R.id.et_password);
        // Null when the caller put no "inputInfo" extra; getCompanyName then returns null.
        applyInfo = (ApplyInfoBean) getIntent().getSerializableExtra("inputInfo");
        presenter = new PasswordInputPresenter(this, this);
        findViewById(R.id.btn_password_submit).setOnClickListener(v -> {
            // The strength check comes first, so a weak password never reaches applyInfo or
            // submit. The 1 is passed through to the presenter's rule.
            if (!presenter.matchesStrength(getPassword(), 1)) {
                ToastUtil.show(this, getString(R.string.login_password_rule));
            } else if (getMode() == 1 && applyInfo != null) {
                presenter.applyInfo(getAccount(), getPassword(), getCompanyName(), getCountryCode(), getVerificationCode(), applyInfo);
            } else {
                presenter.submit();
            }
        });
    }

    @Override
    public void setBusy(boolean busy) {
        findViewById(R.id.btn_password_submit).setEnabled(!busy);
    }

    @Override
    public void showResult(int what, Result result) {
        ToastUtil.show(this, result.getError());
    }

    @Override
    public void showRegisterError(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public int getRegisterFlag() {
        // The register flag is the same value as the mode, which is 1 when no mode extra was put.
        return getMode();
    }

    @Override
    public String getAccount() {
        return getIntent().getStringExtra("account");
    }

    @Override
    public String getCountryCode() {
        return getIntent().getStringExtra("countryCode");
    }

    @Override
    public String getMerchantCode() {
        return getIntent().getStringExtra("merchantCode");
    }

    @Override
    public String getCompanyName() {
        return applyInfo == null ? null : applyInfo.getCompanyName();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public int getMode() {
        // Defaults to 1 when the caller put no "mode", so a missing extra is handled as mode 1.
        return getIntent().getIntExtra("mode", 1);
    }

    @Override
    public String getVerificationCode() {
        return getIntent().getStringExtra("code");
    }

    @Override
    public String getDomain() {
        // Always null from this screen.
        return null;
    }

    @Override
    public void onApplicationSent() {
        LoginActivity.showApplyStatus(this, 0);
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
