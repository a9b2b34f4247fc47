/*
 * Backs a screen that asks a user to complete their account info. The constructor builds the
 * feature list and hands it to the view at once. handleMessage hides the loading indicator on
 * messages 1003 to 1006 and, for 1003 and 1005, opens the privacy or service agreement page from
 * the returned config. onCompleteClicked passes the choice back to the view, and the
 * PasswordLoginModel built with mHandler is released in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

public class UserInfoCompletePresenter extends BasePresenter {

    private Activity activity;

    private IUserInfoCompleteView view;

    private PasswordLoginModel anonymousLoginManager;

    public UserInfoCompletePresenter(Activity activity, IUserInfoCompleteView view) {
        this.activity = activity;
        this.view = view;
        anonymousLoginManager = new PasswordLoginModel(this.activity, mHandler);

        // The features are shown from inside the constructor, so the view must accept showFeatures
        // before this presenter exists.
        this.loadFeatureList();
    }

    private void loadFeatureList() {
        ArrayList<ExperienceFeatureItemBean> list = new ArrayList<>();
        // The base feature always comes first, even when the string resource is empty.
        ExperienceFeatureItemBean baseFeature = this.createBaseFeature();
        list.add(baseFeature);
        String experienceFeatureList = this.activity.getString(R.string.login_anonymous_complete_info_content);
        if (!TextUtils.isEmpty(experienceFeatureList)) {
            // entries alternate title and content
            String[] items = experienceFeatureList.split("<&&>");
            // An odd count drops every extra entry and only the base feature is shown. For example
            // "A<&&>a<&&>B<&&>b" adds two items after the base one, while "A<&&>a<&&>B" adds none.
            // The loop advances i twice per item.
            if (items.length % 2 == 0) {
                for (int i = 0; i < items.length; ++i) {
                    ExperienceFeatureItemBean item = new ExperienceFeatureItemBean();
                    item.setTitle(items[i]);
                    ++i;
                    item.setContent(items[i]);
                    list.add(item);
                }
            }
        }
        this.view.showFeatures(list);
    }

    private ExperienceFeatureItemBean createBaseFeature() {
        String title = this.activity.getString(R.string.login_anonymous_complete_info);
        String content = this.activity.getString(R.string.login_anonymous_complete_info_subtitle);
        ExperienceFeatureItemBean item = new ExperienceFeatureItemBean();
        item.setTitle(title);
        item.setContent(content);
        return item;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            case 1003:
                this.view.hideLoading();
                result = (Result) msg.obj;
                // 1003 and 1005 expect msg.obj to be a Result whose object is a CommonConfigBean.
                // 1003 opens its privacy URL and 1005 its service URL, each under its localized
                // title.
                String privacyUrl = ((CommonConfigBean) result.getObj()).getPrivacy();
                String privacyTitle = activity.getString(R.string.privacy);
                this.openAgreement(privacyUrl, privacyTitle);
                break;
            // 1004 and 1006 only hide the loading indicator.
            case 1004:
                this.view.hideLoading();
                break;
            case 1005:
                this.view.hideLoading();
                result = (Result) msg.obj;
                String url = ((CommonConfigBean) result.getObj()).getService_url();
                String title = activity.getString(R.string.service_agreement);
                this.openAgreement(url, title);
                break;
            case 1006:
                this.view.hideLoading();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Opens the URL with the title and Login set to false in the extras.
     */
    void openAgreement(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login",false);
        Router.openUrl(this.activity, url, bundle);
    }

    public void onCompleteClicked() {
        this.view.onCompleteChosen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.anonymousLoginManager != null)
            this.anonymousLoginManager.onDestroy();
    }
}
