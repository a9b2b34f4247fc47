package com.tuya.smart.commonbiz.api;

/**
 * Told of changes to devices: state, info, presence.
 */
public interface OnDeviceStatusListener {
    void onDeviceStatusUpdate(String devId);

    void onLocalOnlineStatus(String devId, boolean online);

    void onDevInfoUpdate(String devId);

    void onClientStatusUpdate(String devId);

    void onRemoved(String devId);

    void onAdded(String devId);
}
