/*
 * Passes its own handler to a SplashModel, so each model request started by checkUserStatus,
 * start, prepareAuth, checkExperience or loadAd comes back as a Message to handleMessage. That
 * method forwards permission results to the view, stores the experience data and hands the first
 * ad to a background cache. The agreement methods instead ask the user SDK for the common config
 * and open the chosen URL on the view. onDestroy releases the model before the base presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.bean.UserPermissionBean;
import com.tuya.smart.splash.view.IViewSplash;

import java.util.List;

/**
 * The splash's work: the logged-in user's permission check, the experience check, the ad for the
 * next start and the agreement pages.
 */
public class SplashPresenter extends BasePresenter {
    private final Context context;
    private final IViewSplash view;
    private final SplashModel model;

    public SplashPresenter(Context context, IViewSplash view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter; the model posts its results through it.
        this.model = new SplashModel(context, mHandler);
    }

    public void checkUserStatus() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The region stays null when there is no logged-in user or the user has no domain, and it
        // is passed on as null.
        String region = user != null && user.getDomain() != null ? user.getDomain().getRegionCode() : null;
        model.loadUserPermission(region);
    }

    public void start() {
        model.prepareUser();
    }

    public void checkExperience() {
        model.checkExperience();
    }

    public void loadAd(int width, int height) {
        model.loadAdSplashes(width, height);
    }

    public void prepareAuth() {
        model.prepareUser();
    }

    /**
     * The session lives in the user SDK; a one-tap login needs nothing prepared before it.
     */
    public void prepareSession() {
    }

    public void acceptPrivacy() {
        // Nothing in this class clears the flag again.
        PreferenceUtil.set("user_agree_terms", true);
    }

    public void openService() {
        openAgreement(false, false);
    }

    public void openInternationalService() {
        openAgreement(false, true);
    }

    public void openPrivacy() {
        openAgreement(true, false);
    }

    public void openInternationalPrivacy() {
        openAgreement(true, true);
    }

    private void openAgreement(final boolean privacy, final boolean international) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean config) {
                // For example openInternationalPrivacy passes (true, true), so the URL is
                // getInternational_privacy and the title is R.string.privacy.
                String url = privacy
                        ? (international ? config.getInternational_privacy() : config.getPrivacy())
                        : (international ? config.getInternational_service_url() : config.getService_url());
                String title = context.getString(privacy ? R.string.privacy : R.string.service_agreement);
                view.openAgreementPage(url, title);
            }

            @Override
            public void onError(String code, String error) {
                // On failure only the error text is toasted and no page opens.
                ToastUtil.showToast(context, error);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs before the switch, so every message reaching this handler must carry a
        // Result or null in obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 604:
                view.onUserPermission((UserPermissionBean) result.getObj());
                break;
            case 603:
                view.onUserPermissionFailed();
                break;
            case 102:
                // Stored as JSON under "splash_experience"; the view is not told.
                LocalStorage.put("splash_experience", JSON.toJSONString((ExperienceBean) result.getObj()));
                break;
            case 104:
                cacheFirstAd((List<SplashAdBean>) result.getObj());
                break;
            default:
                break;
        }
        // The base class sees every message too, whether it was handled here or not.
        return super.handleMessage(msg);
    }

    /**
     * The first ad of the list is kept, with its image, for the next start.
     */
    private void cacheFirstAd(List<SplashAdBean> ads) {
        // An empty or missing list leaves the ad cached earlier in place.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        final SplashAdBean ad = ads.get(0);
        // SplashAdCache.cache opens a network stream and writes a file, so it is sent to the pool.
        ThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                SplashAdCache.cache(ad);
            }
        });
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
