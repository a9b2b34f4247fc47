package com.tuya.smart.lighting.project.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

/**
 * The current project, kept in the "lighting_project" preferences and told to the cloud when it
 * changes. 0 means none.
 */
public class ProjectManager {

    private static final ProjectManager INSTANCE = new ProjectManager();

    public static ProjectManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("lighting_project", Context.MODE_PRIVATE);
    }

    public long getCurrentProjectId() {
        return prefs().getLong("current_project_id", 0L);
    }

    public String getCurrentProjectName() {
        return prefs().getString("current_project_name", "");
    }

    public void setCurrentProject(long projectId, String name) {
        prefs().edit().putLong("current_project_id", projectId).putString("current_project_name", name).apply();
        if (projectId != 0L) {
            TuyaLightingKitSDK.getInstance().getLightingProjectManager().switchProject(projectId, null);
        }
    }
}
