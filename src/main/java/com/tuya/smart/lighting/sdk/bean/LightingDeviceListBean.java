package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.interior.device.bean.DeviceRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an area's device list: the devices, the area's total, whether this is the last
 * page, and the cursor of the next page.
 */
public class LightingDeviceListBean {
    private List<DeviceRespBean> devices = new ArrayList<>();
    private int total;
    private boolean end;
    private String offsetKey;

    public List<DeviceRespBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceRespBean> devices) {
        this.devices = devices;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }
}
