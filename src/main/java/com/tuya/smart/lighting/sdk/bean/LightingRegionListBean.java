/*
 * A tree node: each region holds its sub-regions as children of the same type, so one list can
 * carry a whole hierarchy.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * A region a project can be placed in, with its sub-regions.
 */
public class LightingRegionListBean {
    private String name;
    private String pinyinInitials;
    private String locationId;
    /**
     * This is null until set, so code walking the tree must check for null before descending.
     */
    private List<LightingRegionListBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinInitials() {
        return pinyinInitials;
    }

    public void setPinyinInitials(String pinyinInitials) {
        this.pinyinInitials = pinyinInitials;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public List<LightingRegionListBean> getChildren() {
        return children;
    }

    public void setChildren(List<LightingRegionListBean> children) {
        this.children = children;
    }
}
