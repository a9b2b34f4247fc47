/*
 * A mutable holder with no logic, read and written through its getters and setters. An unset
 * category or name is null, and count starts at 0.
 */
package com.tuya.smart.lighting.sdk.bean;

/**
 * How many devices of one category an area holds.
 */
public class AreaDeviceSummary {
    private String category;
    private String name;
    private int count;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
