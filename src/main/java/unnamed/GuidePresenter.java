/*
 * Backs the guide screen. It shows the current country, opens a country picker, and registers a
 * guest account with the selected code through PasswordLoginModel. Replies return on the handler
 * as message 1001, which opens the apply-pass screen, or 1002, which shows an error dialog. A
 * UserBusiness is created and held only so that it can be released in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.base.view.IGuideView;

public class GuidePresenter extends BasePresenter {

    private final IGuideView guideView;
    private UserBusiness guideHelper;
    private String countryName;
    private String countryCode;
    private final Context context;
    private final PasswordLoginModel guestModel;

    /**
     * guestModel is created before loadDefaultCountry so the view may call registerGuest as
     * soon as it receives the country.
     */
    public GuidePresenter(Context context, IGuideView guideView) {
        this.context = context;
        this.guideView = guideView;
        guestModel = new PasswordLoginModel(context, mHandler);
        initGuideHelper();
        loadDefaultCountry();
    }

    private void initGuideHelper() {
        guideHelper = new UserBusiness();
    }

    private void loadDefaultCountry() {
        CountrySelectService service = ServiceManager.getInstance()
                .findServiceByInterface(CountrySelectService.class.getName());
        // Without a CountrySelectService nothing is shown and countryCode stays null until a
        // country is picked.
        if (service != null) {
            CountryData data = service.getCurrentCountry(context);
            countryName = data.getCountryName();
            countryCode = data.getCountryCode();
            guideView.showCountry(countryName, countryCode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                guideView.onRequestEnded();
                User user = (User) ((Result) msg.obj).getObj();
                ApplyPassRouter.open(context);
                break;
            case 1002:
                Result result = (Result) msg.obj;
                guideView.onRequestEnded();
                ErrorDialogUtil.showError(context, result.errorCode, result.error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }



    /**
     * When offline, only guideView.showNoNetwork() runs. Otherwise guideView.onRequestStarted()
     * runs before the request, and guideView.onRequestEnded() is called on either reply.
     */
    public void registerGuest(String account) {
        if (NetworkUtil.networkAvailable(context)) {
            guideView.onRequestStarted();
            // Sends whatever countryCode loadDefaultCountry or the last pick has set.
            guestModel.registerGuest(countryCode, account, "{\"group\": 1}");
        } else {
            guideView.showNoNetwork();
        }

    }

    public void openCountryPicker() {
        RouteBuilder builder = new RouteBuilder(context, "country_list");
        Bundle bundle = new Bundle();

        bundle.putString("countryCode", countryCode);
        // need_filter is set for any code other than "86", including a null code, so code "1"
        // sends need_filter true; for "86" the key is left out of the bundle.
        if(!isChinaCode())
            bundle.putBoolean("need_filter", true);
        builder.putExtras(bundle);
        // Request code 1 must match the check in onCountryPicked.
        builder.setRequestCode(1);
        Router.navigate(builder);
    }

    /**
     * Compares as strings, so a null countryCode gives false.
     */
    private boolean isChinaCode () {
        return "86".equals(countryCode);
    }

    /**
     * Only a successful result for request code 1 updates the stored name and code; no flag URL is
     * kept here.
     */
    public void onCountryPicked(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            guideView.showCountry(countryName, countryCode);
        }
    }

    /**
     * guestModel is released before the base teardown and guideHelper after it.
     */
    @Override
    public void onDestroy() {
        if (guestModel != null) {
            guestModel.onDestroy();
        }
        super.onDestroy();
        if (guideHelper != null) {
            guideHelper.onDestroy();
        }
    }
}
