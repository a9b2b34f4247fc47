package com.tuya.smart.lighting.sdk.api;

import java.util.List;

/**
 * Told when devices have been added to an area elsewhere; the ids are the devices' talk ids.
 */
public interface DeviceAreaObserver {
    void onDeviceAdd(List<String> deviceTalkIds);
}
