/*
 * Presenter for an account-entry screen that keeps the selected country (name, phone code, flag
 * URL), shows it in the view, and asks the backend to send verification or bind codes. The country
 * comes from the device's current country or from the constructor, and is replaced when the
 * country list activity returns. Every code request ends by posting message 12 on success or 13 on
 * failure to mHandler. handleMessage then clears the busy state and tells the view. Results from
 * other screens either return the entered account to the caller, finish the activity or navigate
 * on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.utils.CountryUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.sdk.api.IResultCallback;

public class AccountInputPresenter
        extends BasePresenter {
    private Activity activity;
    private IAccountInputView view;
    /**
     * Phone code of the selected country; verifyBindCode sends this stored value rather than a
     * parameter.
     */
    private String countryCode;
    private String countryName;
    private String countryFlagUrl;
    private UserBusiness model;

    public AccountInputPresenter(Activity activity, IAccountInputView view) {
        this.activity = activity;
        this.view = view;
        // view must be assigned before this call, because initCountry pushes the detected country
        // to it at once.
        this.initCountry();
        this.model = new UserBusiness();
    }

    /**
     * Uses the caller's country and shows it with no flag URL; countryFlagUrl stays null until a
     * country is picked from the list.
     */
    public AccountInputPresenter(Activity activity, IAccountInputView view, String countryCode, String countryName) {
        this.activity = activity;
        this.view = view;
        this.view.showCountry(countryName, countryCode, null,true);
        this.model = new UserBusiness();
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    /**
     * Reads the current country from CountryUtils, stores its three fields and shows them with
     * true as the last argument, which handleActivityResult passes as false after a user pick.
     */
    private void initCountry() {
        CountryData country = CountryUtils.getCurrentCountry(this.activity);
        this.countryName = country.getCountryName();
        this.countryCode = country.getCountryCode();
        this.countryFlagUrl = country.getCountryFlagUrl();
        this.view.showCountry(this.countryName, this.countryCode, this.countryFlagUrl,true);
        L.i("AccountInputPresenter", country.getCountryCode());
    }

    /**
     * Passes the current phone code under country_code and uses request code 998, the case in
     * which handleActivityResult reads back the picked country.
     */
    public void openCountryList() {
        Intent intent = new Intent(this.activity, CountryListActivity.class);
        intent.putExtra("country_code", this.countryCode);
        this.activity.startActivityForResult(intent, 998);
    }

    /**
     * Acts only when resultCode is RESULT_OK; any other result, or an unlisted requestCode,
     * changes nothing. Cases 1 and 998 need data to be non-null and to carry COUNTRY_NAME,
     * PHONE_CODE and flag_url.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        L.d("AccountInputPresenter", "onActivityResult " + requestCode + "   " + resultCode);
        switch (requestCode) {
            case 140: {
                if (resultCode != Activity.RESULT_OK) break;
                this.activity.setResult(Activity.RESULT_OK);
                ActivityNavigator.navigate(this.activity, 1);
                break;
            }
            case 1: {
                if (resultCode != Activity.RESULT_OK) break;
                this.countryName = data.getStringExtra("COUNTRY_NAME");
                this.countryCode = data.getStringExtra("PHONE_CODE");
                this.countryFlagUrl = data.getStringExtra("flag_url");
                this.view.showCountry(this.countryName, this.countryCode, this.countryFlagUrl,false);
                break;
            }
            case 1001: {
                if (resultCode != Activity.RESULT_OK) break;
                // Returns what the user typed, read from the view, so the caller gets the phone
                // and country code along with RESULT_OK.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("phone", this.view.getAccount());
                resultIntent.putExtra("country_code", this.view.getCountryCode());
                this.activity.setResult(Activity.RESULT_OK, resultIntent);
                ActivityNavigator.navigate(this.activity, 1);
                break;
            }
            case 998: {
                if (resultCode != Activity.RESULT_OK) break;
                this.countryName = data.getStringExtra("COUNTRY_NAME");
                this.countryCode = data.getStringExtra("PHONE_CODE");
                this.countryFlagUrl = data.getStringExtra("flag_url");
                this.view.showCountry(this.countryName, this.countryCode, this.countryFlagUrl,false);
                break;
            }
            // 999 closes this screen without setting a result of its own.
            case 999: {
                if (resultCode != Activity.RESULT_OK) break;
                this.activity.finish();
                break;
            }
            case 141: {
                if (resultCode != Activity.RESULT_OK) break;
                this.activity.setResult(Activity.RESULT_OK);
                ActivityNavigator.navigate(this.activity, 1);
                break;
            }
        }
    }

    /**
     * Same as resendVerifyCode; neither marks the view busy, though handleMessage still clears it.
     */
    public void sendVerifyCode(String countryCode, String username, int type) {
        this.requestValidateCode(countryCode, username, type);
    }

    /**
     * Builds the send-code request and calls the user plugin found through PluginManager; the
     * callback only posts messages, so all view updates happen in handleMessage.
     */
    private void requestValidateCode(final String countryCode, final String username, int codeType) {
        TuyaUserSendCodeReqBean requestBean = new TuyaUserSendCodeReqBean();
        requestBean.setCountryCode(countryCode);
        requestBean.setUsername(username);
        requestBean.setCodeType(codeType);
        PluginManager.service(ITuyaUserPlugin.class).getUserInstance().getValidateCode(requestBean, new IResultCallback() {
            @Override
            public void onSuccess() {
                Message message = MessageFactory.getMessage(12);
                AccountInputPresenter.this.mHandler.sendMessage(message);
            }

            @Override
            public void onError(String code, String error) {
                // MessageFactory wraps code and error into the failure message whose obj
                // handleMessage casts to Result.
                Message message = MessageFactory.getCallFailMessage(13, code, error);
                AccountInputPresenter.this.mHandler.sendMessage(message);
            }
        });
    }

    public void sendBindCode(String account, String sid) {
        // Paired with view.setBusy(false), which handleMessage calls for every message.
        this.view.setBusy(true);
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(account, sid, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Message message = MessageFactory.getCallFailMessage(13, code, error);
                AccountInputPresenter.this.mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                AccountInputPresenter.this.mHandler.sendEmptyMessage(12);
            }
        });
    }

    /**
     * Marks the view busy, then asks UserBusiness to send an email bind code using the presenter's
     * stored countryCode; success and failure post 12 and 13 as the other requests do.
     */
    public void verifyBindCode(String email, String code) {
        this.view.setBusy(true);
        this.model.sendEmailBindCode(email, this.countryCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                Message message = MessageFactory.getCallFailMessage(13, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                AccountInputPresenter.this.mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                AccountInputPresenter.this.mHandler.sendEmptyMessage(12);
            }
        });
    }

    public void resendVerifyCode(String countryCode, String username, int codeType) {
        this.requestValidateCode(countryCode, username, codeType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch for every message, so it also undoes view.setBusy(true) from the bind
        // calls.
        this.view.setBusy(false);
        switch (msg.what) {
            case 12: {
                this.view.onCodeSent();
                break;
            }
            case 13: {
                // Case 13 expects msg.obj to be the Result built by
                // MessageFactory.getCallFailMessage.
                this.view.showResult(msg.what, (Result) msg.obj);
                break;
            }
        }
        // Other message codes only clear the busy state before BasePresenter handles them.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Releases the UserBusiness after the base presenter has shut down.
        super.onDestroy();
        if (null != this.model) {
            this.model.onDestroy();
        }
    }
}
