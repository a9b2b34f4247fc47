/*
 * Base for models that report asynchronous results. resultSuccess and resultError wrap the outcome
 * in a Result and send it to the SafeHandler given at construction. The message's what tells the
 * presenter which request it answers.
 */
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;

/**
 * A model posts each result to its presenter's handler as a message whose obj is a Result.
 */
public class BaseModel {
    protected Context mContext;
    protected SafeHandler mHandler;

    public BaseModel(Context context, SafeHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    protected void resultSuccess(int what, Object obj) {
        send(what, new Result(obj));
    }

    protected void resultError(int what, String errorCode, String error) {
        send(what, new Result(errorCode, error));
    }

    private void send(int what, Result result) {
        if (mHandler != null) {
            // Message.obtain takes a message from the pool and targets mHandler. A null handler
            // silently drops the result.
            mHandler.sendMessage(Message.obtain(mHandler, what, result));
        }
    }

    /**
     * Empty by default; subclasses override it to release their own resources.
     */
    public void onDestroy() {
    }
}
