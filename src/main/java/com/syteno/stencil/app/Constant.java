package com.syteno.stencil.app;

import unnamed.ActivityStackUtil;

/**
 * App-wide actions of the stencil screens.
 */
public class Constant {

    /** Finishes every open activity, as on logout. */
    public static void finishOtherActivity() {
        ActivityStackUtil.finishAll();
    }
}
