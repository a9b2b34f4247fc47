/*
 * Handles country selection and verification-code sending for a registration screen.
 * openCountryList routes to the country list with request code 1, and onCountrySelected accepts
 * the answer only for that code together with RESULT_OK. sendValidateCode asks the user plugin for
 * a code and posts what 12 on success or 13 on failure to mHandler. handleMessage then hands
 * either one to view.showResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.TuyaUserSendCodeReqBean;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.login.base.view.IRegisterView;
import com.tuya.smart.sdk.api.IResultCallback;

public class RegisterPresenter extends BasePresenter {
    private Activity activity;
    private IRegisterView view;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    public RegisterPresenter(Context context, IRegisterView view) {
        activity = (Activity) context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void goToValidateCode(String code, String countryCode, String flagUrl) {
        // Passes true as the last flag, where onCountrySelected passes false for the same call.
        view.showCountry(code, countryCode, flagUrl, true);
        L.i("RegisterPresenter",countryCode);
    }

    public void openCountryList() {
        RouteBuilder uriBuilder = new RouteBuilder(activity, "country_list");
        uriBuilder.setRequestCode(1);
        Bundle bundle = new Bundle();
        // need_filter is true for every country code except "86", including when the view has
        // none.
        bundle.putBoolean("need_filter", !isChinaCountry());
        uriBuilder.putExtras(bundle);
        Router.route(uriBuilder);
    }

    private boolean isChinaCountry() {
        return view.getCountryCode() != null && "86".equals(view.getCountryCode());
    }

    public void onCountrySelected(int requestCode, int resultCode, Intent data) {
        L.d("RegisterPresenter", "onActivityResult " + requestCode + "   " + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Reads the name, phone code and flag URL from the returned Intent; a missing extra
            // reaches showCountry as null.
            String countryName = data.getStringExtra("COUNTRY_NAME");
            String code = data.getStringExtra("PHONE_CODE");
            String flagUrl = data.getStringExtra("flag_url");
            view.showCountry(countryName, code, flagUrl, false);
        }
    }

    public void sendValidateCode(String phoneNumber, String countryCode, final int codeType) {
        TuyaUserSendCodeReqBean bean = new TuyaUserSendCodeReqBean();
        bean.setCountryCode(countryCode);
        bean.setUsername(phoneNumber);
        // codeType is passed to the plugin unchanged.
        bean.setCodeType(codeType);

        PluginManager.service(ITuyaUserPlugin.class)
                .getUserInstance().getValidateCode(bean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Wraps the error code and message so that showResult receives both under what 13.
                Message msg = MessageFactory.getCallFailMessage(13,
                        code, error);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = MessageFactory.getMessage(12);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 12:
                L.i("RegisterPresenter","MSG_SEND_VALIDATE_CODE_SUCCESS");
                view.showResult(msg.what, (Result) msg.obj);
                break;
            case 13:
                L.i("RegisterPresenter","MSG_SEND_VALIDATE_CODE_ERROR");
                view.showResult(msg.what, (Result) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }
}
