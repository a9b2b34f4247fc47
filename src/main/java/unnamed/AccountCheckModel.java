/*
 * Model that forwards a logout request to an account repository and reports the outcome through
 * the handler given to BaseModel. Success posts code 48 with the returned Boolean; failure posts
 * code 49 with the server's error code and message. The repository is created with the model and
 * released in onDestroy, so requestLogout is meant to be called before onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class AccountCheckModel extends BaseModel {

    private AccountBusiness repository = new AccountBusiness();

    public AccountCheckModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Sends the immediately flag through requestLogout and posts the Boolean result to the handler. It does
     * nothing when there is no repository.
     */
    public void requestLogout(String immediately) {
        if (null == repository) {
            return;
        }

        repository.requestLogout(immediately, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean responseObj, String apiName) {
                // A failure without a response object posts nothing, so the handler gets no
                // message in that case.
                if (bizResponse != null) {
                    resultError(49, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean responseObj, String apiName) {
                resultSuccess(48, responseObj);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (null != repository) {
            repository.onDestroy();
        }
    }
}
