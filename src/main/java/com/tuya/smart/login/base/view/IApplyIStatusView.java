/*
 * Callback through which fetched application data reaches the status screen.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ApplyInfoBean;

public interface IApplyIStatusView {
    void setApplyInfo(ApplyInfoBean info);
}
