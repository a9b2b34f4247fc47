/*
 * A plain mutable holder for a user's identity, contact details and settings. Every field has a
 * getter and a setter, and none of them validates.
 */
package com.tuya.smart.android.user.bean;

/** The logged-in user as the cloud describes it; sid is the session the cloud issued. */
public class User {
    /**
     * The uid and sid fields start as null, and nothing here keeps them consistent with each
     * other.
     */
    private String uid;
    private String sid;
    private String mobile;
    private String email;
    private String phoneCode;
    /**
     * This is a bare int with no range check, and it is 0 until set.
     */
    private int tempUnit;
    /**
     * Stored by reference: the getter returns the same object the setter received, so changes made
     * through it show up here.
     */
    private Domain domain;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }
}
