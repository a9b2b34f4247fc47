/*
 * Drives the login screen with an account and a password and checks where each outcome leads. An
 * account under review opens the apply-status screen with status 1, and a plain phone account goes
 * home with the phone code that was picked. A wrong password shows the cloud's message, and an
 * empty field is refused before any screen starts.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;


/** Password login. */
public class LoginPasswordTest extends LoginTestBase {
    /**
     * Fills both fields and taps login; the caller then reads the outcome through next() or
     * toast().
     */
    private LoginActivity loginAs(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void accountUnderReviewGoesToApplyStatus() {
        loginAs("designer@example.com", "Light1234");
        // the seed's designer is under review (account type 1, status 1)
        Intent status = next();
        assertEquals(ApplyStatusActivity.class.getName(), target(status));
        assertEquals(1, status.getIntExtra("status", 0));
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void plainAccountGoesHome() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_country);
        // Feeds back a country-list result as if China with code 86 were picked, so the login
        // carries phone code 86, which is checked at the end.
        pickCountry(login, "China", "86");
        type(login, R.id.et_login_account, "13800000000");
        type(login, R.id.et_login_password, "Light1234");
        click(login, R.id.btn_login);
        assertWentHome();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("86", TuyaHomeSdk.getUserInstance().getUser().getPhoneCode());
    }

    @Test
    public void wrongPasswordShowsCloudError() {
        loginAs("designer@example.com", "wrong1234");
        assertEquals("Incorrect account or password", toast());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void emptyFieldIsRefused() {
        loginAs("designer@example.com", "");
        assertEquals("Enter your account and password.", toast());
        // No activity starts when the fields are refused, so next() finds nothing in the queue.
        assertNull(next());
    }
}
