/*
 * A request bean for logging in with a password plus a merchant code, extending the base bean. The
 * password is held exactly as given, with no checks or transformation.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithPwdReqBean extends TuyaUserBaseReqBean {
    private String password;
    private String merchantCode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
