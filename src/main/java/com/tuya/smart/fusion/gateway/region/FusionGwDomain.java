/*
 * One region's gateway endpoints: the region code used as the manager's map key, the production
 * solution API URL and the preview one, between which the manager chooses by environment.
 */
package com.tuya.smart.fusion.gateway.region;

public class FusionGwDomain {
    private String regionCode;
    private String solutionApiUrl;
    private String preSolutionApiUrl;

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
}
