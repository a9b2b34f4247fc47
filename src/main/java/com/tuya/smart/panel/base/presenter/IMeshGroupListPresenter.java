/*
 * Declares presenter calls for device row selection, confirm, back and teardown.
 */
package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IMeshGroupListPresenter {
    void onClickSelect(int position, DeviceBean deviceBean);
    void doConfirm();
    void doBack();
    void onDestroy();
}
