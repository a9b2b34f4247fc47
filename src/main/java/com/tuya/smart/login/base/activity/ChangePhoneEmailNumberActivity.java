/*
 * Two buttons ask the presenter to toggle the notification channel, true for phone and false for
 * email. The presenter answers through onNotifyByEmail, showNotifyType or showSendLimit, and each
 * of these sets the result text. An email choice, or a phone type above 0, also opens the password
 * screen.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.light.R;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

import unnamed.ChangePhoneEmailNumberPresenter;
import unnamed.LoginBaseActivity;

/**
 * Changing the phone or email: how the code will come (at most 5 a day per channel), then the
 * password check.
 */
public class ChangePhoneEmailNumberActivity extends LoginBaseActivity implements IChangePhoneEmailNumberView {
    private ChangePhoneEmailNumberPresenter presenter;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_change_phone_email_number);
        resultView = findViewById(R.id.tv_notify_result);
        presenter = new ChangePhoneEmailNumberPresenter(this, this);
        findViewById(R.id.btn_notify_phone).setOnClickListener(v -> presenter.toggleNotify(true));
        findViewById(R.id.btn_notify_email).setOnClickListener(v -> presenter.toggleNotify(false));
    }

    @Override
    public void onNotifyByEmail() {
        resultView.setText(R.string.login_notify_by_email);
        startActivity(new Intent(this, ChangePhoneEmailInputActivity.class));
    }

    @Override
    public void showNotifyType(int type) {
        // The labels follow the type in order: 0 none, 1 sms, 2 call, 3 call_sms. Math.max clamps
        // a negative type to the none label, so -1 shows none.
        int[] texts = {R.string.login_notify_none, R.string.login_notify_sms, R.string.login_notify_call,
                R.string.login_notify_call_sms};
        resultView.setText(texts[Math.max(type, 0)]);
        // A type of 0 or below only shows its label and stays here. Only types from 1 upward move
        // on to ChangePhoneEmailInputActivity.
        if (type > 0) {
            startActivity(new Intent(this, ChangePhoneEmailInputActivity.class));
        }
    }

    @Override
    public void showSendLimit() {
        // Only the text changes here; no next screen opens when the send limit is reported.
        resultView.setText(R.string.login_send_limit);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
