package com.tuya.smart.lighting.service;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.lighting.project.manager.ProjectChangedEvent;
import com.tuya.smart.lighting.project.manager.ProjectManager;

/**
 * The current family is the current lighting project (ProjectManager); a switch is announced on
 * the event bus.
 */
public class FamilyServiceImpl extends AbsFamilyService {

    @Override
    public long getCurrentHomeId() {
        return ProjectManager.getInstance().getCurrentProjectId();
    }

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        ProjectManager.getInstance().setCurrentProject(homeId, homeName);
        TuyaSmartSdk.getEventBus().post(new ProjectChangedEvent(homeId));
    }
}
