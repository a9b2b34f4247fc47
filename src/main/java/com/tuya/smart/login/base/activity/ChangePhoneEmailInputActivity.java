/*
 * Checks a typed password through the presenter and, when it passes, opens AccountInputActivity in
 * bind mode and waits for its result. A RESULT_OK coming back is treated as a finished bind: a
 * toast is shown and the screen closes. The presenter gets this activity as its view and reports
 * back through showError and showCountries. Its onDestroy runs before the activity's own.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;

import unnamed.ChangePhoneEmailInputPresenter;
import unnamed.LoginBaseActivity;
import unnamed.ToastUtil;

/**
 * The user's country and phone code, and the password check before a new phone or email is bound.
 */
public class ChangePhoneEmailInputActivity extends LoginBaseActivity implements IChangePhoneEmailInputView {
    private ChangePhoneEmailInputPresenter presenter;
    private TextView countryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_change_phone_email_input);
        countryView = findViewById(R.id.tv_change_country);
        EditText passwordInput = findViewById(R.id.et_change_password);
        presenter = new ChangePhoneEmailInputPresenter(this, this);
        findViewById(R.id.btn_change_next).setOnClickListener(v -> {
            // The 1 is passed through to the presenter's rule unchanged. A rejected password only
            // shows the rule text and opens nothing.
            if (presenter.validatePassword(passwordInput.getText().toString(), 1)) {
                startActivityForResult(new Intent(this, AccountInputActivity.class)
                        .putExtra("mode", AccountInputActivity.MODE_BIND), 1);
            } else {
                ToastUtil.show(this, getString(R.string.login_password_rule));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK counts as a bind. Any
        // other result, such as RESULT_CANCELED from a back press, leaves this screen open.
        if (resultCode == RESULT_OK) {
            onBindDone();
        }
    }

    @Override
    public void showError(String code, String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void showCountries(String countryNames, String phoneCode) {
        // Shown as the names, a space, a plus sign and the code, so a code of 86 ends the label in
        // "+86".
        countryView.setText(countryNames + " +" + phoneCode);
    }

    @Override
    public void onBindDone() {
        ToastUtil.show(this, getString(R.string.login_bind_done));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
