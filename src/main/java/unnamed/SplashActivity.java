/*
 * Runs the launch screen. On creation it either asks the presenter for the logged-in user's
 * account status or goes to the privacy check, and passing that check leads to initSplash.
 * initSplash guards against a duplicate launcher start and may show a cached ad. When the network
 * is up it also starts an update check, an ad request and, for other package names, an experience
 * check, then calls proceedToNext unless the ad path has taken over that call. proceedToNext
 * either runs phone-number authentication with a two-second fallback message or hands over to the
 * main screen after a minimum splash time. The static navigator, handler and redirect flag are
 * shared by the activity, its runnables and SplashHandler, and onDestroy clears the pending
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.model.TimeManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;
import com.tuya.smart.shortcuts.AbsShortcutsService;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.bean.UserPermissionBean;
import com.tuya.smart.splash.view.AdView;
import com.tuya.smart.splash.view.IViewSplash;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.upgrade.UpdateUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends LoginBaseActivity implements IViewSplash {
    private static final String TAG = "Splash-SplashActivity";
    /**
     * Built from the launching intent in checkDuplicateLaunch; delayedStart, the ad callbacks and
     * SplashHandler all use it, so it must be set before any of them runs.
     */
    private static Navigator navigator;
    /**
     * Lets message 768 lead to the main screen at most once; reset to false on each onCreate
     * because the static field outlives the activity.
     */
    private static boolean redirectSent;
    /**
     * Static so proceedToNext and the permission callback reach the current handler; recreated in
     * checkPrivacyAndStart and cleared in onDestroy.
     */
    private static SplashHandler splashHandler;
    private boolean applyFirstPass;
    private Context context;
    /**
     * Taken from the application's launch time, so the 500 ms minimum in proceedToNext counts from
     * process launch rather than from this activity's creation.
     */
    private long startTime = 0;
    private AdView adView = null;
    /**
     * Carries delayedStart; its callbacks are removed and the field is nulled in onDestroy so a
     * pending hand-off cannot fire after the activity is gone.
     */
    private Handler handler = new Handler();
    private Runnable delayedStart = new Runnable() {
        public void run() {
            SplashActivity.navigator.toMain(SplashActivity.this);
        }
    };
    private IBaseUser user;
    private SplashPresenter presenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.user = PluginManager.service(IBaseUser.class);
        this.presenter = new SplashPresenter(this.context, this);
        redirectSent = false;
        // The flag is stored per user: for uid "42" the key becomes "42apply_first_pass".
        this.applyFirstPass = PreferenceUtil.getBoolean(this.user.getUid() + "apply_first_pass");
        // A logged-in user without that flag gets an account status check first;
        // checkPrivacyAndStart is then reached from onUserPermission when the account type is
        // neither 1 nor 2.
        if (this.user.isLogin() && !this.applyFirstPass) {
            this.presenter.checkUserStatus();
        } else {
            this.checkPrivacyAndStart();
        }

        FusionRegionGwManager.getInstance().checkAndUpdate();
    }

    public void checkPrivacyAndStart() {
        splashHandler = new SplashHandler(this);
        // A logged-out user who has not accepted the privacy dialog yet must accept it before the
        // splash starts. A logged-in user skips the dialog.
        if (this.isLoggedOut() && !LocalStorage.getBoolean("key_splash_privacy_showed")) {
            this.askPrivacyConsent();
        } else if (!this.isPrivacyBypassed()) {
            this.initSplash();
        }

    }

    protected boolean isLoggedOut() {
        // Fetched lazily in case this runs before onCreate has set the user service.
        if (this.user == null) {
            this.user = PluginManager.service(IBaseUser.class);
        }

        return !this.user.isLogin();
    }

    private boolean checkDuplicateLaunch() {
        navigator = new Navigator(this.getIntent());
        // Only a non-root activity can be a duplicate: a launcher MAIN intent that is not a
        // new-task launch finishes it and returns false, so initSplash does nothing at all.
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(intent.getAction()) && !navigator.isNewTaskLaunch()) {
                L.w("TuyaSplashActivity", "Duplicate start");
                this.finish();
                return false;
            }
        }

        return true;
    }

    protected void initSplash() {
        if (this.checkDuplicateLaunch()) {
            L.d(TAG, "init");
            this.startTime = LauncherApplicationAgent.getInstance().getLaunchTime();
            // Becomes true once the ad path owns the call to proceedToNext, so initSplash must not
            // make that call again.
            boolean adOwnsHandOff = false;
            L.d(TAG, "init 2 " + adOwnsHandOff);
            boolean splashAdEnable = SplashConfig.isAdEnabled();
            if (splashAdEnable) {
                adOwnsHandOff = this.showAdIfCached();
            }

            L.d(TAG, "init 3 " + adOwnsHandOff + "," + splashAdEnable);
            // Without network no update check, package check or ad request is made, and only the
            // hand-off runs.
            if (NetworkUtil.networkAvailable(this)) {
                this.checkUpdate();
                this.checkAppPackage();
                if (splashAdEnable) {
                    int[] screenSize = ScreenUtil.getScreenSize(this);
                    int navBarHeight = 0;
                    if (ScreenUtil.hasNavBar(this)) {
                        navBarHeight = ScreenUtil.getNavBarHeight(this);
                    }

                    // The ad is sized to the screen width and to the height left after a 100 dp
                    // strip and any navigation bar; for a 1080 x 2340 screen where 100 dp is 300
                    // px and the bar is 126 px, the request is 1080 x 1914.
                    this.requestAd(screenSize[0], screenSize[1] - DensityUtil.dp2px(this, 100.0F) - navBarHeight);
                }

                if (!adOwnsHandOff) {
                    this.proceedToNext();
                }
            } else if (!adOwnsHandOff) {
                this.proceedToNext();
            }

            if (this.shouldShowShortcuts()) {
                // Shortcuts are created only if a shortcuts service is registered.
                AbsShortcutsService service = ServiceRegistry.getInstance().getService(AbsShortcutsService.class.getName());
                if (service != null) {
                    service.createShortcuts(this);
                }
            }

            // The presenter starts only after a passed duplicate check, so a finished duplicate
            // never starts it.
            this.presenterInit();
        }
    }

    protected void presenterInit() {
        this.presenter.start();
    }

    private boolean showAdIfCached() {
        // Starts as true so both the shown-ad case and the missing-file case report the hand-off
        // as handled: the first calls proceedToNext when the ad closes, the second calls it right
        // away.
        boolean hasAd = true;
        final SplashAdBean ad = SplashAdCache.getCachedAd();
        if (ad != null) {
            String fileName = UrlUtil.getFileName(ad.getUri());
            // A cached ad whose file is not in the ad directory is not shown.
            if (FileUtil.isFileExist(new File(SplashAdCache.adDir), fileName)) {
                L.i(TAG, "fileName : " + fileName + " exist，show");
                this.setContentView(R.layout.splash_activity_splash);
                String adPath = SplashAdCache.adRootDir + "/" + fileName;
                final StatService statService = ServiceManager.getRegistry().getService(StatService.class.getName());
                this.adView = new AdView(this, ad.getDuration(), adPath, ad.getJumpLink());
                if (statService != null) {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("id", ad.getId());
                    statService.event("4cKGxVYbedZUV3xXheqwH", map);
                }

                // Closing the ad, finished or not, is the only route from a shown ad to
                // proceedToNext; a click with an empty link does nothing.
                this.adView.show(this, new AdView.OnSplashViewActionListener() {
                    public void onSplashImageClick(String uri) {
                        L.i("Splash-SplashActivity", "onSplashImageClick : " + uri);
                        if (!TextUtils.isEmpty(uri)) {
                            if (statService != null) {
                                Map<String, String> map = new HashMap<>(1);
                                map.put("id", ad.getId());
                                statService.event("4nakeXvc5pFTzshtA8oZ9", map);
                            }

                            SplashActivity.navigator.openAd(SplashActivity.this, uri);
                        }
                    }

                    public void onSplashViewDismiss(boolean isDone) {
                        L.i("Splash-SplashActivity", "onSplashViewDismiss : " + isDone);
                        SplashActivity.this.proceedToNext();
                    }
                });
            } else {
                L.i(TAG, "fileName : " + fileName + " not exist");
                this.proceedToNext();
            }
        } else {
            hasAd = false;
        }

        return hasAd;
    }

    protected boolean isDefaultScreenOrientation() {
        // Only on API level 26 is the requested orientation reset to unspecified and false
        // returned; every other level reports the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    private void checkAppPackage() {
        // The experience check runs only when the application's package name differs from the one
        // compared here.
        if (!"com.tuya.smart".equals(ServiceManager.getApplication().getPackageName())) {
            L.i(TAG, "this is not acmehome.check is perience");
            if (this.presenter != null) {
                this.presenter.checkExperience();
            }
        }

    }

    private void checkUpdate() {
        // Runs on a pool thread so the splash is not held up; the update info is stored as JSON
        // text with the dialog-shown flag reset to false, and any failure is only logged.
        ThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    Object upInfo = UpdateUtil.getUpdateInfo();
                    JSON rst = (JSON)JSON.toJSON(upInfo);
                    L.d("Splash-SplashActivity", "update info：" + rst.toJSONString());
                    LocalStorage.put("UPDATE_DIALOG_SHOWED", false);
                    LocalStorage.put("updateDOWrapper", rst.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("Splash-SplashActivity", "CheckVersionTask error:");
                }

            }
        });
    }

    public void requestAd(int width, int height) {
        this.presenter.loadAd(width, height);
    }

    private void proceedToNext() {
        long elapsed;
        // When phone authentication applies to a logged-out user, the main screen is reached
        // through message 768 rather than through delayedStart.
        if (SplashFlow.isPhoneAuthRequired(this)) {
            if (!this.user.isLogin()) {
                this.presenter.prepareAuth();
                this.presenter.prepareSession();
                // From API 23 the phone state permission is requested at runtime with request code
                // 101; onRequestPermissionsResult then continues the same way whatever the user
                // chose.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 101);
                    } else {
                        if (splashHandler != null) {
                            // Fallback: after 2000 ms SplashHandler moves to the main screen even
                            // if authentication has not answered.
                            splashHandler.sendEmptyMessageDelayed(768, 2000L);
                        }

                        this.requestPhoneAuth();
                    }
                } else {
                    if (splashHandler != null) {
                        splashHandler.sendEmptyMessageDelayed(768, 2000L);
                    }

                    this.requestPhoneAuth();
                }
            } else {
                // keep the splash visible for at least 500 ms
                elapsed = System.currentTimeMillis() - this.startTime;
                // With a launch time 320 ms ago, delayedStart is posted 180 ms later; at 500 ms or
                // more the hand-off is immediate.
                if (elapsed < 500L) {
                    this.handler.postDelayed(this.delayedStart, 500L - elapsed);
                } else {
                    navigator.toMain(this);
                }
            }
        } else {
            // Same minimum-time hand-off as for a logged-in user, used when phone authentication
            // does not apply.
            elapsed = System.currentTimeMillis() - this.startTime;
            if (elapsed < 500L) {
                this.handler.postDelayed(this.delayedStart, 500L - elapsed);
            } else {
                navigator.toMain(this);
            }
        }

    }

    private void requestPhoneAuth() {
        AbsCmccSsoService ssoService = ServiceManager.getService(AbsCmccSsoService.class.getName());
        // Key and secret come from string resources; nothing is requested if no sign-on service is
        // registered.
        String simAppKey = ServiceManager.getApplication().getString(R.string.simAppKey);
        String simAppSecret = ServiceManager.getApplication().getString(R.string.simAppSecret);
        CmccGetPhoneInfoListener listener = new CmccGetPhoneInfoListener() {
        };
        if (ssoService != null) {
            // Leaving the splash does not wait on this call; message 768, posted before it, drives
            // the hand-off.
            ssoService.getPhoneInfo(simAppKey, simAppSecret, listener);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for code 101 whether or not the permission was granted, matching the
        // already-granted branch in proceedToNext.
        if (requestCode == 101) {
            if (splashHandler != null) {
                splashHandler.sendEmptyMessageDelayed(768, 2000L);
            }

            this.requestPhoneAuth();
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        L.i("Splash-SplashActivity", "onDestroy");
        // Removing delayedStart and every message of the static handler stops a pending move to
        // the main screen from firing after destruction.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }

        if (this.adView != null) {
            this.adView.release();
            this.adView = null;
        }

        if (this.handler != null) {
            this.handler.removeCallbacks(this.delayedStart);
            this.handler = null;
        }

        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
            splashHandler = null;
        }

    }

    protected String getPageName() {
        return "Splash-SplashActivity";
    }

    public void openAgreementPage(String privacyUrl, String privacyTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", privacyTitle);
        bundle.putBoolean("Login", false);
        Router.navigate(this.context, privacyUrl, bundle);
    }

    public void onUserPermission(UserPermissionBean permissionBean) {
        // Account types 1 and 2 go to the apply status screen with their audit status; any other
        // type continues with the privacy check and splash.
        if (permissionBean.getAccountType() != 2 && permissionBean.getAccountType() != 1) {
            this.checkPrivacyAndStart();
        } else {
            this.showApplyStatus(permissionBean.getAuditStatus());
        }

    }

    public void onUserPermissionFailed() {
        // A failed permission query is shown as status -1.
        this.showApplyStatus(-1);
    }

    void showApplyStatus(int status) {
        RouteBuilder routeBuilder = new RouteBuilder(this, "APPLY_STATUS_ACTIVITY");
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        routeBuilder.withExtras(bundle);
        Router.navigate(routeBuilder);
        // Finishing drops the splash from the back stack once the status screen is opened.
        this.finish();
    }

    private void showPrivacyDialog(BooleanConfirmAndCancelListener listener) {
        ScrollView contentView = (ScrollView)LayoutInflater.from(this.context).inflate(R.layout.splash_dialog_privacy_content, null);
        this.setAgreementLinks((TextView)contentView.findViewById(R.id.tv_privacy_link));
        String title = this.context.getString(R.string.login_privacy_title);
        String confirm = this.context.getString(R.string.ty_agree);
        String cancel = this.context.getString(R.string.ty_disagree);
        // The inflated scroll view with the agreement links becomes the dialog's body.
        DialogUtil.showConfirmDialog(this.context, title, null, confirm, cancel, false, contentView, listener);
    }

    private void askPrivacyConsent() {
        this.showPrivacyDialog(new BooleanConfirmAndCancelListener() {
            public boolean onConfirm(Object param) {
                if (SplashActivity.this.presenter != null) {
                    SplashActivity.this.presenter.acceptPrivacy();
                }

                TimeManager.initTime();
                FusionRegionGwManager.getInstance().checkAndUpdate();
                // The stored value comes from the configuration, so if it reports false the dialog
                // appears again on the next logged-out start.
                LocalStorage.put("key_splash_privacy_showed", ServiceManager.getConfig().isPrivacyPolicyShown());
                Router.sendEvent("event_user_agree_terms");
                if (!SplashActivity.this.isPrivacyBypassed()) {
                    SplashActivity.this.initSplash();
                }

                return true;
            }

            public boolean onCancel(Object param) {
                // Declining closes the splash without starting anything.
                SplashActivity.this.finish();
                return true;
            }
        });
    }

    public boolean needLogin() {
        return false;
    }

    public void initSystemBarColor() {
    }

    public void setAgreementLinks(TextView tvPrivacy) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        String serviceAgree = this.context.getString(R.string.service_agreement);
        String privacyServiceAgree = this.context.getString(R.string.privacy);
        result.append(serviceAgree).append(privacyServiceAgree);
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        // The links read privacy, then the joining word, then the service agreement, with both
        // links in one theme colour and the joining word in another.
        spanTextBuilder.add(privacyServiceAgree, 15, ThemeResolver.colorResolver.resolve(this, R.color.ty_theme_color_m4), new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                SplashActivity.this.onPrivacyClick();
            }
        });
        spanTextBuilder.add(" " + this.context.getString(R.string.login_and) + " ", 15, ThemeResolver.colorResolver.resolve(this, R.color.ty_theme_color_b4_n2));
        spanTextBuilder.add(serviceAgree, 15, ThemeResolver.colorResolver.resolve(this, R.color.ty_theme_color_m4), new View.OnClickListener() {
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                SplashActivity.this.onServiceAgreementClick();
            }
        });
        spanTextBuilder.applyTo(tvPrivacy);
    }

    private void onServiceAgreementClick() {
        // "international" opens the international page; any other region value opens the default
        // one.
        if (TextUtils.equals("international", this.getRegion())) {
            this.presenter.openInternationalService();
        } else {
            this.presenter.openService();
        }

    }

    private void onPrivacyClick() {
        if (TextUtils.equals("international", this.getRegion())) {
            this.presenter.openInternationalPrivacy();
        } else {
            this.presenter.openPrivacy();
        }

    }

    private String getRegion() {
        String region;
        try {
            // Region is read from the application's manifest meta-data.
            ApplicationInfo appInfo = ServiceManager.getApplication().getPackageManager().getApplicationInfo(ServiceManager.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            region = appInfo.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to "international" if the package info cannot be found.
            region = "international";
        }

        return region;
    }

    /**
     * Hook for subclasses; returning true skips initSplash both after the privacy check and after
     * consent.
     */
    protected boolean isPrivacyBypassed() {
        return false;
    }

    protected boolean shouldShowShortcuts() {
        return true;
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    // Moves on to the main screen once, when message 768 arrives
    static class SplashHandler extends Handler {
        /**
         * Weak so a pending message does not keep a destroyed activity alive.
         */
        WeakReference<Activity> activityRef;

        public SplashHandler(Activity act) {
            this.activityRef = new WeakReference<>(act);
        }

        public void dispatchMessage(Message msg) {
            // Normal message handling runs first, then the check for 768.
            super.dispatchMessage(msg);
            Activity activity = this.activityRef.get();
            switch(msg.what) {
            case 768:
                // The static flag makes repeated 768 messages, from proceedToNext and from the
                // permission callback, lead to at most one hand-off.
                if (!SplashActivity.redirectSent) {
                    SplashActivity.redirectSent = true;
                    SplashActivity.navigator.toMain(activity);
                }
            default:
            }
        }
    }
}
