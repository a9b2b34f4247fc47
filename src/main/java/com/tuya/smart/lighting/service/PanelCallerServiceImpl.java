/*
 * Starts LightingDevPanelActivity for a device, passing its id and name under PanelRouter's extra
 * keys. The activity is started for a result, so the calling activity's onActivityResult sees
 * request code 12340.
 */
package com.tuya.smart.lighting.service;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Opens a device's settings panel; the caller hears back with request 12340.
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService {

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        // A null device starts nothing, so no result comes back.
        if (deviceBean == null) {
            return;
        }
        Intent intent = new Intent(activity, LightingDevPanelActivity.class);
        intent.putExtra(PanelRouter.EXTRA_PANEL_DEV_ID, deviceBean.getDevId());
        intent.putExtra(PanelRouter.EXTRA_PANEL_NAME, deviceBean.getName());
        activity.startActivityForResult(intent, 12340);
    }
}
