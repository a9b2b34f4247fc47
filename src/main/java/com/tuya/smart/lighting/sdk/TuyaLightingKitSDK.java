/*
 * A process-wide singleton that creates the lighting kit's managers once, eagerly, and hands out
 * the same instances on every call. Areas are not cached: each request builds a new LightingArea.
 * The lamp report bridge starts on demand under the instance lock. Once started, it forwards each
 * data point report into the home data cache.
 */
package com.tuya.smart.lighting.sdk;

import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.lamp.LampSide;
import com.tuya.smart.lighting.sdk.manager.AreaObserverManager;
import com.tuya.smart.lighting.sdk.manager.LightingArea;
import com.tuya.smart.lighting.sdk.manager.LightingProjectManager;
import com.tuya.smart.lighting.sdk.manager.LightingUserManager;
import com.tuya.smart.lighting.sdk.manager.RegionManager;

/**
 * Entry point of the lighting kit: area instances and the project, user, region and area-observer
 * managers.
 */
public class TuyaLightingKitSDK {

    /**
     * This is created when the class loads, and the field initializers below run at that point.
     * Each manager therefore exists before getInstance returns.
     */
    private static final TuyaLightingKitSDK INSTANCE = new TuyaLightingKitSDK();

    private final AreaObserverManager areaObserverManager = new AreaObserverManager();
    private final LightingUserManager lightingUserManager = new LightingUserManager();
    private final RegionManager regionManager = new RegionManager();
    private final LightingProjectManager lightingProjectManager = new LightingProjectManager();
    /**
     * This flag is read and written only inside the synchronized initializer below, so concurrent
     * calls set up the bridge at most once.
     */
    private boolean bleConnectorStarted;

    public static TuyaLightingKitSDK getInstance() {
        return INSTANCE;
    }

    public LightingArea newAreaInstance(long projectId, long areaId) {
        // Returns a new object on each call, so two calls with the same ids give distinct
        // instances.
        return new LightingArea(projectId, areaId);
    }

    /**
     * Connects to the lamps' local link once: their data point reports then reach the device
     * cache.
     */
    public synchronized void InitTuyaBleConnector() {
        // A later call finds the flag set and returns without replacing the listener.
        if (!bleConnectorStarted) {
            LampSide.getInstance().setReportListener(new LampSide.ReportListener() {
                @Override
                public void onDpReport(String devId, String dps) {
                    // The device id and its data points string are passed through unchanged.
                    TuyaHomeDataManager.getInstance().onDpReport(devId, dps);
                }
            });
            bleConnectorStarted = true;
        }
    }

    public AreaObserverManager getAreaObserverManager() {
        return areaObserverManager;
    }

    public LightingUserManager getLightingUserManager() {
        return lightingUserManager;
    }

    public RegionManager getRegionManager() {
        return regionManager;
    }

    public LightingProjectManager getLightingProjectManager() {
        return lightingProjectManager;
    }
}
