package com.tuya.smart.sdk;

import android.app.ActivityThread;
import android.app.Application;

// Plainest form for the cloud branch; the lead's TuyaSdk replaces it.
public class TuyaSdk {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
