package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * The outcome of a transfer for one group: the devices that could not be bound to it or removed
 * from it.
 */
public class FilterGroup {
    private long groupId;
    private List<String> bindErrorDeviceBeans;
    private List<String> removeErrorDeviceBeans;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public List<String> getBindErrorDeviceBeans() {
        return bindErrorDeviceBeans;
    }

    public void setBindErrorDeviceBeans(List<String> bindErrorDeviceBeans) {
        this.bindErrorDeviceBeans = bindErrorDeviceBeans;
    }

    public List<String> getRemoveErrorDeviceBeans() {
        return removeErrorDeviceBeans;
    }

    public void setRemoveErrorDeviceBeans(List<String> removeErrorDeviceBeans) {
        this.removeErrorDeviceBeans = removeErrorDeviceBeans;
    }
}
