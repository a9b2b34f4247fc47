/*
 * A request bean that adds a code string and an int code type to its base bean, with plain
 * accessors and no validation.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserCheckValidateCodeReqBean extends TuyaUserBaseReqBean {
    private String code;
    private int codeType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
