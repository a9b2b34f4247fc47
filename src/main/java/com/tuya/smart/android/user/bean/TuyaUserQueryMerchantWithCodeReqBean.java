/*
 * A request bean that adds one code field to the base bean, with a getter and a setter.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserQueryMerchantWithCodeReqBean extends TuyaUserBaseReqBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
