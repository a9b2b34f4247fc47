package com.tuya.smart.lighting.bean;

import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.DeviceParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A row of an area's device list.
 */
public class DeviceListWrapperBean {
    public String devId;
    public String deviceName;
    public String iconUrl;
    /** The device failed to join the area's master group. */
    public boolean error;
    public boolean online;
    /** A SIG mesh device reached only over the local link. */
    public boolean sigMesh;
    /** One of the DeviceParseBean SWITCH_ values. */
    public int switchStyle;

    public void setDeviceBean(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        devId = deviceBean.getDevId();
        deviceName = deviceBean.getName();
        iconUrl = deviceBean.getIconUrl();
        error = deviceBean.getMasterGroupJoinStatus() != null && deviceBean.getMasterGroupJoinStatus() == 0;
        online = deviceBean.isOnline();
        sigMesh = deviceBean.isSigMesh() && TextUtils.isEmpty(deviceBean.getCommunicationId()) && !deviceBean.isSigMeshWifi();
        Object on = deviceBean.getDps().get("1");
        switchStyle = on == null ? DeviceParseBean.SWITCH_NONE : Boolean.TRUE.equals(on) ? DeviceParseBean.SWITCH_ON : DeviceParseBean.SWITCH_OFF;
    }
}
