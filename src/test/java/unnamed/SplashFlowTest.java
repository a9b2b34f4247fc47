/*
 * Robolectric tests that launch SplashActivity for a logged-in or logged-out seed user and check
 * where it leads: the cached ad and its click, the background checks, the mall entrance flag, the
 * account status screen, and the home or login screen. Each test sets login state and stored
 * flags, launches, then drives the main looper through runUntil until an expected stored value or
 * started activity appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.ApplyStatusActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.splash.bean.SplashAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /** Runs the main looper, with time for the app's worker threads, until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that is already true advances nothing;
        // 200 rounds give about 2 s of real sleep and 20 s of looper time before the final assert
        // fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void loginPassed(int seedIndex) {
        User user = TestUsers.login(seedIndex);
        // The flag is keyed by uid, so a uid of abc gives the key abcapply_first_pass; tests that
        // call TestUsers.login alone leave it unset.
        PreferenceUtil.set(user.getUid() + "apply_first_pass", true);
    }

    @Test
    public void anAdIsFetchedForTheScreenAndShownOnTheNextStart() throws InterruptedException {
        loginPassed(0);
        launch();
        // The first launch fetches the ad; its image must then sit in adRootDir under the file
        // name UrlUtil derives from its uri.
        runUntil(() -> SplashAdCache.getCachedAd() != null);
        SplashAdBean ad = SplashAdCache.getCachedAd();
        assertTrue(new File(SplashAdCache.adRootDir, UrlUtil.getFileName(ad.getUri())).isFile());

        SplashActivity splash = launch();
        View image = splash.findViewById(com.example.light.R.id.iv_splash_ad);
        image.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ad.getJumpLink(), opened.getStringExtra("Uri"));
        TextView skip = splash.findViewById(com.example.light.R.id.tv_splash_skip);
        String countdown = skip.getText().toString();
        // Running the looper past the ad's duration plus one second must leave the skip text as it
        // was after the click, so the countdown stays stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ad.getDuration() + 1));
        assertEquals(countdown, skip.getText().toString());

        skip.performClick();
        runUntil(() -> PreferenceUtil.getBoolean("gesture_password_from_login"));
    }

    @Test
    public void theChecksRunAndThePhoneAuthFallbackGoesOn() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        LocalStorage.put("key_splash_privacy_showed", true);
        launch();
        runUntil(() -> LocalStorage.getString("updateDOWrapper") != null);
        runUntil(() -> LocalStorage.getString("splash_experience") != null);
        // Right after both checks have stored results the flag is still false; 2.1 s more of
        // looper time must set it, which bounds the delay before the splash moves on.
        assertTrue(!PreferenceUtil.getBoolean("gesture_password_from_login"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(PreferenceUtil.getBoolean("gesture_password_from_login"));
    }

    @Test
    public void aLoggedInUsersMallEntranceIsAskedAndStored() throws InterruptedException {
        loginPassed(0);
        launch();
        // This flag lives in the SDK's PreferencesUtil, not the app's PreferenceUtil used by the
        // other tests.
        runUntil(() -> PreferencesUtil.getBoolean("show_mall_entrance"));
    }

    private static Intent statusCheckOpens() throws InterruptedException {
        SplashActivity splash = launch();
        runUntil(splash::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anAccountUnderReviewGetsItsStatusAndAFailedCheckMinusOne() throws InterruptedException {
        TestUsers.login(1);
        Intent opened = statusCheckOpens();
        assertEquals(ApplyStatusActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra defaults to 0, which matches neither expected status, so a missing extra
        // fails the check.
        assertEquals(1, opened.getIntExtra("status", 0));

        User user = TestUsers.login(0);
        // With the sid from openSession replaced by "expired", the status check fails and must
        // report -1.
        user.setSid("expired");
        TuyaHomeSdk.getUserInstance().saveUser(user);
        assertEquals(-1, statusCheckOpens().getIntExtra("status", 0));
    }

    private static Intent nextScreen() throws InterruptedException {
        // peek waits without removing; get then removes the intent so a later call will not see it
        // again.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSplashGoesHomeLoggedInAndToLoginLoggedOut() throws InterruptedException {
        loginPassed(0);
        launch();
        Intent home = nextScreen();
        assertEquals(HostActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("true", home.getStringExtra("killOther"));

        TuyaHomeSdk.getUserInstance().saveUser(null);
        LocalStorage.put("key_splash_privacy_showed", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        launch();
        Intent next = nextScreen();
        // The intent is built into a HostActivity whatever its component, and that host must start
        // LoginActivity.
        Robolectric.buildActivity(HostActivity.class, next).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
