/*
 * Wires the login form to the presenter. The country label opens a picker, and the presenter turns
 * its result into a showCountry call that also records the country code. The login button checks
 * both fields before calling the presenter. The code-login link starts VerificationCodeActivity
 * with code type 2, the stored country code and the trimmed account. The presenter reports back
 * through showResult, showAuditStatus and the loading callbacks. showApplyStatus is static so the
 * other login screens can route to the same apply-status screen.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.base.view.ILoginView;

import unnamed.LoadingDialog;
import unnamed.LoginBaseActivity;
import unnamed.LoginPresenter;
import unnamed.RouteBuilder;
import unnamed.Router;
import unnamed.ToastUtil;

/**
 * The login screen a logged-out user starts at: password login, and the ways to a code login,
 * a password reset, a registration and guest mode.
 */
public class LoginActivity extends LoginBaseActivity implements ILoginView {
    private LoginPresenter presenter;
    private TextView countryView;
    private EditText accountInput;
    private EditText passwordInput;
    /**
     * Null until showCountry has run; a code login started before then passes a null country code
     * on.
     */
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);
        countryView = findViewById(R.id.tv_login_country);
        accountInput = findViewById(R.id.et_login_account);
        passwordInput = findViewById(R.id.et_login_password);
        presenter = new LoginPresenter(this, this);
        countryView.setOnClickListener(v -> presenter.openCountryPicker());
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // The account is trimmed but the password is not, so spaces typed in a password are
            // sent as part of it.
            String account = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            // An empty field, or an account made only of spaces, stops here with a toast and no
            // presenter call.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtil.show(this, getString(R.string.login_input_empty));
            } else {
                presenter.login(account, password);
            }
        });
        findViewById(R.id.tv_login_code).setOnClickListener(v -> {
            String account = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, getString(R.string.login_input_empty));
            } else {
                // Code type 2 makes VerificationCodeActivity log in with the code when its next
                // button is pressed.
                startActivity(VerificationCodeActivity.intent(this, account, countryCode, 2));
            }
        });
        findViewById(R.id.tv_login_forget).setOnClickListener(v -> startActivity(
                new Intent(this, AccountInputActivity.class).putExtra("mode", AccountInputActivity.MODE_RESET)));
        findViewById(R.id.tv_login_register).setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.tv_login_guest).setOnClickListener(v ->
                startActivity(new Intent(this, ExperienceInformActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onCountryPicked(requestCode, resultCode, data);
    }

    @Override
    public void showCountry(String countryName, String countryCode, String flagUrl, boolean first) {
        this.countryCode = countryCode;
        countryView.setText(countryName + " +" + countryCode);
    }

    @Override
    public void showResult(int what, Result result) {
        // Only 16 and 17 show anything: 16 shows the result's own error text and 17 a fixed region
        // message. Other values are ignored.
        if (what == 16) {
            ToastUtil.show(this, result.getError());
        } else if (what == 17) {
            ToastUtil.show(this, getString(R.string.login_region_refused));
        }
    }

    @Override
    public void showAuditStatus(int auditStatus) {
        showApplyStatus(this, auditStatus);
    }

    /**
     * An account under review (or whose review could not be read) goes to the apply-status screen.
     */
    static void showApplyStatus(android.app.Activity activity, int auditStatus) {
        // The target is named by the route string, so this class holds no reference to it. The
        // status travels in a Bundle under the key "status".
        RouteBuilder builder = new RouteBuilder(activity, "APPLY_STATUS_ACTIVITY");
        Bundle bundle = new Bundle();
        bundle.putInt("status", auditStatus);
        builder.putExtras(bundle);
        Router.navigate(builder);
    }

    @Override
    public void onLoginStarted() {
        LoadingDialog.show(this);
    }

    @Override
    public void onLoginStopped() {
        LoadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        // Dismisses the same dialog as onLoginStopped.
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
