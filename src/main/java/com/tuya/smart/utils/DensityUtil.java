package com.tuya.smart.utils;

import android.content.Context;

/**
 * Density-independent pixels to pixels; hands on to unnamed.DensityUtil.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return unnamed.DensityUtil.dp2px(context, dp);
    }
}
