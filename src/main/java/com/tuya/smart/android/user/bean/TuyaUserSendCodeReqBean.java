/*
 * A request bean that adds an int code type to the base bean; the value is 0 until it is set.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserSendCodeReqBean extends TuyaUserBaseReqBean {
    private int codeType;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
