package com.tuya.smart.android.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Presenters receive their models' results on the main looper through mHandler.
 */
public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler = new SafeHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    public void onDestroy() {
        mHandler.destroy();
    }
}
