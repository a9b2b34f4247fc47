/*
 * Asks the device to join a Wi-Fi network: either a new one given by SSID and password, or a
 * stored backup picked by its hash. The new-network path first fetches the device's public key via
 * requestSecure and sends the credentials encrypted as WIFI_SWITCH_NEW. The backup path sends the
 * hash in plain JSON as WIFI_SWITCH_BACKUP. Both replies come back through parseMqttResponse to
 * the single switchWifiCallback.
 */
package com.tuya.sdk.device.wifibackup.manager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.SwitchBackupWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.sdk.device.wifibackup.conf.ReqType;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

import java.util.HashMap;
import java.util.Map;

public class TuyaWifiSwitchManager extends TuyaWifiBaseManager implements ITuyaWifiSwitch {


    public TuyaWifiSwitchManager(String devId) {
        super(devId);
    }

    @Override
    public void parseMqttResponse(String reqType, JSONObject dataJson) {
        switch (reqType) {
            case ReqType.WIFI_SWITCH_NEW:
            case ReqType.WIFI_SWITCH_BACKUP:
                if (switchWifiCallback != null) {
                    SwitchWifiResultBean resultBean = JSONObject.parseObject(dataJson.toJSONString(), SwitchWifiResultBean.class);
                    // Here success is a resCode of 1; any other value, such as 0, is passed to
                    // onError as the code string and "Switch failed."
                    if (resultBean.resCode == 1) {
                        switchWifiCallback.onSuccess(resultBean);
                    } else {
                        switchWifiCallback.onError(String.valueOf(resultBean.resCode), "Switch failed.");
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 设备连接到新的wifi，使用新传输通道
     */
    @Override
    public void switchToNewWifi(String ssid, String passwd, ITuyaDataCallback<SwitchWifiResultBean> switchWifiCallback) {
        // Stored before the key request so that a failed key request or send can still be reported
        // to the caller.
        this.switchWifiCallback = switchWifiCallback;
        requestSecure(new ITuyaDataCallback<WifiSecureBean>() {
            @Override
            public void onSuccess(WifiSecureBean wifiSecureBean) {
                NewWifiBean newWifiBean = new NewWifiBean();
                newWifiBean.reqType = ReqType.WIFI_SWITCH_NEW;
                // A new trace id for the switch message itself; the one used by requestSecure was
                // consumed when the key reply arrived.
                newWifiBean.tId = generateTraceId();
                newWifiBean.devId = devId;
                Map<String, Object> map = new HashMap<>();
                // SSID and password are put into one JSON map, and only its encrypted form leaves
                // the phone.
                map.put("ssid", ssid);
                map.put("passwd", passwd);
                String jsonSecure = JSONObject.toJSONString(map);
                // Reads devRespBean without a null check, so this line depends on the device
                // record having been found in the constructor.
                encryptData(devRespBean.getLocalKey(), keyEntity.ecdhPrivateKey, wifiSecureBean.pubkey, jsonSecure, newWifiBean);
                String json = JSONObject.toJSONString(newWifiBean);
                sendMqtt(ReqType.WIFI_SWITCH_NEW, json);
            }

            @Override
            public void onError(String code, String error) {
                // Reads the field rather than the parameter, so a callback cleared by onDestroy is
                // not called.
                if (TuyaWifiSwitchManager.this.switchWifiCallback != null) {
                    TuyaWifiSwitchManager.this.switchWifiCallback.onError(code,error);
                }
            }
        });

    }


    /**
     * 切换到备份wifi,使用旧的传输通道
     * @param backHash  需要切换到的wifi的hash值
     */
    @Override
    public void switchToBackupWifi(String backHash, ITuyaDataCallback<SwitchWifiResultBean> switchWifiCallback) {
        // Uses no key exchange: the backup is named by its hash, and no secret is sent.
        this.switchWifiCallback = switchWifiCallback;
        WifiCommonBean<SwitchBackupWifiBean> commonBean = new WifiCommonBean<SwitchBackupWifiBean>();
        commonBean.reqType = ReqType.WIFI_SWITCH_BACKUP;
        SwitchBackupWifiBean backupWifiBean = new SwitchBackupWifiBean();
        backupWifiBean.devId = devId;
        backupWifiBean.tId = generateTraceId();
        // The hash picks which of the device's stored backup networks to join; it is sent as
        // given, with no check here.
        backupWifiBean.hash = backHash;
        commonBean.data = backupWifiBean;
        String json = JSONObject.toJSONString(commonBean);
        sendMqtt(commonBean.reqType, json);
    }
}
