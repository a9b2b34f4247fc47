/*
 * Declares callbacks for a mesh group device list screen: loading state, device lists, title text,
 * confirm button enabling, refresh and closing.
 */
package com.tuya.smart.panel.base.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IMeshGroupDeviceListView {

    void loadStart();

    void loadFinish();

    List<DeviceBean> getDeviceList();

    void updateAddDeviceList(List<DeviceBean> resultDevList, List<DeviceBean> addedDevList);

    void setGroupTitle(String countDeviceStr);

    void setConfimBtnClickable(boolean clickable);

    void refreshList();

    void finishActivity();
}
