/*
 * Keeps the current project's id and name in preferences under two keys. When a non-zero project
 * is set, it also asks the kit to switch to it.
 */
package com.tuya.smart.lighting.project.manager;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

/**
 * The current project, kept in the app's preferences and told to the cloud when it
 * changes. 0 means none.
 */
public class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentProjectId() {
        return PreferencesUtil.getLong("current_project_id", 0L);
    }

    public String getCurrentProjectName() {
        String name = PreferencesUtil.getString("current_project_name");
        // A missing stored name reads as an empty string.
        return name == null ? "" : name;
    }

    public void setCurrentProject(long projectId, String name) {
        // Both values are stored before the switch request, and that request passes no callback.
        // Local state therefore changes whatever the cloud answers.
        PreferencesUtil.set("current_project_id", projectId);
        PreferencesUtil.set("current_project_name", name);
        // Setting 0 clears the selection locally without any cloud call.
        if (projectId != 0L) {
            TuyaLightingKitSDK.getInstance().getLightingProjectManager().switchProject(projectId, null);
        }
    }
}
