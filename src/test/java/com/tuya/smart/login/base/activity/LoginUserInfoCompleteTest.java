/*
 * Logs the seed designer in and opens the "user_info_complete" route with login_guide_bind set. It
 * checks that the screen lists its features and that tapping complete starts the register screen.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.example.light.R;

import org.junit.Test;

import unnamed.Router;

/** Route "user_info_complete": the feature list, then complete goes on to the registration. */
public class LoginUserInfoCompleteTest extends LoginTestBase {
    @Test
    public void featuresThenRegistration() {
        login("designer@example.com", "1", "Light1234");
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_guide_bind", true);
        // The router only queues the start; follow() builds the screen from the queued intent.
        Router.openPage("user_info_complete", bundle);
        UserInfoCompleteActivity screen = follow(UserInfoCompleteActivity.class, next());
        assertTrue(shows(screen, "Complete your account"));
        assertTrue(shows(screen, "Keep your data"));
        assertTrue(shows(screen, "Log in on another phone and find everything again."));
        click(screen, R.id.btn_complete);
        assertEquals(RegisterActivity.class.getName(), target(next()));
    }
}
