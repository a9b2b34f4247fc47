/*
 * A mutable holder that the kit fills with a project from the cloud. toBizBean copies each of its
 * seven fields, in order, into a ProjectBizBean for the screens. Unset strings read as null, and
 * an unset id or type reads as 0.
 */
package com.tuya.smart.lighting.sdk.bean;

/**
 * A lighting project as the cloud keeps it.
 */
public class LightingProjectBean {
    private long projectId;
    private String name;
    private int projectType;
    private String leaderName;
    private String leaderMobile;
    private String detail;
    private String regionLocationId;

    /**
     * An unset id reads as 0, the value ProjectManager treats as no current project.
     */
    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getLeaderMobile() {
        return leaderMobile;
    }

    public void setLeaderMobile(String leaderMobile) {
        this.leaderMobile = leaderMobile;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRegionLocationId() {
        return regionLocationId;
    }

    public void setRegionLocationId(String regionLocationId) {
        this.regionLocationId = regionLocationId;
    }
}
