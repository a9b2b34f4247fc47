/*
 * Static entry points: the user object is created once when the class loads, and every call
 * returns that same object. getDataInstance passes through whatever
 * TuyaHomeDataManager.getInstance() returns.
 */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.TuyaUser;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;

/** Entry to the SDK: the user part. */
public class TuyaHomeSdk {
    private static final TuyaUser USER = new TuyaUser();
    /**
     * One listener slot with no checks. It is null until the setter runs, and each later call
     * replaces the listener stored before.
     */
    private static INeedLoginWithTypeListener needLoginListener;

    public static IBaseUser getUserInstance() {
        return USER;
    }

    /** The devices and groups the app has loaded (lighting). */
    public static TuyaHomeDataManager getDataInstance() {
        return TuyaHomeDataManager.getInstance();
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginListener = listener;
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginListener;
    }
}
