/*
 * A request bean for a password reset. It carries a new password, a code and a merchant code on
 * top of the base bean's fields. The accessors are plain, with no checks.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserFindPwdReqBean extends TuyaUserBaseReqBean {
    private String newPassword;
    private String code;
    /**
     * This stays null unless it is set, because nothing in this bean requires it.
     */
    private String merchantCode;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
