/*
 * Resets the seed designer's password through the forgot link, the account screen, the
 * verification code and a new password. It confirms the success dialog and checks that login is
 * started again. It then logs in through the model with the new password to show the reset took
 * effect.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;

/** Reset password: code, new password, success dialog, back to login. */
public class LoginResetPasswordTest extends LoginTestBase {
    @Test
    public void resetAndLogInWithTheNewPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_forget);
        AccountInputActivity account = follow(AccountInputActivity.class, next());
        type(account, R.id.et_account, "designer@example.com");
        click(account, R.id.btn_account_send);
        VerificationCodeActivity verify = follow(VerificationCodeActivity.class, next());
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        PasswordInputActivity password = follow(PasswordInputActivity.class, next());
        type(password, R.id.et_password, "Bright2025");
        click(password, R.id.btn_password_submit);
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), target(next()));

        // Country code "1" with the new password; login() throws on a cloud error, so a failed
        // reset fails the test here.
        login(("designer@example.com"), "1", "Bright2025");
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
