/*
 * Routes login lifecycle events to screens. A successful login opens ApplyPassRouter. Re-login,
 * logout, logout success and guest account closure all go through goLogin, which opens the login
 * route with killOther set to "true" and passes the bundle on. Guest account closure first clears
 * the saved user.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Login goes home; logout and the other cases go to the login screen; both close the other
 * screens.
 */
public class LoginEventService extends AbsLoginEventService {
    @Override
    public void onLoginSuccess(Context context) {
        ApplyPassRouter.open(context);
    }

    @Override
    public void reLogin(Activity activity, boolean autoLogin) {
        // autoLogin is not used, and a null bundle is passed on.
        goLogin(activity, null);
    }

    @Override
    public void onGuestAccountClosed(Context context, Bundle bundle) {
        // Saving null clears the stored user before the login screen opens.
        TuyaHomeSdk.getUserInstance().saveUser(null);
        goLogin(context, bundle);
    }

    @Override
    public void goLogin(Context context, Bundle bundle) {
        Router.open(Router.build(context, "login", bundle).putParam("killOther", "true"));
    }

    @Override
    public void onLogout(Context context, Bundle bundle) {
        goLogin(context, bundle);
    }

    @Override
    public void onLogoutSuccess(Context context, Bundle bundle) {
        goLogin(context, bundle);
    }
}
