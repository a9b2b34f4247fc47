package com.tuya.smart.android.user.api;

import android.content.Context;

/** Told when the cloud rejects the session, so the app can ask the user to log in again. */
public interface INeedLoginWithTypeListener {
    /** type 1: the session has expired. */
    void onNeedLogin(Context context, int type);
}
