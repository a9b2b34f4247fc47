package com.tuya.smart.panel.base.view;

/**
 * A settings screen of a device, group or group pack as its presenter fills it.
 */
public interface IPanelMoreView {

    void setPanelName(String name);

    void setPanelDetail(String detail);

    void showToast(String message);

    void finishActivity();
}
