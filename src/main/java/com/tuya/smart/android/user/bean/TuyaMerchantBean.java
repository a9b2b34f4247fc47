/*
 * Holds one merchant from the merchant-list query, of which only the code is kept.
 */
package com.tuya.smart.android.user.bean;

public class TuyaMerchantBean {
    private String merchantCode;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }
}
