/*
 * Model that registers a guest account through AccountBusiness and reports to the BaseModel
 * handler: 1001 with the new User on success, 1002 with the error on failure. A successful
 * registration is also finished as a login before the result is posted.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;

public class PasswordLoginModel extends BaseModel {

    private AccountBusiness repository = new AccountBusiness();

    public PasswordLoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Passes the nickname and options to registerGuest. On success it posts the returned User; on failure
     * it posts the error code and message.
     */
    public void registerGuest(String countryCode, String nickName, String options) {
        // Declared with the raw listener type; the anonymous class itself is typed to User.
        Business.ResultListener registerOrLoginListener = new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User user, String s) {
                // A failure without a response object posts nothing.
                if (null != bizResponse) {
                    resultError(1002, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User user, String s) {
                // 处理登录结果
                LoginModel.handleLoginSuccess(user);
                // Posted after handleLoginSuccess, so the user is already saved when the handler
                // sees 1001.
                resultSuccess(1001, user);
            }
        };

        repository.registerGuest(countryCode, nickName, options, registerOrLoginListener);
    }

    @Override
    public void onDestroy() {
        if (null != repository) {
            repository.onDestroy();
        }
    }
}
