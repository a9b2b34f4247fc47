/*
 * Covers changing the phone or email. ChangePhoneEmailNumberActivity reports how the code will
 * come and caps phone requests per day, and ChangePhoneEmailInputActivity checks the password
 * format before opening AccountInputActivity.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;

import com.example.light.R;

import org.junit.Test;

/** How the code comes, at most 5 a day per channel; the password check before the change. */
public class LoginChangePhoneEmailTest extends LoginTestBase {
    @Test
    public void fivePhoneCodesADay() {
        login("designer@example.com", "1", "Light1234");
        ChangePhoneEmailNumberActivity screen = launch(ChangePhoneEmailNumberActivity.class);
        // Five phone requests succeed and the sixth hits the cap. Email still works afterwards and
        // opens the input screen, so the count is kept per channel.
        for (int i = 0; i < 5; i++) {
            click(screen, R.id.btn_notify_phone);
            assertEquals("The code will come by phone call or SMS.", text(screen, R.id.tv_notify_result));
        }
        click(screen, R.id.btn_notify_phone);
        assertEquals("Too many codes today. Try again tomorrow.", text(screen, R.id.tv_notify_result));
        click(screen, R.id.btn_notify_email);
        assertEquals("The code will come by email.", text(screen, R.id.tv_notify_result));
        assertEquals(ChangePhoneEmailInputActivity.class.getName(), target(next()));
    }

    @Test
    public void passwordIsCheckedBeforeTheNewAccount() {
        login("designer@example.com", "1", "Light1234");
        ChangePhoneEmailInputActivity input = launch(ChangePhoneEmailInputActivity.class);
        // Before any pick, the country label shows the +1 entry.
        assertEquals("Canada/United States +1", text(input, R.id.tv_change_country));
        // A password of letters only breaks the format rule that the toast states.
        type(input, R.id.et_change_password, "letters");
        click(input, R.id.btn_change_next);
        assertEquals("6 to 20 characters with letters and digits.", toast());
        type(input, R.id.et_change_password, "Light1234");
        click(input, R.id.btn_change_next);
        assertEquals(AccountInputActivity.class.getName(), target(next()));
    }
}
