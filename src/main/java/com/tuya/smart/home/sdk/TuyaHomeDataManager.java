/*
 * A process-wide singleton that caches devices and groups by id in concurrent maps, with a
 * listener list that is safe to change during iteration. onDpReport merges the reported JSON into
 * the cached device's data point map, then notifies each registered listener in registration
 * order. Reports for devices that are not cached are dropped silently.
 */
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices and groups the app has loaded, kept current by the lamps' data point reports.
 */
public class TuyaHomeDataManager {

    /** Told of each data point report after the device's state has been updated. */
    public interface DpListener {
        void onDpUpdate(String devId, String dps);
    }

    private static final TuyaHomeDataManager INSTANCE = new TuyaHomeDataManager();

    /**
     * Keyed by device id, so putDevice replaces any earlier bean with the same id.
     */
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    private final Map<Long, GroupBean> groups = new ConcurrentHashMap<>();
    private final List<DpListener> dpListeners = new CopyOnWriteArrayList<>();

    public static TuyaHomeDataManager getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDeviceBean(String devId) {
        // ConcurrentHashMap.get throws on a null key, hence the guard.
        return devId == null ? null : devices.get(devId);
    }

    public void putDevice(DeviceBean deviceBean) {
        devices.put(deviceBean.getDevId(), deviceBean);
    }

    public void removeDevice(String devId) {
        devices.remove(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        // The groupId is boxed to a Long for the lookup, and an unknown id gives null.
        return groups.get(groupId);
    }

    public void putGroup(GroupBean groupBean) {
        groups.put(groupBean.getId(), groupBean);
    }

    /**
     * Scans every cached device; a null meshId matches none and so yields an empty list.
     */
    public List<DeviceBean> getMeshDeviceList(String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : devices.values()) {
            if (meshId != null && meshId.equals(bean.getMeshId())) {
                list.add(bean);
            }
        }
        return list;
    }

    public void registerDpListener(DpListener listener) {
        // Keeps each listener at most once, so registering it twice has no effect.
        if (!dpListeners.contains(listener)) {
            dpListeners.add(listener);
        }
    }

    public void unregisterDpListener(DpListener listener) {
        dpListeners.remove(listener);
    }

    /** A lamp reported data points: they go into its state, then to the listeners. */
    public void onDpReport(String devId, String dps) {
        DeviceBean bean = devices.get(devId);
        if (bean == null) {
            return;
        }
        // Existing keys are overwritten and others kept, so a state of {"1":true,"2":50} with a
        // report of {"1":false} becomes {"1":false,"2":50}, changed in place.
        bean.getDps().putAll(JSON.parseObject(dps));
        for (DpListener listener : dpListeners) {
            listener.onDpUpdate(devId, dps);
        }
    }
}
