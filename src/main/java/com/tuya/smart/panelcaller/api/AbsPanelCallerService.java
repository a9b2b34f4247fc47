/*
 * Opens a given device's panel from an activity; implementations decide how.
 */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Opens a device's panel.
 */
public abstract class AbsPanelCallerService {

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);
}
