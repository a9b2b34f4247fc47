/*
 * Model layer that owns one UserBusiness for its lifetime and releases it in onDestroy;
 * getCurrentUser reads the user from the home SDK's user instance instead of sending a request.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class UserModel extends BaseModel {

    private UserBusiness userBusiness;

    public UserModel(Context context, SafeHandler uiHandler) {
        super(context, uiHandler);
        userBusiness = new UserBusiness();
    }

    @Override
    public void onDestroy() {
        userBusiness.onDestroy();

    }

    public User getCurrentUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

}
