package com.tuya.smart.commonbiz.api.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Where the app goes on login and logout events.
 */
public abstract class AbsLoginEventService {
    /**
     * Logged in: go on into the app.
     */
    public abstract void onLoginSuccess(Context context);

    /**
     * Back to the login screen, e.g. after a password reset.
     */
    public abstract void reLogin(Activity activity, boolean autoLogin);

    /**
     * The guest account was closed: back to the login screen, logged out.
     */
    public abstract void onGuestAccountClosed(Context context, Bundle bundle);

    public abstract void goLogin(Context context, Bundle bundle);

    public abstract void onLogout(Context context, Bundle bundle);

    public abstract void onLogoutSuccess(Context context, Bundle bundle);
}
