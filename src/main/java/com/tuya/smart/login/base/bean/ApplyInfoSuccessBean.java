package com.tuya.smart.login.base.bean;

/**
 * The cloud's answer to a registration: the new account's uid.
 */
public class ApplyInfoSuccessBean {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
