/*
 * Reads the account, country code, code type and "bind" flag from the intent, and uses them to
 * choose which presenter call the next and resend buttons make. An account containing "@" counts
 * as email and any other as phone; this picks the bind call, the resend call and the help link.
 * The presenter answers through showResult: 18 opens the password screen, 20 or 22 end a bind with
 * RESULT_OK, and 27 lists several merchants to choose from before retrying the code login. Any
 * other non-null result shows its error. Countdown callbacks disable the resend link, show the
 * seconds, then restore its label and enable it.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IVertificationInputView;

import java.util.List;

import unnamed.LoginBaseActivity;
import unnamed.ToastUtil;
import unnamed.VerificationCodeInputPresenter;

/**
 * The code sent to an account. By code type: 1 registration (then the password), 2 code login,
 * 3 password reset (then the new password); with "bind" the code binds the account to the user.
 */
public class VerificationCodeActivity extends LoginBaseActivity implements IVertificationInputView {
    private VerificationCodeInputPresenter presenter;
    private EditText codeInput;
    private TextView resendView;
    /**
     * Null until the user picks from the merchants dialog; getMerchantCode hands it to the
     * presenter for the code login.
     */
    private String merchantCode;

    public static Intent intent(Context context, String account, String countryCode, int codeType) {
        // No "bind" extra is put, so a screen opened through this helper is not in bind mode
        // unless the caller adds it.
        return new Intent(context, VerificationCodeActivity.class).putExtra("account", account)
                .putExtra("countryCode", countryCode).putExtra("codeType", codeType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verification);
        codeInput = findViewById(R.id.et_verification_code);
        resendView = findViewById(R.id.tv_verification_resend);
        ((TextView) findViewById(R.id.tv_verification_account)).setText(getAccount());
        presenter = new VerificationCodeInputPresenter(this, this);
        findViewById(R.id.btn_verification_next).setOnClickListener(v -> next());
        resendView.setOnClickListener(v -> {
            // Without bind, the code is sent again for the same account, country and type. A phone
            // bind asks for a bind code with the current user's sid. An email bind goes through
            // checkVerifyCode with a null second argument.
            if (!bind()) {
                presenter.sendValidateCode(getAccount(), getCountryCode(), getCodeType());
            } else if (isPhone()) {
                presenter.sendBindVerifyCode(getAccount(), TuyaHomeSdk.getUserInstance().getUser().getSid());
            } else {
                presenter.checkVerifyCode(getAccount(), null);
            }
        });
        findViewById(R.id.tv_verification_not_receive).setOnClickListener(v -> presenter.openNotReceiveHelp(
                isPhone() ? "not_receive_message_url" : "not_receive_email_url"));
    }

    private boolean bind() {
        // False when the extra is absent.
        return getIntent().getBooleanExtra("bind", false);
    }

    private void next() {
        // Bind mode wins over the code type. Otherwise type 1 checks the code for registration and
        // type 2 logs in with it. Any other type, 3 included, queries merchants with the code.
        if (bind()) {
            if (isPhone()) {
                presenter.bindMobile(getCountryCode(), getAccount(), getCode());
            } else {
                presenter.bindEmail(getCountryCode(), getAccount(), getCode(), TuyaHomeSdk.getUserInstance().getUser().getSid());
            }
        } else if (getCodeType() == 1) {
            presenter.checkValidateCode(getCode(), getAccount());
        } else if (getCodeType() == 2) {
            presenter.loginWithCode();
        } else {
            presenter.queryMerchants(getCode());
        }
    }

    @Override
    public void showResult(int what, Result result) {
        if (what == 18) {
            // putExtras carries the account, country code, code type and any bind flag on, and
            // "code" and "mode" are added. Code type 1 maps to mode 1 and every other type to mode
            // 2, so a type-3 reset opens the password screen in mode 2.
            Intent intent = new Intent(this, PasswordInputActivity.class).putExtras(getIntent())
                    .putExtra("code", getCode()).putExtra("mode", getCodeType() == 1 ? 1 : 2);
            // A merchant code is put only when the result carries an object, and that object is
            // cast to String.
            if (result != null && result.getObj() != null) {
                intent.putExtra("merchantCode", (String) result.getObj());
            }
            startActivity(intent);
        } else if (what == 20 || what == 22) {
            ToastUtil.show(this, getString(R.string.login_bind_done));
            // Lets a caller that started this screen for a result see the bind as done.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (what == 27) {
            List<?> merchants = (List<?>) result.getObj();
            // Each merchant's code becomes one dialog row in list order; two merchants give two
            // rows.
            String[] codes = new String[merchants.size()];
            for (int n = 0; n < codes.length; n++) {
                codes[n] = ((TuyaMerchantBean) merchants.get(n)).getMerchantCode();
            }
            new AlertDialog.Builder(this).setTitle(R.string.login_several_merchants).setItems(codes, (dialog, which) -> {
                // The choice is stored before loginWithCode, so getMerchantCode returns it when
                // the presenter asks.
                merchantCode = codes[which];
                presenter.loginWithCode();
            }).show();
        } else if (result != null) {
            ToastUtil.show(this, result.getError());
        }
    }

    @Override
    public void showCountdown(int seconds) {
        resendView.setText(getString(R.string.login_resend_in, seconds));
    }

    @Override
    public void showAuditStatus(int auditStatus) {
        LoginActivity.showApplyStatus(this, auditStatus);
    }

    @Override
    public String getCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public void onCountdownStarted() {
        resendView.setEnabled(false);
        ToastUtil.show(this, getString(R.string.login_code_sent));
    }

    @Override
    public void onCountdownEnded() {
        resendView.setText(R.string.login_resend);
    }

    @Override
    public void enableResend() {
        resendView.setEnabled(true);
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
    public boolean isPhone() {
        // Any "@" makes the account an email; an account with no "@" is treated as a phone.
        return !getAccount().contains("@");
    }

    @Override
    public int getCodeType() {
        // Defaults to 1 when no code type was put, which next() handles as registration.
        return getIntent().getIntExtra("codeType", 1);
    }

    @Override
    public String getMerchantCode() {
        return merchantCode;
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
