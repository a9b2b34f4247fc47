package com.tuya.sdk.user.bean;

/** The cloud's RSA public key (decimal modulus and exponent) for sending passwords. */
public class TokenBean {
    private String modulus;
    private String exponent;

    public String getModulus() {
        return modulus;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }
}
