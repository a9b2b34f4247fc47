package com.tuya.smart.panel.base.bean;

/**
 * A third-party app that can control the devices.
 */
public class ThirdControlInnerBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
