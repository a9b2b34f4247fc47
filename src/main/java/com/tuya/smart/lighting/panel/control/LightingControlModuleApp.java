/*
 * Routes a named action to a screen. For "multiSwitchDevList" it reads a device id, a list of
 * selected device ids and a switch name from the bundle, then opens the multi-switch device list
 * for a result under the given request code.
 */
package com.tuya.smart.lighting.panel.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;

import java.util.ArrayList;

import unnamed.ModuleApp;

public class LightingControlModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String actionName, Bundle data, int requestCode) {
        // Unknown names, null among them, fall through and do nothing.
        switch (String.valueOf(actionName)) {
            case "multiSwitchDevList":
                String devId = data.getString("devId");
                ArrayList<String> seletedDevIds = data.getStringArrayList("seletedDevIds");
                String sendSwitchName = data.getString("sendSwitchName");
                // Starting a screen for a result needs an Activity, so with any other Context this
                // action does nothing.
                if (context instanceof Activity) {
                    LightingMultiSwitchDevListActivity.Companion.startForResult((Activity)context, devId, seletedDevIds, sendSwitchName, requestCode);
                }
                break;
            default:
                break;
        }
    }
}
