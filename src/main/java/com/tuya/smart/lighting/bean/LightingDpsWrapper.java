package com.tuya.smart.lighting.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The data points to control an area with: its project, id and name, and the values it starts
 * from.
 */
public class LightingDpsWrapper {
    private final long projectId;
    private final long areaId;
    private final String name;
    private final Map<String, Object> dps = new HashMap<>();

    public LightingDpsWrapper(long projectId, long areaId, String name) {
        this.projectId = projectId;
        this.areaId = areaId;
        this.name = name;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
