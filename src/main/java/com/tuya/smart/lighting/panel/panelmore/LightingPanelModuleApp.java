/*
 * Routes the "group_pack_panel" action to the group pack settings screen, passing the
 * "groupPackId" value along with the whole bundle as extras.
 */
package com.tuya.smart.lighting.panel.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;

import unnamed.ModuleApp;

public class LightingPanelModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String actionName, Bundle data, int requestCode) {
        // Only "group_pack_panel" is handled; other names, null among them, are ignored.
        switch (String.valueOf(actionName)) {
            case "group_pack_panel":
                // The data bundle must be non-null here; a missing key yields a null id.
                String groupId = data.getString("groupPackId");
                LightingGroupPackPanelActivity.startGroupPackPanel(context, groupId, data);
                break;
        }
    }
}
