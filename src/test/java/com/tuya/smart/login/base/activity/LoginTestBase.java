/*
 * Shared base for the login tests, run under Robolectric. Each helper acts on a screen and then
 * calls idle(), so the main looper and the SDK's worker have finished before the test looks.
 * Started screens are taken from the application's started-activity queue with next() and then
 * built for real with follow(). Standard output is captured for each test so that code() can find
 * the verification codes the cloud prints. restoreOutput must run after each test to put the
 * stream back.
 */
package com.tuya.smart.login.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LoginModel;

/**
 * Drives the login screens as a user would; the codes the cloud sends are read from its output.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    /**
     * Collects everything printed during one test; it is never cleared, so code() scans the whole
     * test's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureOutput() {
        stdout = System.out;
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /** The last code the cloud sent. */
    String code() {
        // The loop keeps the last match, so after a resend the newest code wins; with no match it
        // returns null.
        Matcher m = Pattern.compile("your code is (\\d+)").matcher(out.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, then idle() lets the work
        // it queued finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent an activity started with, launched. */
    static <T extends Activity> T follow(Class<T> type, Intent intent) {
        // setClass replaces the intent's component so that the given type is built, and the intent
        // keeps its extras.
        return launch(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper and the SDK's worker (one thread, in order) until both are done. */
    static void idle() {
        // Up to 20 rounds, because the worker can post back to the main looper; a round that
        // leaves the looper busy runs again. After 20 rounds it returns without failing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch worker = new CountDownLatch(1);
            // The countdown is queued behind every task already on the single, in-order worker, so
            // its latch opening means the worker has drained.
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(worker::countDown);
            try {
                // The wait's result is ignored; after 5 seconds the loop goes on as if the worker
                // were done.
                worker.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when a text view of the screen shows this text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A matching text counts only if the view and its ancestors are shown; a hidden match
        // yields false unless another view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last activity started since the last call. */
    static Intent next() {
        Intent last = null;
        // Drains the whole queue and keeps only the last intent, so earlier starts are dropped and
        // the next call sees only later ones.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Home opened, closing the rest (while no part serves "home", the router says so). */
    static void assertWentHome() {
        Intent home = next();
        if (home != null) {
            // The home intent must carry killOther "true" so that the screens below are closed.
            assertEquals("true", home.getStringExtra("killOther"));
        } else {
            // With no intent started, the router must have logged "no route: home" under the tag
            // Router.
            assertTrue(ShadowLog.getLogsForTag("Router").stream().anyMatch(log -> log.msg.equals("no route: home")));
        }
    }

    static String target(Intent intent) {
        // Throws if the intent is null or has no component.
        return intent.getComponent().getClassName();
    }

    /** Taps an item of the dialog showing. */
    static void chooseItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Taps a button of the dialog showing. */
    static void pressButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** Picks a country as the country list returns it, for the last activity started. */
    static void pickCountry(Activity activity, String name, String code) {
        Intent data = new Intent().putExtra("COUNTRY_NAME", name).putExtra("PHONE_CODE", code);
        // next() supplies the intent the country list was started with, so the result is matched
        // to that request; nothing may drain the queue between the tap and this call.
        shadowOf(activity).receiveResult(next(), Activity.RESULT_OK, data);
        idle();
    }

    /** Logs in through the login model, as the login screen does. */
    static User login(String username, String countryCode, String password) {
        TuyaUserLoginWithPwdReqBean bean = new TuyaUserLoginWithPwdReqBean();
        bean.setUsername(username);
        bean.setCountryCode(countryCode);
        bean.setPassword(password);
        // The model gets null as its second argument. Success is read back from the SDK's user
        // after idle(), and errors fail the test from the callback.
        new LoginModel(RuntimeEnvironment.getApplication(), null).loginWithPassword(bean,
                new ITuyaUserLoginOriginalCallback<User>() {
                    public void onSuccess(User user, String result) {
                    }

                    public void onPreLogin(List<String> merchants, String result) {
                    }

                    public void onError(String code, String error) {
                        // Turns a cloud error into a test failure on whatever thread runs the
                        // callback.
                        throw new AssertionError(error);
                    }
                });
        idle();
        return TuyaHomeSdk.getUserInstance().getUser();
    }
}
