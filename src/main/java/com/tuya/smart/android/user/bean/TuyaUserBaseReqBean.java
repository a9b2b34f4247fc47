/*
 * Carries username and countryCode for every account request, plus a map of extras that TuyaUser
 * sends as further post fields.
 */
package com.tuya.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

/** Account fields every user request carries; extras are sent as further post fields. */
public class TuyaUserBaseReqBean {
    private String username;
    private String countryCode;
    /**
     * The map is created once and never replaced. HashMap accepts null keys and values, and gives
     * no fixed order.
     */
    private final Map<String, Object> extras = new HashMap<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Map<String, Object> getExtras() {
        // Returns the map itself, so callers add extras with put.
        return extras;
    }
}
