/*
 * A registration request bean holding a password, company name, code and industry type beside the
 * base bean's fields. There are no getters, so this code itself never reads these values back.
 */
package com.tuya.smart.android.user.bean;

public class TuyaUserRegisterReqBean extends TuyaUserBaseReqBean {
    private String password;
    private String companyName;
    private String code;
    private String industryType;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }
}
