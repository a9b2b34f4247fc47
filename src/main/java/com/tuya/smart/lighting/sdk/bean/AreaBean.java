package com.tuya.smart.lighting.sdk.bean;

/**
 * An area of a project (a building, floor or room) and how many devices it holds.
 */
public class AreaBean {
    private long areaId;
    private String name;
    private int deviceCount;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
