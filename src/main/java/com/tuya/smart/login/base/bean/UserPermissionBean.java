package com.tuya.smart.login.base.bean;

/**
 * A user's permission: the account type (1 designer, 2 engineer, 3 ordinary) and, for the first
 * two, the audit status of the application (1 under review, 2 passed, 3 refused).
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
