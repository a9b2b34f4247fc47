/*
 * Walks two ways into guest mode: from the login screen's guest link through the inform screen,
 * and from the guide's start button. Each ends at home with a logged-in user. The first test then
 * leaves through the exit screen and checks that the user is logged out and that login is the
 * screen started last.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import com.example.light.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Guest mode: a guest account is registered and the app goes on; leaving it cancels it. */
public class LoginGuestTest extends LoginTestBase {
    @Test
    public void guestFromTheLoginScreenThenLeave() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_login_guest);
        ExperienceInformActivity inform = follow(ExperienceInformActivity.class, next());
        assertTrue(shows(inform, "Guest mode"));
        assertTrue(shows(inform, "Try the lighting app"));
        click(inform, R.id.btn_experience_start);
        assertWentHome();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        // The exit screen is launched directly, not reached by navigation, while the guest session
        // from above is still logged in.
        ExperienceExitActivity exit = launch(ExperienceExitActivity.class);
        click(exit, R.id.btn_exit_guest);
        // Leaving goes home, then on to login (the screen started last).
        assertEquals(LoginActivity.class.getName(),
                target(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void guideRegistersAGuest() {
        GuideActivity guide = launch(GuideActivity.class);
        // The guide shows this country before the user has picked one.
        assertEquals("United States +1", text(guide, R.id.tv_guide_country));
        click(guide, R.id.btn_guide_start);
        assertWentHome();
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
