/*
 * Holds one device group's record as plain fields with getters and setters; nothing is checked or
 * derived.
 */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device group: its mesh, its local id on a SIG mesh, and the ids of its member devices.
 */
public class GroupBean {
    private long id;
    private String name;
    private long areaId;
    private String meshId;
    private String localId;
    private String productId;
    /**
     * Starts as an empty list, so getDevIds is non-null until setDevIds passes null; the getter
     * returns this same list, so changes made through it change the bean.
     */
    private List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes to it show here.
     */
    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
