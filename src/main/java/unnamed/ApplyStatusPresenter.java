/*
 * Presenter that loads the current user's permission-request information and passes it to the
 * view, showing a loading dialog while the request runs. The user's phone code is mapped to a
 * region code, which UserBusiness sends to the server. The reply arrives through a
 * Business.ResultListener.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.fusion.gateway.FusionGatewayUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IApplyIStatusView;

/**
 * apply status presenter
 *
 */
public class ApplyStatusPresenter extends BasePresenter {

    private IApplyIStatusView view;
    protected UserBusiness model;
    private Context context;

    public ApplyStatusPresenter(Context context, IApplyIStatusView view) {
        model = new UserBusiness();
        this.view = view;
        this.context = context;
    }

    /**
     * 获取申请信息
     */
    public void fetchApplyInfo() {
        // Each path below dismisses this dialog: no country service, request failure, or success.
        LoadingDialog.show(context);
        // The service is looked up by class name; when it is absent no request is made and the
        // dialog is dismissed.
        CountrySelectService loginCountryService = ServiceManager.getInstance().getService(CountrySelectService.class.getName());
        if (loginCountryService != null) {
            loginCountryService.getCurrentCountry(context);
            // Needs a logged-in user, since the phone code is read from the user stored in the
            // SDK.
            String phoneCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
            if (loginCountryService == null) {
                return;
            }
            L.e("dev", "loginCountryService is not null");

            // The region code, not the phone code, is what getPermissionRequests receives.
            String regionCode = FusionGatewayUtil.getRegionCodeByPhoneCode(phoneCode);
            model.getPermissionRequests(regionCode, new Business.ResultListener<ApplyInfoBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ApplyInfoBean applyInfoBean, String apiName) {
                    LoadingDialog.dismiss();
                    // On failure the view is not updated; only a toast with the server's error
                    // message is shown.
                    ToastUtil.show(context, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ApplyInfoBean applyInfoBean, String apiName) {
                    LoadingDialog.dismiss();
                    view.setApplyInfo(applyInfoBean);
                }
            });
        } else {
            LoadingDialog.dismiss();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases UserBusiness after the base presenter.
        model.onDestroy();
    }
}
