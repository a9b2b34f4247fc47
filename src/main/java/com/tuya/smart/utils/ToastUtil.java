/*
 * Both methods show the same toast through unnamed.ToastUtil; shortToast passes no different
 * duration.
 */
package com.tuya.smart.utils;

import android.content.Context;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        unnamed.ToastUtil.showToast(context, text);
    }

    public static void shortToast(Context context, String text) {
        unnamed.ToastUtil.showToast(context, text);
    }
}
