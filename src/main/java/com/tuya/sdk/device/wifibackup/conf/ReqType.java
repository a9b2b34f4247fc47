/*
 * String keys that name each kind of request and reply, carried in the reqType field of the MQTT
 * messages sent and matched here.
 */
package com.tuya.sdk.device.wifibackup.conf;

public interface ReqType {

    String WIFI_SECURE = "wifiSecure";
    String WIFI_INFO = "wifiInfo";
    String WIFI_LIST = "wifiList";
    String WIFI_SETTING_NEW = "wifiSettingNew";
    String WIFI_SETTING_BACKUP = "wifiSettingBackup";
    String WIFI_SWITCH_NEW = "wifiSwitchNew";
    String WIFI_SWITCH_BACKUP = "wifiSwitchBackup";
}
