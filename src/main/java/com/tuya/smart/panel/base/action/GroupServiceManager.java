/*
 * Sends a new group id to the AbsDeviceService that the micro-service registry finds by interface
 * name, and does nothing when no such service is registered.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;

public class GroupServiceManager {
    private GroupServiceManager() {
    }

    public static void onGroupAdd(long groupId) {
        AbsDeviceService deviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.onGroupAdd(groupId);
        }
    }
}
