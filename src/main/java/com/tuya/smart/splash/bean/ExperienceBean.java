package com.tuya.smart.splash.bean;

/**
 * Whether this app build runs as an experience (demo) build, and the page that explains it.
 */
public class ExperienceBean {
    private boolean experience;
    private String url;

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
