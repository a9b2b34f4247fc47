/*
 * Holds a single instance that records, on onCreated(), the moment a login session began.
 */
package com.tuya.smart.android.network.util;

import android.os.SystemClock;

/** Marks when the current login session began. */
public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();
    private long createdAt;

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public void onCreated() {
        // elapsedRealtime counts from boot and ignores wall-clock changes.
        createdAt = SystemClock.elapsedRealtime();
    }
}
