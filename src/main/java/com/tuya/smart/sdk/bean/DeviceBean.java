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
        devId = resp.getDevId();
        name = resp.getName();
        iconUrl = resp.getIconUrl();
        productId = resp.getProductId();
        category = resp.getCategory();
        meshId = resp.getMeshId();
        areaId = resp.getAreaId();
        online = resp.isOnline();
        sigMesh = resp.isSigMesh();
        sigMeshWifi = resp.isSigMeshWifi();
        zigbeeSubService = resp.isZigbeeSubService();
        communicationId = resp.getCommunicationId();
        masterGroupJoinStatus = resp.getMasterGroupJoinStatus();
        dps = resp.getDps() == null ? new HashMap<String, Object>() : new HashMap<>(resp.getDps());
    }

}
