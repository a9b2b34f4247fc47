package com.tuya.smart.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A device as the app keeps it: built from the cloud's device record, its data points updated by
 * the lamp reports.
 */
public class DeviceBean extends DeviceRespBean {

    public DeviceBean() {
    }

    public DeviceBean(DeviceRespBean resp) {
        devId = resp.devId;
        name = resp.name;
        iconUrl = resp.iconUrl;
        productId = resp.productId;
        category = resp.category;
        meshId = resp.meshId;
        areaId = resp.areaId;
        online = resp.online;
        sigMesh = resp.sigMesh;
        sigMeshWifi = resp.sigMeshWifi;
        zigbeeSubService = resp.zigbeeSubService;
        communicationId = resp.communicationId;
        masterGroupJoinStatus = resp.masterGroupJoinStatus;
        dps = resp.dps == null ? new HashMap<String, Object>() : new HashMap<>(resp.dps);
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
