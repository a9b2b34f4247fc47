/*
 * Runs the startup step that sends the user to the home screen. Unless an optional flip service
 * handles startup itself, launch sets two preference flags, schedules a redirect one second later,
 * may ask for privacy authorization, requests the mall entrance and notifies the login service.
 * The redirect happens at most once: redirectToHome sets the static redirected flag and discards
 * the static handler, and both the delayed message and the mall callback check that flag.
 * mallLatch decides what a successful mall reply does: it redirects directly when checkPrivacy has
 * cleared the latch, and otherwise only counts the latch down.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.privacy.setting.api.IAuthorizationStatusCallback;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class StartupHelper {

    /**
     * Static, so it is shared by all instances and reused until redirectToHome discards it.
     */
    private static HomeRedirectHandler redirectHandler;
    private CountDownLatch mallLatch;
    /**
     * Static, so the static handler and redirectToHome can read and set it.
     */
    private static boolean redirected;

    public void launch(Context context) {
        redirected = false;
        mallLatch = new CountDownLatch(1);
        GoogleFlipService googleFlipService = ServiceManager.getInstance().getService(GoogleFlipService.class.getName());
        boolean handledByFlip = false;
        if (googleFlipService != null) {
            // The context is cast to Activity here, so launch needs an Activity whenever the flip
            // service is present.
            handledByFlip = googleFlipService.handleStartup((Activity) context);
        }
        if (handledByFlip) {
            return;
        }
        PreferenceUtil.set("gesture_password_from_login", true);
        PreferenceUtil.set("user_agree_terms", true);
        scheduleRedirect(context);
        // checkPrivacy runs before requestMallEntrance so the latch state is settled before any
        // mall callback can read it.
        checkPrivacy(context);
        requestMallEntrance(context);

        LoginService loginService = ServiceManager.getInstance().getService(LoginService.class.getName());
        if (loginService != null) {
            loginService.onStartup(context);
        }
    }

    private synchronized void scheduleRedirect(Context context) {
        if (redirectHandler == null) {
            redirectHandler = new HomeRedirectHandler(context);
        }
        // Message 1100 fires after 1000 ms and redirects unless a redirect has already happened.
        redirectHandler.sendEmptyMessageDelayed(1100, 1000);
    }

    private void requestMallEntrance(final Context context) {
        TuyaMallService service = ServiceManager.getService(TuyaMallService.class.getName());
        if (service != null) {
            service.requestMallEntrance(new IRequestMallEntranceCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess(boolean userExist) {
                    // While a privacy prompt keeps the latch non-null, this only counts down, and
                    // the timed message still performs the redirect.
                    if (mallLatch != null) {
                        mallLatch.countDown();
                    } else {
                        if (!redirected) {
                            redirectToHome(context);
                        }
                    }
                }
            });
        }
    }

    private void checkPrivacy(Context context) {
        AbsPrivacyAuthorizationService privacyAuthorizationService = ServiceManager.getService(AbsPrivacyAuthorizationService.class.getName());
        // Prompts only for users who are not logged in and only when the service's isAuthorized() returns
        // false.
        if (!isLoggedIn() && privacyAuthorizationService != null && !privacyAuthorizationService.isAuthorized()) {
            if (privacyAuthorizationService != null) {
                privacyAuthorizationService.requestAuthorization(new IAuthorizationStatusCallback() {
                });
            }
        } else {
            // A null latch marks the no-prompt case, which lets a successful mall reply redirect
            // right away.
            mallLatch = null;
        }
    }

    private boolean isLoggedIn() {
        LoginUserService loginUserService = ServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isLogin();
        } else {
            // Without a login user service the user counts as logged out, so the privacy prompt
            // may still be shown.
            return false;
        }
    }

    private static void redirectToHome(Context context) {
        Router.open(Router.builder(context, "home")
                .putParam("killOther", "true"));
        redirected = true;
        if (redirectHandler != null) {
            // Removing pending messages stops the timed 1100 from redirecting a second time, and
            // clearing the field lets the next scheduleRedirect build a fresh handler.
            redirectHandler.removeCallbacksAndMessages(null);
            redirectHandler = null;
        }
    }

    static class HomeRedirectHandler extends Handler {

        WeakReference<Context> contextRef;

        public HomeRedirectHandler(Context context) {
            // Held weakly so the handler does not keep the context alive.
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Normal dispatch runs first; message 1100 is then handled here.
            super.dispatchMessage(msg);
            Context context = contextRef.get();
            switch (msg.what) {
                case 1100:
                    if (!redirected) {
                        redirectToHome(context);
                    }
                    break;
            }
        }
    }
}
