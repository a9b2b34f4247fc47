/*
 * The callbacks for device data events: data point updates, local online changes and local data,
 * each keyed by device id.
 */
package com.tuya.smart.commonbiz.api;

/**
 * Told of data coming from devices.
 */
public interface OnDeviceServiceListener {
    void onDpUpdate(String devId, String dps);

    void onLocalBoosterUpdate(String devId);

    void onLocalOnlineStatus(String devId, boolean isOnline);

    void receiveLocalData(String devId, String dps);
}
