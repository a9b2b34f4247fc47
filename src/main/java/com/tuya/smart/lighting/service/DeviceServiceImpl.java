/*
 * Connects the common device service to the lighting SDK. The constructor starts the BLE connector
 * and registers one data point listener with TuyaHomeDataManager. For each update that listener
 * first calls every service listener with the device id and the raw dps, then each status listener
 * whose stored device id is null or equal to the updated id. Status listeners are stored as
 * listener and device pairs, so one listener can be registered for several devices, and removing
 * it needs the same pair. Publishing goes straight to LampSide, and a device's switch state is
 * read from dp "1".
 */
package com.tuya.smart.lighting.service;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.DeviceParseBean;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lamp.LampSide;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device service: data point reports from the lamps reach its listeners (a status listener
 * registered for one device hears only that one); data points go out over the lamps' link; a new
 * group is loaded into the device cache.
 */
public class DeviceServiceImpl extends AbsDeviceService {

    /**
     * Copy-on-write lists let listeners be added or removed from inside a callback while an update
     * is being dispatched.
     */
    private final List<OnDeviceServiceListener> serviceListeners = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {OnDeviceStatusListener, devId}; a null devId means the listener hears every
     * device.
     */
    private final List<Object[]> statusListeners = new CopyOnWriteArrayList<>();

    public DeviceServiceImpl() {
        TuyaLightingKitSDK.getInstance().InitTuyaBleConnector();
        TuyaHomeDataManager.getInstance().registerDpListener(new TuyaHomeDataManager.DpListener() {
            @Override
            public void onDpUpdate(String devId, String dps) {
                for (OnDeviceServiceListener listener : serviceListeners) {
                    listener.onDpUpdate(devId, dps);
                }
                for (Object[] entry : statusListeners) {
                    if (entry[1] == null || entry[1].equals(devId)) {
                        ((OnDeviceStatusListener) entry[0]).onDeviceStatusUpdate(devId);
                    }
                }
            }
        });
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener listener, String devId) {
        // There is no duplicate check, so registering the same pair twice makes the listener fire
        // twice for each update.
        statusListeners.add(new Object[]{listener, devId});
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener listener, String devId) {
        for (Object[] entry : statusListeners) {
            // The listener is matched by identity and the device id by equals, and null matches
            // only null. A listener registered for all devices is therefore not removed by passing
            // a specific id. Removing an entry inside the loop works because the iterator walks a
            // snapshot.
            if (entry[0] == listener && (devId == null ? entry[1] == null : devId.equals(entry[1]))) {
                statusListeners.remove(entry);
            }
        }
    }

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        if (!serviceListeners.contains(listener)) {
            serviceListeners.add(listener);
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        serviceListeners.remove(listener);
    }

    @Override
    public String getPubDstDevTalkId(String devId) {
        DeviceBean bean = TuyaHomeDataManager.getInstance().getDeviceBean(devId);
        // For a device "d7" in mesh "m1" this gives "m1/d7"; a device that is not in the cache
        // gives null.
        return bean == null ? null : bean.getMeshId() + "/" + devId;
    }

    /** The switch is dp 1; a device without it has none. */
    @Override
    public DeviceParseBean updateDeviceParseData(DeviceBean deviceBean) {
        // A null bean and a bean without dp "1" both give SWITCH_NONE. In every case the second
        // argument is the value a toggle would send: false when on, and true when off or none.
        Object on = deviceBean == null ? null : deviceBean.getDps().get("1");
        if (on == null) {
            return new DeviceParseBean(DeviceParseBean.SWITCH_NONE, new DeviceParseBean.SwitchDpParseBean("1", true));
        }
        // Only a Boolean true counts as on; any other value, such as the string "true", reads as
        // off.
        boolean isOn = Boolean.TRUE.equals(on);
        return new DeviceParseBean(isOn ? DeviceParseBean.SWITCH_ON : DeviceParseBean.SWITCH_OFF,
                new DeviceParseBean.SwitchDpParseBean("1", !isOn));
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        // LampSide's boolean alone decides the outcome; false is reported as DEVICE_OFFLINE.
        boolean sent = LampSide.getInstance().publish(devId, dps);
        // A null callback is allowed: the dps are still published and only the outcome is dropped.
        if (callback != null) {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onError("DEVICE_OFFLINE", "The device is offline");
            }
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        // A new LightingBusiness is made for each call. The group is fetched by id and cached, and
        // on failure nothing happens, so the cache simply lacks the group.
        new LightingBusiness().request("tuya.m.lighting.group.get", GroupBean.class, new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result) {
                TuyaHomeDataManager.getInstance().putGroup(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        }, "groupId", groupId);
    }
}
