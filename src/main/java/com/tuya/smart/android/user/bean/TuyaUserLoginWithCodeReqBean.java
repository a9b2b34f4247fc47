/*
 * A request bean for logging in with a code. It carries the code and a merchant code beside the
 * base bean's fields, with accessors only and no checks.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserLoginWithCodeReqBean extends TuyaUserBaseReqBean {
    private String code;
    private String merchantCode;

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
