/*
 * Holds the region code of the user's cloud region.
 */
package com.tuya.smart.android.user.bean;

/** The user's cloud region. */
public class Domain {
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
