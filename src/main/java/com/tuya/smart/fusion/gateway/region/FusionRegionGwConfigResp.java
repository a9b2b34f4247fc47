/*
 * Shape of the domain configuration response and of the copy stored in SharedPreferences, both
 * parsed with fastjson. The manager uses only allDomain: each entry is normalized and merged into
 * its region map. A network response whose list is missing or empty is ignored.
 */
package com.tuya.smart.fusion.gateway.region;

import java.util.List;

public class FusionRegionGwConfigResp {
    private String regionCode;
    private String solutionApiUrl;
    private String preSolutionApiUrl;
    private List<FusionGwDomain> allDomain;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSolutionApiUrl() {
        return solutionApiUrl;
    }

    public void setSolutionApiUrl(String solutionApiUrl) {
        this.solutionApiUrl = solutionApiUrl;
    }

    public String getPreSolutionApiUrl() {
        return preSolutionApiUrl;
    }

    public void setPreSolutionApiUrl(String preSolutionApiUrl) {
        this.preSolutionApiUrl = preSolutionApiUrl;
    }

    public List<FusionGwDomain> getAllDomain() {
        return allDomain;
    }

    public void setAllDomain(List<FusionGwDomain> allDomain) {
        this.allDomain = allDomain;
    }
}
