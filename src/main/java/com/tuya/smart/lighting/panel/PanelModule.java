package com.tuya.smart.lighting.panel;

import com.tuya.smart.lighting.panel.control.LightingControlModuleApp;
import com.tuya.smart.lighting.panel.panelmore.LightingPanelModuleApp;

import unnamed.Router;

/**
 * The panel part's registrations: the routes its module apps answer. The Application calls
 * register once.
 */
public class PanelModule {

    public static void register() {
        Router.register("multiSwitchDevList", new LightingControlModuleApp());
        Router.register("group_pack_panel", new LightingPanelModuleApp());
    }
}
