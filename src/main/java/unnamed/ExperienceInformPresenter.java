/*
 * Drives the experience-mode info screen. During construction it shows the current country and a
 * list of feature descriptions. The country picker is opened with request code 1, and
 * onCountryPicked replaces the stored name, code and flag that registerGuest then uses. In
 * handleMessage, 1001 opens the apply-pass screen and 1002 shows an error dialog. 1003 and 1005
 * open the privacy policy or service agreement page, and 1004 and 1006 only hide loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IExperienceInformView;

import java.util.ArrayList;

/**
 * Presenter for the experience-mode info screen. It holds the selected country and registers a
 * guest account through PasswordLoginModel, with replies arriving as messages 1001 to 1006.
 */
public class ExperienceInformPresenter extends BasePresenter {
    private Activity activity;
    private IExperienceInformView informView;
    private PasswordLoginModel guestModel;
    private String countryName;
    private String countryCode;
    private String flagUrl;

    public ExperienceInformPresenter(Activity activity, IExperienceInformView informView) {
        this.activity = activity;
        this.informView = informView;
        // The model is built before either loader runs, and both loaders call the view, so the
        // view must be ready when the presenter is constructed.
        guestModel = new PasswordLoginModel(activity, mHandler);
        loadDefaultCountry();
        loadExperienceFeatures();
    }

    private void loadDefaultCountry() {
        CountrySelectService service = ServiceManager.getInstance().
                findServiceByInterface(CountrySelectService.class.getName());
        // Without a CountrySelectService the country fields stay null and nothing is shown, so
        // registerGuest sends a null country code until a country is picked.
        if (service != null) {
            CountryData data = service.getCurrentCountry(activity);
            countryName = data.getCountryName();
            countryCode = data.getCountryCode();
            flagUrl = data.getCountryFlagUrl();
            informView.showCountry(countryName, countryCode, flagUrl, true);
        }
    }

    private void loadExperienceFeatures() {
        ArrayList<ExperienceFeatureItemBean> features = new ArrayList<>();
        String featuresString = activity.getString(R.string.login_anonymous_contents);
        // The guest-mode item always comes first, even when the resource string is empty.
        features.add(buildGuestFeature());
        if (!TextUtils.isEmpty(featuresString)) {
            // alternating title/content pairs
            String[] split = featuresString.split("<&&>");
            // Only an even count is used, and an odd count drops all pairs. "A<&&>a<&&>B<&&>b"
            // gives (A, a) and (B, b). "A<&&>" splits into a single part, because split drops
            // trailing empty strings, so only the guest item remains.
            if (split.length % 2 == 0) {
                for (int i = 0; i < split.length; i++) {
                    ExperienceFeatureItemBean feature = new ExperienceFeatureItemBean();
                    feature.setTitle(split[i]);
                    // The pre-increment reads the content and moves i past it, so each pass uses
                    // up two entries.
                    feature.setContent(split[++i]);
                    features.add(feature);
                }
            }

        }
        informView.showFeatures(features);
    }

    private ExperienceFeatureItemBean buildGuestFeature() {
        ExperienceFeatureItemBean featureItemBean = new ExperienceFeatureItemBean();
        featureItemBean.setTitle(activity.getString(R.string.login_guide_mode));
        featureItemBean.setContent(activity.getString(R.string.login_anonymous_subtitle));
        return featureItemBean;
    }

    public void openCountryPicker() {
        RouteBuilder builder = new RouteBuilder(activity, "country_list");
        Bundle bundle = new Bundle();

        bundle.putString("countryCode", countryCode);
        builder.putExtras(bundle);
        // Request code 1 is the value onCountryPicked checks for.
        builder.setRequestCode(1);
        Router.navigate(builder);
    }

    /**
     * When offline, only informView.showNoNetwork() runs and no request is made. Otherwise the progress view
     * is shown before the request, and the reply is message 1001 or 1002.
     */
    public void registerGuest(String account) {
        if (NetworkUtil.networkAvailable(activity)) {
            informView.onRequestStarted();
            guestModel.registerGuest(countryCode, account, "{\"group\": 1}");
        } else {
            informView.showNoNetwork();
        }
    }

    public void onCountryPicked(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = intent.getStringExtra("COUNTRY_NAME");
            countryCode = intent.getStringExtra("PHONE_CODE");
            flagUrl = intent.getStringExtra("flag_url");
            // The last argument is false for a picked country and true for the initial one.
            informView.showCountry(countryName, countryCode, flagUrl, false);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                Result result = (Result) msg.obj;
                informView.onRequestEnded();
                ErrorDialogUtil.showError(activity, result.errorCode, result.error);
                break;
            case 1001:
                // Success ends the progress view and then opens the apply-pass screen.
                informView.onRequestEnded();
                User user = (User) ((Result) msg.obj).getObj();
                ApplyPassRouter.open(activity);
                break;
            case 1003:
                informView.hideLoading();
                CommonConfigBean commonConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                openAgreementPage(commonConfigBean.getPrivacy(), activity.getString(R.string.privacy));
                break;
            case 1004:
                informView.hideLoading();
                break;
            case 1005:
                informView.hideLoading();
                CommonConfigBean serverConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                openAgreementPage(serverConfigBean.getService_url(), activity.getString(R.string.service_agreement));
                break;
            case 1006:
                informView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);

    }

    void openAgreementPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        Router.openUrl(activity, url, bundle);
    }


    @Override
    public void onDestroy() {
        // The base teardown runs before the model is released.
        super.onDestroy();
        if (guestModel != null) {
            guestModel.onDestroy();
        }
    }
}
