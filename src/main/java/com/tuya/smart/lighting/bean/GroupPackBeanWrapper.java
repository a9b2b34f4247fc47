/*
 * Plain holder of a group pack's id and display name, with a getter and setter for each. Both stay
 * null until set, and no checks are made.
 */
package com.tuya.smart.lighting.bean;

/**
 * A group pack in a group list.
 */
public class GroupPackBeanWrapper {
    private String groupPackId;
    private String name;

    public String getGroupPackId() {
        return groupPackId;
    }

    public void setGroupPackId(String groupPackId) {
        this.groupPackId = groupPackId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
