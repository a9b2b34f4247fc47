/*
 * Ends an experience-mode session. cancelGuestAccount shows loading and asks AccountCheckModel to
 * log out with "guest_only", and the model answers on the presenter's handler. Message 48 runs the
 * login-success hooks and 49 shows the error in a dialog. Messages 50 and 52 open the privacy
 * policy or the service agreement page from a CommonConfigBean, and 51 and 53 only end the loading
 * state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.login.base.view.IExperienctExitView;

/**
 * Presenter for leaving experience mode. Every reply to cancelGuestAccount (messages 48 to 53) hides
 * the loading indicator that cancelGuestAccount shows.
 */
public class ExperienceExitPresenter extends BasePresenter {

    private Context context;
    private IExperienctExitView exitView;
    private AccountCheckModel guestHelper;

    public ExperienceExitPresenter(Context context, IExperienctExitView exitView) {
        this.context = context;
        this.exitView = exitView;
        guestHelper = new AccountCheckModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 48:
                exitView.hideLoading();
                navigateAfterLogin();
                break;
            case 49:
                Result result = (Result) msg.obj;
                exitView.hideLoading();
                ErrorDialogUtil.showError(context, result.errorCode, result.error);
                break;
            case 50:
                exitView.hideLoading();
                // The reply's payload is expected to be a CommonConfigBean; the service-agreement
                // case reads it the same way.
                CommonConfigBean commonConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                openAgreementPage(commonConfigBean.getPrivacy(), context.getString(R.string.privacy));
                break;
            case 51:
                exitView.hideLoading();
                break;
            case 52:
                exitView.hideLoading();
                CommonConfigBean serverConfigBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                openAgreementPage(serverConfigBean.getService_url(), context.getString(R.string.service_agreement));
                break;
            case 53:
                exitView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void cancelGuestAccount() {
        exitView.showLoading();
        guestHelper.requestLogout("guest_only");
    }

    /**
     * The bundle carries the page title under "Title" and "Login" set to false, and is handed to
     * Router.openUrl with the url.
     */
    void openAgreementPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        Router.openUrl(context, url, bundle);
    }


    private void navigateAfterLogin() {
        // The login statistic is recorded first. With no AbsLoginEventService registered, nothing
        // else happens; otherwise the service is told of the login and then of the closed guest
        // account, in that order.
        LoginStatsUtil.onLoginSuccess();
        AbsLoginEventService service = ServiceManager.getInstance().findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) {
            service.onLoginSuccess(context);
            service.onGuestAccountClosed(context, null);
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the helper is released.
        super.onDestroy();
        if (guestHelper != null) {
            guestHelper.onDestroy();
        }
    }
}
