/*
 * Sends an ApplyInfoBean through the inherited model's modifyUserData and reports the result. A
 * loading dialog is shown first and dismissed in both callbacks; failure shows the response's
 * error message as a toast, and success asks the view to refresh its apply info.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.base.bean.ApplyInfoBean;
import com.tuya.smart.login.base.view.IApplyInfoView;

public class ApplyInfoPresenter extends ModelHolderPresenter {

    private IApplyInfoView applyInfoView;
    private Context context;

    public ApplyInfoPresenter(Context context, IApplyInfoView applyInfoView) {
        this.applyInfoView = applyInfoView;
        this.context = context;
    }

    public void submitApplyInfo(ApplyInfoBean applyInfoBean) {
        LoadingDialog.show(context);
        model.modifyUserData(applyInfoBean, new Business.ResultListener<String>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String s1) {
                LoadingDialog.dismiss();
                ToastUtil.showToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                LoadingDialog.dismiss();
                applyInfoView.refreshApplyInfo();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base teardown has run.
        model.onDestroy();
    }
}
