/*
 * Callbacks a device-list screen implements: loaded pages or load errors, updates to single rows
 * by list index, device addition and removal, the device type summaries to choose from, switch and
 * error actions on a row, and partition success or failure.
 */
package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;

import java.util.List;

/**
 * An area's device list as DeviceListPresent drives it.
 */
public interface IDeviceListView {

    void onDevicesDataLoad(boolean success, List<DeviceListWrapperBean> data, int total, boolean isLoadMore);

    void onDevicesDataError();

    void onDeviceStatusUpdate(DeviceListWrapperBean bean, int index);

    void onDeviceInfoUpdate(DeviceListWrapperBean bean, int index);

    void onDeviceRemove(int index);

    void onDeviceAdd();

    void onDeviceDataUpdate(DeviceListWrapperBean bean);

    void onDevicesTypeChoose(List<AreaDeviceSummary> summaries);

    void onSwitchChangeListener(DeviceListWrapperBean bean, int position);

    void onErrorChangeListener(DeviceListWrapperBean bean, int position);

    void onPartitionFailure();

    void onPartitionSuccess();
}
