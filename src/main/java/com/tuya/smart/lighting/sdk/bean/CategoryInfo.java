package com.tuya.smart.lighting.sdk.bean;

/**
 * A device category of the project with its device count and how many of them are online.
 */
public class CategoryInfo {
    private String category;
    private String name;
    private int total;
    private int online;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
