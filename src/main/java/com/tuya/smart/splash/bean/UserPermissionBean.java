package com.tuya.smart.splash.bean;

/**
 * The account's type and the audit status of its application.
 */
public class UserPermissionBean {
    private int accountType;
    private int auditStatus;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
