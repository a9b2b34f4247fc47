/*
 * Drives a verification-code screen: it reads account, country code and code type from the view,
 * sends, checks and binds codes through the user SDK and the bind business, and logs in with a
 * code. Most asynchronous callbacks post a numeric message to mHandler, and handleMessage turns
 * each into a view update, a countdown or the post-login route. A successful send (12) starts a
 * 60-second ResendTimer that reports remaining seconds to the view. A login (15) stores country
 * info and then opens the pass screen or has the helper fetch permissions, handled as 707 or 708.
 * onDestroy releases the helpers and cancels the timer.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserCheckValidateCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserQueryMerchantWithCodeReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.bean.UserPermissionBean;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class VerificationCodeInputPresenter extends BasePresenter {

    /**
     * Only used for the automatic code request made by the constructor.
     */
    private int codeType;
    /**
     * Filled by loadCountryInfo and written to local storage only on login success.
     */
    protected String phoneCode;
    private String countryCode;
    private String countryName;
    protected boolean hasFailed;
    private LoginModel loginHelper;
    /**
     * Captured from the view once at construction and used by queryMerchants; loginWithCode reads
     * the view again, so an account edited later reaches login but not the merchant query.
     */
    private String username;
    private IVertificationInputView view;
    private Activity activity;
    private UserBusiness bindBusiness;

    /**
     * Holds the running ResendTimer; it is replaced on each 12 and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    public VerificationCodeInputPresenter(Activity context, IVertificationInputView view) {
        this.activity = context;
        this.view = view;
        if (this.view != null) {
            this.username = this.view.getAccount();
            this.countryCode = this.view.getCountryCode();
            this.codeType = this.view.getCodeType();
        }

        // The helper is given mHandler, so its results arrive in handleMessage alongside this
        // class's own messages.
        loginHelper = new LoginModel(activity, mHandler);
        loadCountryInfo();

        // checkVerifyCode and bindEmail both go through this business object.
        bindBusiness = new UserBusiness();
        // A code is requested at construction only when view.getCodeType() returns 2, Config.enabled is true
        // and Config.counter is not 1.
        if(view.getCodeType() == 2 ){
            if (Config.counter != 1 && Config.enabled) {
                sendValidateCode(this.username, this.countryCode, this.codeType);
            }
        }
    }

    /**
     * The code from service.getLoginCountryAbbr(activity) wins, and
     * service.getLocaleCountryAbbr(activity) is the fallback when it is empty. Without the service,
     * countryName and phoneCode stay null, and saveCountryInfo later passes those nulls on.
     */
    private void loadCountryInfo() {
        CountrySelectService service = ServiceManager.getInstance().getService(CountrySelectService.class.getName());
        if (null != service) {
            String shareCountryCode = service.getLoginCountryAbbr(activity);
            if (!TextUtils.isEmpty(shareCountryCode)) {
                this.countryName = service.getCountryName(shareCountryCode);
                this.phoneCode = service.getPhoneCode(shareCountryCode);
            } else {
                String shareCountryValue = service.getLocaleCountryAbbr(activity);
                this.countryName = service.getCountryName(shareCountryValue);
                this.phoneCode = service.getPhoneCode(shareCountryValue);
            }
        }
    }

    public void sendBindVerifyCode(String account, String sid) {
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance()
            .sendBindVerifyCode(account, sid, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Failure posts 13 with the error code and message; success posts 12, which
                    // starts the countdown exactly as a normal send does.
                    Message message = MessageFactory.getCallFailMessage(13,
                            code, error);
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess() {
                    mHandler.sendEmptyMessage(12);
                }
            });

    }

    /**
     * When view.isPhone() is true the contact is stored as a mobile number prefixed with the user's
     * phone code and a dash: "86" and "13800000000" give "86-13800000000". Otherwise it is stored
     * as the email. Nothing is saved when no user is logged in.
     */
    private void saveUserContact(String contact){
        User user =  TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            if (view.isPhone()){
                // bindMobile sets the phone code on its own user object before calling this.
                user.setMobile(user.getPhoneCode() + "-" + contact);
            } else {
                user.setEmail(contact);
            }
            TuyaHomeSdk.getUserInstance().saveUser(user);
        }
    }

    public void checkVerifyCode(String contact, String verifyCode) {

        // Requests a bind code for the contact with the stored country code; results reuse the
        // 12/13 pair, so success restarts the countdown.
        bindBusiness.sendEmailBindCode(contact, countryCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                Message message = MessageFactory.getCallFailMessage(13,
                        businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                mHandler.sendEmptyMessage(12);
            }
        });

    }

    /**
     * Most codes go straight to view.showResult with msg.obj cast to Result. Messages posted with
     * sendEmptyMessage, such as 15, carry a null obj. super.handleMessage runs after every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                L.i("VerificationCodeInputPresenter", "MSG_SEND_VALIDATE_CODE_SUCCESS");
                // Every successful code request lands here, so each resend restarts a fresh
                // 60-second countdown.
                startCountDown();
                break;
            case 13:
                L.i("VerificationCodeInputPresenter", "FAIL");
                // The Result in msg.obj is passed to the view as is.
                view.showResult(msg.what, (Result) msg.obj);
                hasFailed = false;
                break;
            case 15:
                L.i("VerificationCodeInputPresenter", "MSG_LOGIN_SUCCESS");
                view.showResult(msg.what,null);
                // Country info is stored before routing, so it is saved whichever branch follows.
                saveCountryInfo();
                // The flag key is the user id followed by "apply_first_pass"; once case 707 has
                // set it, later logins open the pass screen directly without fetching permissions.
                if(PreferenceUtil.getBoolean(TuyaHomeSdk.getUserInstance().getUser().getUid() + "apply_first_pass")){
                    ApplyPassRouter.open(activity);
                }else{
                    // Otherwise the helper fetches permissions, and cases 707 and 708 handle the
                    // outcome.
                    loginHelper.fetchPermission();
                }
                break;
            case 16:
                L.i("VerificationCodeInputPresenter", "MSG_LOGIN_ERROR");
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 17:
                L.i("VerificationCodeInputPresenter", "MSG_VERTIFY_CODE_ERROR");
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 27:
                L.i("VerificationCodeInputPresenter", "MSG_MULTI_MERCHANT_CODE");
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 18:
                L.i("VerificationCodeInputPresenter", "MSG_VERTIFY_CODE_OK");
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 19: // bind mobile failed
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 20: // bind mobile succeeded
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 21: // bind email failed
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 22: // bind email succeeded
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 24:
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 25:
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 26:
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 707: // user permission fetched
                // The loading dialog is dismissed before branching, on both the success and
                // failure codes.
                LoadingDialog.dismiss();
                // msg.obj must be a Result wrapping a UserPermissionBean; any other payload throws
                // ClassCastException.
                UserPermissionBean userPermissionBean = (UserPermissionBean) ((Result) msg.obj).getObj();
                // Account types 1 and 2 show their audit status; any other type sets the flag for
                // this user and opens the pass screen.
                if(userPermissionBean.getAccountType() == 2 || userPermissionBean.getAccountType() == 1){
                    view.showAuditStatus(userPermissionBean.getAuditStatus());
                }else{
                    PreferenceUtil.set(TuyaHomeSdk.getUserInstance().getUser().getUid() + "apply_first_pass",true);
                    ApplyPassRouter.open(activity);
                }
                break;
            case 708: // user permission fetch failed
                LoadingDialog.dismiss();
                // -1 is passed in place of an audit status when the fetch fails.
                view.showAuditStatus(-1);
                break;
            default:
                break;
        }
        // Every message, handled here or not, also goes to the base presenter, whose return value
        // is returned.
        return super.handleMessage(msg);

    }

    private void saveCountryInfo() {
        LocalStorage.put("countryName", this.countryName);
        LocalStorage.put("phoneCode", this.phoneCode);
    }

    public void loginWithCode(){
        // Account and code are read from the view at call time, while the country code is the one
        // captured at construction.
        String username = view.getAccount();
        String code = view.getCode();
        TuyaUserLoginWithCodeReqBean tuyaUserLoginWithCodeReqBean = new TuyaUserLoginWithCodeReqBean();
        tuyaUserLoginWithCodeReqBean.setCode(code);
        tuyaUserLoginWithCodeReqBean.setUsername(username);
        tuyaUserLoginWithCodeReqBean.setCountryCode(this.countryCode);
        tuyaUserLoginWithCodeReqBean.setMerchantCode(view.getMerchantCode());
        loginHelper.loginWithCode(tuyaUserLoginWithCodeReqBean, new ITuyaUserLoginCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLogin((User) result);
            }

            @Override
            public void onPreLogin(List groups) {
                // Only more than one group posts 27 with the list so the view can choose a
                // merchant; zero or one group posts nothing here.
                if(groups !=null && groups.size() > 1){
                    mHandler.sendMessage(MessageFactory.getResultMessage(27, groups));
                }
            }

            private void handleLogin(User user) {
                // The User is not used; only 15 is posted, and handleMessage reads the user back
                // from the SDK.
                mHandler.sendEmptyMessage(15);
            }

            @Override
            public void onError(String code, String error) {
                // Login failure posts 16 with the error code and message.
                Message message = MessageFactory.getCallFailMessage(16,
                        code, error);
                mHandler.sendMessage(message);

            }
        });
    }

    public void onPreBind(String first, String second, String third, String fourth) {

    }


    public void onPreVerify(String first, String second, String third, String fourth) {

    }

    public void onPreSend(String first, String second, String third, String fourth) {

    }

    public void openNotReceiveHelp(final String type) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean config) {
                // Exactly "not_receive_message_url" selects the message help page and any other
                // type selects the email page; an empty URL opens nothing, and a service error
                // shows an error dialog instead.
                if(type.equals("not_receive_message_url")){
                    if (!TextUtils.isEmpty(config.getNot_receive_message_url())) {
                        openWebUrl(config.getNot_receive_message_url());
                    }
                }else{
                    if (!TextUtils.isEmpty(config.getNot_receive_email_url())) {
                        openWebUrl(config.getNot_receive_email_url());
                    }
                }

            }
            @Override
            public void onError(String code, String error) {
                ErrorDialogUtil.show(activity, code, error);
            }
        });

    }

    public void openWebUrl(String url) {
        // Builds the bundle for the "tuyaweb" route: the url, a title from string resources, Login
        // false and Toolbar true.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", activity.getResources().getString(AppResources.StringRes.ty_not_receive));
        bundle.putBoolean("Login", false);
        bundle.putBoolean("Toolbar", true);
        Router.open(Router.build(activity, "tuyaweb", bundle));
    }

    private void startCountDown() {
        // Cancelling the previous timer keeps a resend from running two countdowns that both
        // update the view.
        if (countDownTimer != null) countDownTimer.cancel();
        // 60 000 ms in total with a tick every 1 000 ms; each tick reports whole seconds left.
        countDownTimer = new ResendTimer(60 * 1000, 1000);
        countDownTimer.start();
        view.onCountdownStarted();
    }

    public void checkValidateCode(String code, String userName) {
        TuyaUserCheckValidateCodeReqBean tuyaUserCheckValidateCodeReqBean = new TuyaUserCheckValidateCodeReqBean();
        tuyaUserCheckValidateCodeReqBean.setCode(code);
        tuyaUserCheckValidateCodeReqBean.setUsername(userName);
        tuyaUserCheckValidateCodeReqBean.setCountryCode(countryCode);
        // Code type is fixed at 1 here, regardless of the codeType field.
        tuyaUserCheckValidateCodeReqBean.setCodeType(1);

        PluginManager.service(ITuyaUserPlugin.class).getUserInstance()
                .checkValidateCode(tuyaUserCheckValidateCodeReqBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Failure posts 17 and success 18, the same codes queryMerchants uses.
                Message message = MessageFactory.getCallFailMessage(17,
                        code, error);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                Message message = MessageFactory
                        .getMessage(18);
                mHandler.sendMessage(message);
            }
        });
    }

    public void queryMerchants(String validCode) {

        TuyaUserQueryMerchantWithCodeReqBean tuyaUserQueryMerchantWithCodeReqBean = new TuyaUserQueryMerchantWithCodeReqBean();
        tuyaUserQueryMerchantWithCodeReqBean.setCode(validCode);
        tuyaUserQueryMerchantWithCodeReqBean.setUsername(this.username);
        // Uses the username captured at construction rather than an argument.
        tuyaUserQueryMerchantWithCodeReqBean.setCountryCode(countryCode);

        PluginManager.service(ITuyaUserPlugin.class).getUserInstance()
                .queryMerchantList(tuyaUserQueryMerchantWithCodeReqBean, new ITuyaUserResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast unchecked to a list of merchant beans.
                showMerchants((List<TuyaMerchantBean>) result);
            }

            private void showMerchants(List<TuyaMerchantBean> merchantBeanList) {
                // A null or empty list posts nothing, so the view gets no result; otherwise 18
                // carries only the first merchant's code.
                if (merchantBeanList != null && merchantBeanList.size() > 0) {
                    Message message = MessageFactory.getResultMessage(18, merchantBeanList.get(0).getMerchantCode());
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Errors share 17 with checkValidateCode.
                Message message = MessageFactory.getCallFailMessage(17, code, error);
                mHandler.sendMessage(message);
            }

        });

    }

    public void sendValidateCode(String username, String countryCode, int codeType) {


        TuyaUserSendCodeReqBean tuyaUserSendCodeReqBean = new TuyaUserSendCodeReqBean();
        tuyaUserSendCodeReqBean.setCountryCode(countryCode);
        tuyaUserSendCodeReqBean.setUsername(username);
        // The constructor also calls this; failure posts 13 and success 12, which starts the
        // countdown.
        tuyaUserSendCodeReqBean.setCodeType(codeType);

        PluginManager.service(ITuyaUserPlugin.class).getUserInstance()
                .getValidateCode(tuyaUserSendCodeReqBean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message message = MessageFactory.getCallFailMessage(13,
                        code, error);
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                Message message = MessageFactory
                        .getMessage(12);
                mHandler.sendMessage(message);
            }
        });

    }

    public void bindMobile(final String countryCodeValue, final String mobile, String vertifiCode) {

            TuyaHomeSdk.getUserInstance().bindMobile(countryCodeValue, mobile, vertifiCode, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    Message message = MessageFactory.getCallFailMessage(19,
                            code, error);
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess() {
                    // 20 is posted before the local user is updated, so the view hears of success
                    // before the phone code and mobile are saved.
                    mHandler.sendEmptyMessage(20);
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null) {

                        // The bound country code becomes this user's phone code, saveUserContact
                        // stores the mobile with a phone-code prefix, and this user is then saved
                        // as well.
                        user.setPhoneCode(countryCodeValue);
                        saveUserContact(mobile);
                        TuyaHomeSdk.getUserInstance().saveUser(user);
                        L.i("VerificationCodeInputPresenter", "bindMobile success ");
                    }
                }
            });

    }

    /**
     * The local contact is saved before 22 is posted. Whether it is stored as mobile or email
     * depends on view.isPhone(), not on this being an email bind.
     */
    public void bindEmail(String countryCode, String email, String verifyCode, String sid) {

        bindBusiness.bindEmail(countryCode, email, sid, verifyCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                // Failure posts 21 with the response's error code and message.
                Message message = MessageFactory.getCallFailMessage(21,
                        businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                saveUserContact(email);
                mHandler.sendEmptyMessage(22);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the login helper and bind business and cancels the timer, so countdown ticks
        // stop reaching the view.
        super.onDestroy();
        loginHelper.onDestroy();
        if(null != bindBusiness)
            bindBusiness.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * A non-static inner class, so its callbacks can reach the presenter's view.
     */
    class ResendTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时总时长（总共多少毫秒）
         * @param countDownInterval 倒计时间隔（每隔多少毫秒触发一次）
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 45 300 ms left shows 45.
            view.showCountdown((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When time runs out, the countdown display is ended first and then resend is enabled.
            view.onCountdownEnded();
            view.enableResend();
        }
    }


}
