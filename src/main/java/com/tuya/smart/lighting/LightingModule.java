/*
 * Wires the lighting part into the app at startup. It registers one implementation object per
 * abstract service type in the service registry and maps the "home" route to the host activity. It
 * also seeds a global preference with a guide URL from the app's string resources when none is
 * stored.
 */
package com.tuya.smart.lighting;

import android.app.Application;

import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl;
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi;
import com.tuya.smart.lighting.service.DeviceServiceImpl;
import com.tuya.smart.lighting.service.FamilyServiceImpl;
import com.tuya.smart.lighting.service.PanelCallerServiceImpl;
import com.tuya.smart.lighting.service.ProjectServiceImpl;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import unnamed.HostActivity;
import unnamed.Router;
import unnamed.ServiceRegistry;

/**
 * The lighting part's routes and services. The Application calls register once.
 */
public class LightingModule {

    public static void register(Application application) {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        // Each service is registered under its abstract class, so lookups by that type are
        // answered with these implementation instances. Each call to register creates new
        // instances.
        registry.register(AbsDeviceService.class, new DeviceServiceImpl());
        registry.register(AbsFamilyService.class, new FamilyServiceImpl());
        registry.register(AbsPanelCallerService.class, new PanelCallerServiceImpl());
        registry.register(AbsProjectServiceApi.class, new ProjectServiceImpl());
        registry.register(AbsLightingMonitorService.class, new LightingMonitorServiceImpl());

        Router.register("home", HostActivity.class);

        // Only a null stored value triggers the write. Any value already present, whoever wrote
        // it, is kept, so the bundled default fills the key only on a first run or after the key
        // is cleared.
        if (PreferencesGlobalUtil.getString("group_guide_url") == null) {
            PreferencesGlobalUtil.set("group_guide_url", application.getString(R.string.lighting_group_guide_url));
        }
    }
}
