/*
 * Runs password login. The constructor shows the current country and subscribes to the SDK event
 * bus, so that a login-close event finishes the activity, and then creates a LoginModel bound to
 * the handler. login checks the build region, sends the request, and its callback posts message 15
 * or 16. After success the country is saved. For a user already marked, the apply-pass screen
 * opens at once; otherwise a permission fetch decides between showing the audit status and opening
 * that screen. Messages 101 to 104 handle agreement pages, and onDestroy unregisters from the bus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginOriginalCallback;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.UserPermissionBean;
import com.tuya.smart.login.base.event.LoginCloseEvent;
import com.tuya.smart.login.base.view.ILoginView;

import java.util.List;

public class LoginPresenter extends BasePresenter implements LoginCloseEvent {

    protected ILoginView loginView;
    private LoginModel loginHelper;
    private String countryName;
    private String countryCode;
    private String flagUrl;
    protected Activity activity;

    public LoginPresenter(Context context, ILoginView loginView) {
        // The cast requires the context to be an Activity, and this is the activity that onEvent
        // finishes.
        this.activity = (Activity) context;
        this.loginView = loginView;
        loadDefaultCountry();
        // This registration is matched by the unregister in onDestroy.
        TuyaSmartSdk.getEventBus().register(this);
        loginHelper = new LoginModel(context, mHandler);
    }

    private void loadDefaultCountry() {
        CountrySelectService service = ServiceManager.getInstance().
                findServiceByInterface(CountrySelectService.class.getName());
        if (service != null) {
            CountryData data = service.getCurrentCountry(activity);
            countryName = data.getCountryName();
            countryCode = data.getCountryCode();
            flagUrl = data.getCountryFlagUrl();
            loginView.showCountry(countryName, countryCode, flagUrl, true);
        }
    }

    public void openCountryPicker() {
        RouteBuilder builder = new RouteBuilder(activity, "country_list");
        Bundle bundle = new Bundle();
        // need_filter is always set here, whatever the current code is.
        bundle.putBoolean("need_filter", true);
        bundle.putString("countryCode", countryCode);
        builder.setRequestCode(1);
        builder.putExtras(bundle);
        Router.navigate(builder);
    }

    private boolean isChinaCode () {
        return "86".equals(countryCode);
    }

    public void onCountryPicked(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored, as are cancelled results and other request codes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            flagUrl = data.getStringExtra("flag_url");
            loginView.showCountry(countryName, countryCode, flagUrl, false);
        }
    }

    /**
     * loginView.onLoginStarted() runs before the region check. A blocked region posts message 17, and no
     * request is sent.
     */
    public void login(String username, String password) {
        loginView.onLoginStarted();
        if (isInternationalRegion()) {
            mHandler.sendEmptyMessage(17);
            return;
        }
        // Reached only when the region check passes, and the request carries the currently
        // selected countryCode.
        TuyaUserLoginWithPwdReqBean loginReqBean = new TuyaUserLoginWithPwdReqBean();
        loginReqBean.setPassword(password);
        loginReqBean.setUsername(username);
        loginReqBean.setCountryCode(countryCode);
        loginHelper.loginWithPassword(loginReqBean, new ITuyaUserLoginOriginalCallback<User>() {
            @Override
            public void onSuccess(User user, String s) {
                handleLoginResult(user,s);
            }

            // Posts 15 before storing the temperature unit: 1 maps to ℃ and 2 to ℉, and any other
            // value leaves the stored unit unchanged.
            public void handleLoginResult(User user, String s) {
                mHandler.sendEmptyMessage(15);
                if (user.getTempUnit() == 1) {
                    TemperatureUnitUtil.setTempUnit("℃");
                } else if (user.getTempUnit() == 2) {
                    TemperatureUnitUtil.setTempUnit("℉");
                }
            }

            @Override
            public void onError(String code, String error) {
                // Failure becomes message 16 with the code and text, which handleMessage hands to
                // the view as a Result.
                Message msg = MessageFactory.getCallFailMessage(16, code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onPreLogin(List<String> list, String s) {
            }
        });
    }

    // the international build does not allow logging in with a mainland China phone code
    private boolean isInternationalRegion() {
        // Blocks only when both conditions hold. Region "international" with code "86" is blocked,
        // while "international" with code "1" passes, as does code "86" with any other region
        // value.
        return getRegion().equals("international") && isChinaCode();
    }

    private String getRegion() {
        // Stays "international" if the package lookup fails; otherwise the "region" meta-data
        // value replaces it.
        String region = "international";
        try {
            ApplicationInfo appInfo = ServiceManager.getApplication().getPackageManager()
                    .getApplicationInfo(ServiceManager.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            region = appInfo.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return region;
    }

    private void saveCountryInfo() {
        // Called only for message 15, so a failed login leaves the stored country untouched.
        LocalStorage.put("countryName", countryName);
        LocalStorage.put("phoneCode", countryCode);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                saveCountryInfo();
                loginView.showResult(msg.what, null);
                // The flag is stored per user under the uid plus "apply_first_pass". Once it is
                // set, later logins by that user skip the permission fetch.
                if (PreferenceUtil.getBoolean(TuyaHomeSdk.getUserInstance().getUser().getUid()+ "apply_first_pass")){
                    ApplyPassRouter.open(activity);
                } else {
                    loginHelper.fetchPermission();
                }
                break;
            case 16:
                loginView.onLoginStopped();
                loginView.showResult(msg.what, (Result) msg.obj);
                break;
            case 707:
                loginView.hideLoading();
                UserPermissionBean permissionBean = (UserPermissionBean) ((Result) msg.obj).getObj();
                // Account types 1 and 2 see their audit status. Any other type gets the flag set
                // and goes to the apply-pass screen.
                if (permissionBean.getAccountType() == 2 || permissionBean.getAccountType() == 1) {
                    loginView.showAuditStatus(permissionBean.getAuditStatus());
                } else {
                    PreferenceUtil.set(TuyaHomeSdk.getUserInstance().getUser().getUid()+"apply_first_pass", true);
                    ApplyPassRouter.open(activity);
                }
                break;
            case 708:
                loginView.hideLoading();
                // A failed permission fetch is shown as audit status -1.
                loginView.showAuditStatus(-1);
                break;
            case 101:
                CommonConfigBean commonConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                loginView.hideLoading();
                openAgreementPage(commonConfigBean.getPrivacy(), activity.getString(R.string.privacy));
                break;
            case 102:
                loginView.hideLoading();
                break;
            case 103:
                loginView.hideLoading();
                CommonConfigBean config = (CommonConfigBean) ((Result) msg.obj).getObj();
                openAgreementPage(config.getService_url(), activity.getString(R.string.service_agreement));
                break;
            case 104:
                loginView.hideLoading();
                break;
            case 17:
                // Blocked region, posted by login itself; it is shown like a failure but carries
                // no Result.
                loginView.onLoginStopped();
                loginView.showResult(msg.what, null);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        // Unregistered before the helper and base teardown.
        TuyaSmartSdk.getEventBus().unregister(this);

        if (loginHelper != null) {
            loginHelper.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onEvent(UnusedHolder event) {
        // Any login-close event finishes the activity this presenter was built with.
        activity.finish();
    }

    public void onExtraInfo(String countryCode, String countryName, String flagUrl, String phoneCode) {
    }


    void openAgreementPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        Router.openUrl(activity, url, bundle);
    }
}
