package com.tuya.smart.api.loginapi;

import android.content.Context;

/**
 * The login module's hook at the end of the start.
 */
public abstract class LoginService {
    public abstract void onStartup(Context context);
}
