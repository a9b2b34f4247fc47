/*
 * Holds an account application as plain fields, each with a getter and setter. It implements
 * Serializable so PasswordInputActivity can read it with getSerializableExtra and RegisterActivity
 * can hand it on as an intent extra. accountType is 0 and the strings are null until they are set.
 */
package com.tuya.smart.login.base.bean;

import java.io.Serializable;

/**
 * An application for an account: who applies, for what, and how the review went.
 */
public class ApplyInfoBean implements Serializable {
    private String userName;
    private String companyName;
    private String email;
    private String wechatId;
    private String applyReason;
    private int accountType;
    private String auditReason;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
