/*
 * Plain data holder for one device record. Each getter returns its field and each setter
 * overwrites it, with no validation. The fields are protected, so subclasses may write them
 * directly without going through the setters.
 */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

/**
 * A device record as the cloud sends it in device lists.
 */
public class DeviceRespBean {
    protected String devId;
    protected String name;
    protected String iconUrl;
    protected String productId;
    protected String category;
    protected String meshId;
    /**
     * A primitive, so an unset area reads as 0, not as absent.
     */
    protected long areaId;
    protected boolean online;
    /**
     * Like the other booleans here, this is false until set.
     */
    protected boolean sigMesh;
    protected boolean sigMeshWifi;
    protected boolean zigbeeSubService;
    protected String communicationId;
    /**
     * Boxed so that "not reported" (null) stays distinct from any numeric status such as 0.
     * Callers that compare it to a number must check for null first, or unboxing throws.
     */
    protected Integer masterGroupJoinStatus;
    /**
     * The map is stored and returned by reference, not copied. A change made through getDps()
     * changes this bean, and a change to the map passed to setDps shows here too. It stays null
     * until set.
     */
    protected Map<String, Object> dps;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public void setSigMeshWifi(boolean sigMeshWifi) {
        this.sigMeshWifi = sigMeshWifi;
    }

    public boolean isZigbeeSubService() {
        return zigbeeSubService;
    }

    public void setZigbeeSubService(boolean zigbeeSubService) {
        this.zigbeeSubService = zigbeeSubService;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public Integer getMasterGroupJoinStatus() {
        return masterGroupJoinStatus;
    }

    public void setMasterGroupJoinStatus(Integer masterGroupJoinStatus) {
        this.masterGroupJoinStatus = masterGroupJoinStatus;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
