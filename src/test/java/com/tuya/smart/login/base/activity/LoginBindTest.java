/*
 * Runs the bind flow: a logged-in user opens AccountInputActivity in bind mode, enters a phone
 * number or email and moves on to VerificationCodeActivity, where the right code attaches it to
 * the user. code() gives the currently expected code, so a resend must change it and a wrong code
 * raises a toast. For the phone, the verify screen's result is handed back by hand, and the input
 * screen must then finish with RESULT_OK plus the phone and country code.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Account input sends and resends codes, the code binds, the caller gets the result. */
public class LoginBindTest extends LoginTestBase {
    private AccountInputActivity bindScreen() {
        // Logs in first, because binding attaches the account to the current user.
        login("designer@example.com", "1", "Light1234");
        return launch(AccountInputActivity.class, new Intent().putExtra("mode", AccountInputActivity.MODE_BIND));
    }

    @Test
    public void bindMobileAndReturnIt() {
        AccountInputActivity account = bindScreen();
        type(account, R.id.et_account, "5551234");
        click(account, R.id.btn_account_send);
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        // Verification is started for a result with request code 1001.
        assertEquals(1001, request.requestCode);
        VerificationCodeActivity verify = follow(VerificationCodeActivity.class, request.intent);
        String first = code();
        click(verify, R.id.tv_verification_resend);
        assertNotEquals(first, code());
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        // The stored mobile joins country code and number, giving 1-5551234.
        assertEquals("1-5551234", TuyaHomeSdk.getUserInstance().getUser().getMobile());

        // Robolectric does not route results between activities itself, so the verify screen's
        // result code is delivered by hand and idle() lets the input screen act on it.
        shadowOf(account).receiveResult(request.intent, shadowOf(verify).getResultCode(), null);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertEquals("5551234", shadowOf(account).getResultIntent().getStringExtra("phone"));
        assertEquals("1", shadowOf(account).getResultIntent().getStringExtra("country_code"));
    }

    @Test
    public void bindEmail() {
        AccountInputActivity account = bindScreen();
        type(account, R.id.et_account, "dana@example.com");
        click(account, R.id.btn_account_send);
        VerificationCodeActivity verify = follow(VerificationCodeActivity.class, next());
        type(verify, R.id.et_verification_code, "000");
        click(verify, R.id.btn_verification_next);
        assertEquals("The verification code is wrong", toast());
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        assertEquals("dana@example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }
}
