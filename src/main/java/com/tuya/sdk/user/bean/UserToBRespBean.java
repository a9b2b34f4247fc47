package com.tuya.sdk.user.bean;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.User;

import java.util.List;

/** A login reply: the user with a sid, or without one the merchants the account belongs to. */
public class UserToBRespBean extends User {
    private List<TuyaMerchantBean> merchantInfos;

    public List getMerchantInfos() {
        return merchantInfos;
    }

    public void setMerchantInfos(List<TuyaMerchantBean> merchantInfos) {
        this.merchantInfos = merchantInfos;
    }
}
