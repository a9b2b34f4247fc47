/*
 * Drives code login. codeScreenFor picks China +86 on the login screen, enters the account and
 * follows the started intent to VerificationCodeActivity, where code() gives the code to type. The
 * tests cover a wrong code, an expired code, and an account in several merchants that must pick
 * one from a list before the session is set.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;

import java.time.Duration;

/** Code login, and the merchant choice of an account that belongs to several. */
public class LoginCodeTest extends LoginTestBase {
    private VerificationCodeActivity codeScreenFor(String account) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_country);
        pickCountry(login, "China", "86");
        type(login, R.id.et_login_account, account);
        click(login, R.id.tv_login_code);
        return follow(VerificationCodeActivity.class, next());
    }

    @Test
    public void codeLogsIn() {
        VerificationCodeActivity verify = codeScreenFor("13800000000");
        type(verify, R.id.et_verification_code, "000");
        click(verify, R.id.btn_verification_next);
        assertEquals("The verification code is wrong", toast());
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        assertWentHome();
        assertEquals("ay1000000001", TuyaHomeSdk.getUserInstance().getUid());
    }

    @Test
    public void expiredCodeIsRefused() {
        VerificationCodeActivity verify = codeScreenFor("13800000000");
        // Moving the main looper's clock on by six minutes makes the code expire, so its lifetime
        // is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        assertEquals("The verification code has expired, please get a new one", toast());
    }

    @Test
    public void severalMerchantsAreChosenFrom() {
        VerificationCodeActivity verify = codeScreenFor("13900000000");
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        // Item 1 logs in as that merchant's user, whose uid differs from the single-merchant
        // account.
        chooseItem(1);
        assertEquals("ay1000000005", TuyaHomeSdk.getUserInstance().getUid());
        assertWentHome();
    }
}
