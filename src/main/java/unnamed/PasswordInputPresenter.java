/*
 * Drives a password-entry screen that registers or resets an account. submit picks the flow from
 * the view's mode, and requests go out through LoginModel or the user plugin. Every answer comes
 * back as a Message on mHandler, which handleMessage turns into a login, a page route or a result
 * shown on the view. Country code, account, merchant code and verification code are read from the
 * view once, at construction, while the password is read again at each request. During a reset the
 * SDK's need-login listener is held in needLoginListener and cleared, and the error path or the
 * later success handling puts it back.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.TuyaUserFindPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordInputPresenter extends BasePresenter {
    private IPasswordInputView view;

    private Activity activity;
    private String countryCode;

    /**
     * Captured from view.getAccount() in the constructor. resetPassword and loginWithPassword use
     * this copy, so they never see an account edited later, unlike register and the 205/209
     * logins, which read the view again.
     */
    private String username;

    private String merchantCode;

    private String verificationCode;

    private AccountBusiness accountBusiness;

    /**
     * Built with mHandler, the same handler whose messages handleMessage dispatches.
     */
    private LoginModel loginManager;
    /**
     * Holds the SDK's need-login listener while a reset runs; it is null until resetPassword first
     * stores one.
     */
    private INeedLoginWithTypeListener needLoginListener;

    /**
     * Needs at least one letter and one digit in 6 to 20 characters of any kind except line
     * breaks; "abc123" matches, while "abcdef" and "abc12" fail.
     */
    public static Pattern loosePasswordPattern = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$");     //弱密码规则

    /**
     * Needs a lowercase letter, an uppercase letter and a digit in 8 to 20 characters, where
     * [\s\S] also admits whitespace and line breaks; "Abcdefg1" matches, "abcdefg1" fails.
     */
    public static Pattern mediumPasswordPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[\\s\\S]{8,20}$");    //中等密码规则

    /**
     * Adds to the medium rule one character that is not a letter or digit, or an underscore;
     * "Abcdef1!" matches, "Abcdefg1" fails.
     */
    public static Pattern strongPasswordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[\\W|_]).{8,20}$");     //强密码规则

    /**
     * Shared by findPassword. The error path puts back the need-login listener that resetPassword
     * cleared; on success, handleMessage case 14 takes care of it.
     */
    private IResetPasswordCallback resetPasswordCallback = new IResetPasswordCallback() {
        // Only posts 14, so the follow-up, including restoring the listener, runs in
        // handleMessage.
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(14);
        }

        @Override
        public void onError(String code, String error) {
            // Wraps the code and message under what 15, which handleMessage passes to
            // view.showResult.
            Message msg = MessageFactory.getCallFailMessage(15, code, error);
            mHandler.sendMessage(msg);
            if (needLoginListener != null) {
                TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
            }
        }
    };

    public PasswordInputPresenter(Activity activity, IPasswordInputView view) {
        this.activity = activity;
        this.view = view;
        this.countryCode = this.view.getCountryCode();

        this.username = this.view.getAccount();

        this.merchantCode = this.view.getMerchantCode();

        this.verificationCode = this.view.getVerificationCode();

        accountBusiness = new AccountBusiness();
        loginManager = new LoginModel(this.activity, mHandler);
    }

    /**
     * Picks the rule by level: 3 is strong, 2 is medium, and any other value, including 0 or
     * negatives, falls back to the loose rule. For example "Abcdef1!" passes at every level, while
     * "abc123" passes only the loose rule. A null password throws NullPointerException from
     * Pattern.matcher.
     */
    public boolean matchesStrength(String password, int passwordStrength){
        Matcher matcher;

        if( passwordStrength == 3){
            matcher = strongPasswordPattern.matcher(password);
        }else if( passwordStrength == 2 ){
            matcher = mediumPasswordPattern.matcher(password);
        }else{
            matcher = loosePasswordPattern.matcher(password);
        }
        return matcher.matches();
    }

    /**
     * Mode 1 registers and mode 2 resets the password; any other mode does nothing, and the view
     * is not marked busy.
     */
    public void submit(){
        L.i("PasswordInputPresenter", ""+view.getMode());
        switch (view.getMode()){
            case 1: // register
                view.setBusy(true);
                register();
                break;
            case 2: // reset password

                view.setBusy(true);
                resetPassword();
                break;

        }
    }

    //注册
    private void register(){
        TuyaUserRegisterReqBean registerBean = new TuyaUserRegisterReqBean();
        registerBean.setCountryCode(view.getCountryCode());
        registerBean.setUsername(view.getAccount());
        registerBean.setPassword(view.getPassword());
        registerBean.setCompanyName(view.getCompanyName());
        registerBean.setCode(verificationCode);
        registerBean.setIndustryType("illumination");

        // Sends the view's current account, password, domain, country code and company name, the
        // verification code captured at construction, and no ApplyInfoBean.
        loginManager.applyForAccount(view.getAccount(), view.getPassword(), view.getDomain(), view.getCountryCode(),
                verificationCode, view.getCompanyName(), null);
    }

    /**
     * firstApply records the user's first pass in preferences. isTouristUpgrade chooses between
     * routing through message 16 and telling the view the application was sent. Country code and
     * merchant code come from the fields captured at construction.
     */
    private void login(String username, String password, final boolean firstApply, final boolean isTouristUpgrade) {
        TuyaUserLoginWithPwdReqBean loginBean = new TuyaUserLoginWithPwdReqBean();
        loginBean.setPassword(password);
        loginBean.setUsername(username);
        loginBean.setCountryCode(countryCode);
        loginBean.setMerchantCode(merchantCode);

        loginManager.loginWithPassword(loginBean, new ITuyaUserLoginOriginalCallback() {
            @Override
            public void onSuccess(Object result, String loginKey) {
                User user = (User) result;
                onLoginSuccess(user, loginKey);
            }

            @Override
            public void onPreLogin(List permissions, String currentKey) {
            }

            public void onLoginSuccess(User user, String currentKey) {
                // Unit 1 sets the Celsius sign and 2 the Fahrenheit sign; any other value leaves
                // the stored unit as it was.
                if (user.getTempUnit() == 1) {
                    TemperatureUnitUtil.setTempUnit("\u2103");
                } else if (user.getTempUnit() == 2) {
                    TemperatureUnitUtil.setTempUnit("\u2109");
                }

                if (!isTouristUpgrade) {
                    if (firstApply) {
                        // The key is the uid followed by "apply_first_pass", so uid "u1" gives
                        // "u1apply_first_pass".
                        PreferenceUtil.set(user.getUid() + "apply_first_pass", true);
                    }
                    mHandler.sendEmptyMessage(16);
                } else {
                    view.onApplicationSent();
                }
            }

            @Override
            public void onError(String code, String error) {
                // Closes the dialog that applyInfo opened, before the failure is reported under
                // what 17.
                LoadingDialog.dismiss();
                Message msg = MessageFactory.getCallFailMessage(17, code, error);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every message, undoing the view.setBusy(true) made in submit before a request starts.
        view.setBusy(false);
        Result result;
        switch (msg.what) {
            // Both 205 and 209 log in with the view's current account and password and firstApply
            // true. Only 209 passes isTouristUpgrade, so its success ends in
            // view.onApplicationSent instead of message 16.
            case 205:
                login(view.getAccount(), view.getPassword(), true, false);
                break;
            case 206:
                result = (Result) msg.obj;
                // A null obj is ignored and no register error is shown.
                if (result != null) {
                    view.showRegisterError(result.getError());
                }
                break;
            case 209:
                login(view.getAccount(), view.getPassword(), true, true);
                break;
            case 14: // password reset succeeded
                // When Config.counter is exactly 1, it is zeroed and the user is logged in
                // straight away with the stored username and the new password. Any other value
                // shows a success dialog instead.
                if (1 == Config.counter) {
                    Config.counter = 0;
                    loginWithPassword();
                    if (needLoginListener != null) {
                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                    }
                } else {
                    FamilyDialogUtils.showConfirmAndCancelDialog(activity, "",
                            activity.getString(R.string.modify_password_success),
                            activity.getString(R.string.ty_confirm),"",false,false,
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object o) {
                                    // The listener is restored only on confirm, before reLogin is
                                    // asked of the login service; if ServiceManager finds no
                                    // AbsLoginEventService, nothing more happens.
                                    if (needLoginListener != null) {
                                        TuyaHomeSdk.setOnNeedLoginWithTypeListener(needLoginListener);
                                    }
                                    AbsLoginEventService absLoginService
                                            = ServiceManager.getService(AbsLoginEventService.class.getName());
                                    if (absLoginService != null) {
                                        absLoginService.reLogin(activity, false);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }
                            });
                }
                break;
            case 15: // password reset failed
                result = (Result) msg.obj;
                view.showResult(msg.what, result);
                break;
            case 16: // login succeeded
                ApplyPassRouter.open(activity);
                break;
            case 19:
                // Closes this activity by its local class name, opens the apply-pass page, then
                // opens "user_info_complete" with login_guide_bind set to true.
                ActivityStackUtil.finishActivity(activity.getLocalClassName());
                ApplyPassRouter.open(activity);
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_guide_bind", true);
                Router.openPage("user_info_complete", bundle);
                break;
            case 17: // login failed
                result = (Result) msg.obj;
                // "IS_EXISTS" offers the choice dialog only when view.getRegisterFlag() returns 1; every other
                // case passes the failure to the view. msg.obj must be a non-null Result here.
                if ("IS_EXISTS".equals(result.getErrorCode())) {
                    if (1 == view.getRegisterFlag()) {
                        DialogUtil.showChoiceDialog(activity, activity.getString(R.string.user_exists),
                                activity.getString(R.string.direct_login), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ViewTrackerAgent.onClick(dialog, which);
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            directLogin();
                                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                            resetPassword();
                                        }
                                    }
                                });
                    } else {
                        view.showResult(msg.what, (Result) msg.obj);
                    }
                } else {
                    view.showResult(msg.what, (Result) msg.obj);
                }
                break;
            case 18:
            case 20:
            case 21:
                view.showResult(msg.what, (Result) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    private void resetPassword() {
        // The current listener is saved before it is cleared, so the reset runs with no need-login
        // listener set and the error path or case 14 can put the saved one back. Username,
        // merchant code, verification code and country code are the values captured at
        // construction; only the password is read from the view now.
        needLoginListener = TuyaHomeSdk.getNeedLoginWithTypeListener();
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(null);
        findPassword(username, view.getPassword(), merchantCode, verificationCode, countryCode);
    }

    private void findPassword(String username,
                               String password,
                               String merchantCode,
                               String code,
                               String countryCode) {
        TuyaUserFindPwdReqBean bean = new TuyaUserFindPwdReqBean();
        bean.setUsername(username);
        bean.setNewPassword(password);
        bean.setCode(code);
        bean.setCountryCode(countryCode);
        bean.setMerchantCode(merchantCode);
        // Both results are forwarded to resetPasswordCallback, whose methods hold the follow-up.
        PluginManager.service(ITuyaUserPlugin.class)
                .getUserInstance().findPassword(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resetPasswordCallback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resetPasswordCallback.onSuccess();
            }
        });
    }

    /**
     * Runs after a reset when Config.counter is 1, and logs in without the first-pass flag or the
     * tourist upgrade.
     */
    private void loginWithPassword() {
        login(username, view.getPassword(), false, false);
    }

    public void onInfoUpdated(String username, String countryCode, String password, String verificationCode) {

    }

    private void directLogin() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the two helpers the constructor created, guarded against null.
        if (accountBusiness != null) {
            accountBusiness.onDestroy();
        }
        if (loginManager != null) {
            loginManager.onDestroy();
        }
    }

    /**
     * Unlike register, this uses the arguments as given rather than the values captured from the
     * view, sends a null domain and passes the ApplyInfoBean through.
     */
    public void applyInfo(String username, String password,String companyName, String countryCode, String verificationCode,ApplyInfoBean applyInfoBean){
        // The dialog stays up until the registration answers.
        LoadingDialog.show(activity);
        loginManager.applyForAccount(username, password, null, countryCode,
            verificationCode, companyName, applyInfoBean);
    }
}
