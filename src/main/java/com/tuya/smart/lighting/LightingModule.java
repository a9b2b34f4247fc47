package com.tuya.smart.lighting;

import android.app.Application;

import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.api.service.MicroServiceManager;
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

/**
 * The lighting part's registrations: its routes and services. The Application calls register once.
 */
public class LightingModule {

    public static void register(Application application) {
        MicroServiceManager.M.put(AbsDeviceService.class.getName(), new DeviceServiceImpl());
        MicroServiceManager.M.put(AbsFamilyService.class.getName(), new FamilyServiceImpl());
        MicroServiceManager.M.put(AbsPanelCallerService.class.getName(), new PanelCallerServiceImpl());
        MicroServiceManager.M.put(AbsProjectServiceApi.class.getName(), new ProjectServiceImpl());
        MicroServiceManager.M.put(AbsLightingMonitorService.class.getName(), new LightingMonitorServiceImpl());
        application.registerActivityLifecycleCallbacks(Constant.ACTIVITIES);
        if (PreferencesGlobalUtil.getString("group_guide_url") == null) {
            PreferencesGlobalUtil.set("group_guide_url", application.getString(R.string.lighting_group_guide_url));
        }
    }
}
