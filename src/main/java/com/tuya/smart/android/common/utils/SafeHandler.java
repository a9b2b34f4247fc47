/*
 * Delivers messages on the main thread to a callback that destroy() detaches. After destroy,
 * pending messages are dropped and later ones are ignored.
 */
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-looper handler that hands its messages to a callback until destroyed.
 */
public class SafeHandler extends Handler {
    private Handler.Callback callback;

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        // The callback is cleared first, so a message dispatched after this point reaches no one.
        callback = null;
        // A null token removes every pending message and posted Runnable.
        removeCallbacksAndMessages(null);
    }
}
