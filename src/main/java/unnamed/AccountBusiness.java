/*
 * Builds account requests for the server and sends each through the inherited asyncRequest, which
 * passes a parsed result to the given listener. Guest registration and account deletion are
 * independent calls that share no state.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;

public class AccountBusiness extends Business {
    public void registerGuest(final String countryCode, String nickName, String options, final ResultListener<User> resultListener) {
        // The country code goes to the request constructor and also into the post body; the guest
        // call runs with no session because it is made before any login.
        ApiParams request = new ApiParams("tuya.m.user.guest.register", "1.0", countryCode);
        request.setSessionRequire(false);
        request.putPostData("countryCode", countryCode);
        request.putPostData("nickName", nickName);
        request.putPostData("options", options);

        asyncRequest(request, User.class, resultListener);
    }

    /**
     * 注销账号
     *
     * @param immediately true=立即销毁
     */
    public void requestLogout(String immediately, ResultListener<Boolean> listener) {
        // The immediately flag is sent as the caller's string, not converted to a boolean.
        ApiParams request = new ApiParams("tuya.m.user.apply.logout", "2.0");
        request.putPostData("immediately", immediately);
        asyncRequest(request, Boolean.class, listener);
    }
}
