/*
 * Holds one device's info as PanelMorePresenter receives it from its query. The base settings
 * screen uses only the name and the device id. The fields are plain, with no checks, so any string
 * may be null, and online stays false until it is set.
 */
package com.tuya.smart.panel.base.bean;

/**
 * A device's info as the settings screen shows it.
 */
public class DevInfoBean {
    private String devId;
    private String name;
    private String meshId;
    private String productId;
    private String areaName;
    private boolean online;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
