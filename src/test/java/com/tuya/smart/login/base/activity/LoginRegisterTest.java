/*
 * Follows a designer application from start to finish. It fills the apply-info form and chooses
 * the first type from its dialog, enters the account on the register screen, confirms the code the
 * cloud printed, sets a password and lands on the apply-status screen. Along the way it checks
 * that resending the code disables the button for a countdown, and that a too-short password is
 * refused with a toast.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;

import java.time.Duration;

/** Apply-info form, code (countdown, resend), password, application sent. */
public class LoginRegisterTest extends LoginTestBase {
    @Test
    public void applyAndRegister() {
        ApplyInfoActivity form = launch(ApplyInfoActivity.class);
        type(form, R.id.et_ty_bc_apply_user_name, "Kim Park");
        type(form, R.id.et_ty_bc_apply_email, "kim@example.com");
        type(form, R.id.et_ty_bc_apply_wx, "kim_park");
        click(form, R.id.tv_ty_bc_apply_type);
        // Index 0 is the first item of the type dialog opened by the tap above.
        chooseItem(0);
        click(form, R.id.tv_ty_bc_apply_next);
        RegisterActivity register = follow(RegisterActivity.class, next());
        type(register, R.id.et_register_account, "kim@example.com");
        click(register, R.id.btn_register_get_code);
        VerificationCodeActivity verify = follow(VerificationCodeActivity.class, next());

        click(verify, R.id.tv_verification_resend);
        assertFalse(verify.findViewById(R.id.tv_verification_resend).isEnabled());
        // After 30 seconds of looper time the countdown is still running; 31 more, 61 in total,
        // carry it past its end, so the label resets and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(text(verify, R.id.tv_verification_resend).startsWith("Send again in "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Send again", text(verify, R.id.tv_verification_resend));
        assertTrue(verify.findViewById(R.id.tv_verification_resend).isEnabled());

        // code() returns the last code printed, so the resend above leaves no stale code in use.
        type(verify, R.id.et_verification_code, code());
        click(verify, R.id.btn_verification_next);
        PasswordInputActivity password = follow(PasswordInputActivity.class, next());
        type(password, R.id.et_password, "short");
        click(password, R.id.btn_password_submit);
        assertEquals("6 to 20 characters with letters and digits.", toast());
        type(password, R.id.et_password, "Lamp2024");
        click(password, R.id.btn_password_submit);

        Intent status = next();
        assertEquals(ApplyStatusActivity.class.getName(), target(status));
        ApplyStatusActivity screen = follow(ApplyStatusActivity.class, status);
        assertEquals("Application sent", text(screen, R.id.tv_ty_bc_apply_status_title));
        assertEquals("kim@example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }
}
