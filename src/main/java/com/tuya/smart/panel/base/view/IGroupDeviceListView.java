/*
 * Declares the callbacks a group device list screen receives: loading start and finish, reading
 * and replacing its list, refreshing, and closing.
 */
package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.List;

public interface IGroupDeviceListView {

    void loadStart();

    void loadFinish();

    List<GroupDeviceDetailBean> getDeviceList();

    void updateDeviceList(List<GroupDeviceDetailBean> deviceList);

    void refreshList();

    void finishActivity();
}
