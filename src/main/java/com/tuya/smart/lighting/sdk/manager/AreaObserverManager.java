/*
 * Keeps the area observers and passes each device-add notice to them in registration order;
 * LightingArea.transferDevices sends these notices as "meshId/devId" strings.
 */
package com.tuya.smart.lighting.sdk.manager;

import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered observers when devices have been moved into an area.
 */
public class AreaObserverManager {
    /**
     * Copy-on-write lets an observer register or unregister from inside onDeviceAdd, because the
     * loop walks a snapshot of the list.
     */
    private final List<DeviceAreaObserver> observers = new CopyOnWriteArrayList<>();

    public void registerDeviceAreaObserver(DeviceAreaObserver observer) {
        // A second registration of the same observer is ignored, so it hears each notice once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDeviceAreaObserver(DeviceAreaObserver observer) {
        observers.remove(observer);
    }

    public void notifyDeviceAdd(List<String> deviceTalkIds) {
        for (DeviceAreaObserver observer : observers) {
            observer.onDeviceAdd(deviceTalkIds);
        }
    }
}
