package com.tuya.smart.sociallogin_api;

import android.app.Activity;

/**
 * A social sign-in that may take over the start; true when it did.
 */
public abstract class GoogleFlipService {
    public abstract boolean handleStartup(Activity activity);
}
