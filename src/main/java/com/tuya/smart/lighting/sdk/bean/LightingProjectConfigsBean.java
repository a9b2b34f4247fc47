/*
 * A mutable holder for one project type the cloud offers, filled through its setters. Its limits
 * are nested maps rather than the (min, max) pairs that ProjectValidationBizBean uses, so any
 * consumer has to reshape them.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.Map;

/**
 * A project type offered when creating a project, with the length limits of its text fields.
 */
public class LightingProjectConfigsBean {
    private int projectType;
    private String projectTypeName;
    private String projectIconUrl;
    /**
     * The outer key is a field name and the inner map goes from limit name to integer. The whole
     * map is null until set.
     */
    private Map<String, Map<String, Integer>> validationConditions;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getProjectIconUrl() {
        return projectIconUrl;
    }

    public void setProjectIconUrl(String projectIconUrl) {
        this.projectIconUrl = projectIconUrl;
    }

    public Map<String, Map<String, Integer>> getValidationConditions() {
        return validationConditions;
    }

    public void setValidationConditions(Map<String, Map<String, Integer>> validationConditions) {
        this.validationConditions = validationConditions;
    }
}
