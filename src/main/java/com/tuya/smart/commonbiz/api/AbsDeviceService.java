package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The app's device service: device listeners, reading a device's switch, sending data points,
 * learning of new groups.
 */
public abstract class AbsDeviceService {

    public abstract void registerClientStatusListener(OnDeviceStatusListener listener, String devId);

    public abstract void unregisterClientStatusListener(OnDeviceStatusListener listener, String devId);

    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    /** The id the device is addressed by on its mesh. */
    public abstract String getPubDstDevTalkId(String devId);

    public abstract DeviceParseBean updateDeviceParseData(DeviceBean deviceBean);

    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    public abstract void onGroupAdd(long groupId);
}
