/*
 * Sends the device a list of Wi-Fi networks to keep as backups and reports the device's answer.
 * setBackupWifiList splits the entries by whether they carry a password. If none do, the list goes
 * out as a plain WIFI_SETTING_BACKUP request. If any entry has a password, the whole list goes
 * through requestSecure and encryptData and is sent as an encrypted WIFI_SETTING_NEW request. The
 * base class hands both replies to parseMqttResponse, which turns resCode into success or error on
 * the stored callback.
 */
package com.tuya.sdk.device.wifibackup.manager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.sdk.device.wifibackup.conf.ReqType;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaWifiBackupManager extends TuyaWifiBaseManager implements ITuyaWifiBackup {

    public static final String TAG = "TuyaWifiBackup";


    public TuyaWifiBackupManager(String devId) {
        super(devId);
    }

    @Override
    public void parseMqttResponse(String reqType, JSONObject dataJson) {
        switch (reqType) {
            case ReqType.WIFI_SETTING_NEW:
            case ReqType.WIFI_SETTING_BACKUP:
                if (setBackupWifiListCallback != null) {
                    BackupWifiResultBean resultBean = JSONObject.parseObject(dataJson.toJSONString(), BackupWifiResultBean.class);
                    // A resCode of 0 means the device accepted the list; any other value, for
                    // example 3, reaches onError as the code string "3".
                    if (resultBean.resCode == 0) {
                        setBackupWifiListCallback.onSuccess(resultBean);
                    } else {
                        setBackupWifiListCallback.onError(String.valueOf(resultBean.resCode), "Set failed.");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置需要备份的wifi列表,包含新wifi和老的keep alive wifi
     *
     * @param wifiList wifi列表
     */
    @Override
    public void setBackupWifiList(List<BackupWifiBean> wifiList, ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback) {
        // Kept in the shared field so that both the MQTT reply and a send failure in sendMqtt can
        // reach it; a later call replaces it, and the newest callback receives every reply still
        // pending.
        this.setBackupWifiListCallback = setBackupWifiListCallback;
        // A null list is treated as an empty one and sent as an empty backup list rather than
        // failing.
        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }
        //是否需要使用新的算法传输
        ArrayList<BackupWifiBean> backupWifiBeans = new ArrayList<>();
        ArrayList<BackupWifiBean> newWifiBeans = new ArrayList<>();
        for (BackupWifiBean bean : wifiList) {
            // An entry with no password counts as a backup the device already knows; an entry with
            // a password is a new network whose secret has to be encrypted.
            if (bean.passwd == null) {
                backupWifiBeans.add(bean);
            } else {
                newWifiBeans.add(bean);
            }
        }
        // One new entry is enough to send the whole list, backups included, over the encrypted
        // path.
        if (!newWifiBeans.isEmpty()) { //如果有新增的WiFi，就需要使用新算法传输
            L.i(TAG, "contains new wifi");
            sendNewWifiList(backupWifiBeans, newWifiBeans, setBackupWifiListCallback);
        } else {
            L.i(TAG, "just send backup wifi");
            //全部都是备份的WiFi，可以直接使用旧传输算法
            WifiCommonBean commonBean = new WifiCommonBean<BackupWifiListInfo>();
            commonBean.reqType = ReqType.WIFI_SETTING_BACKUP;
            BackupWifiListInfo info = new BackupWifiListInfo();
            info.devId = devId;
            info.tId = generateTraceId();
            info.backupList = wifiList;
            commonBean.data = info;
            String json = JSONObject.toJSONString(commonBean);
            sendMqtt(commonBean.reqType, json);
        }

    }

    private void sendNewWifiList(ArrayList<BackupWifiBean> backupWifiBeans, ArrayList<BackupWifiBean> newWifiBeans, ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback) {
        // The device's localKey is needed to derive the key, so without the device record the
        // request fails at once with code -1 and nothing is sent.
        if (devRespBean == null) {
            setBackupWifiListCallback.onError("-1", "Could not get deviceBean.");
            return;
        }
        this.setBackupWifiListCallback = setBackupWifiListCallback;
        // Takes two round trips: the device's public key arrives first through the WIFI_SECURE
        // reply, and only then is the payload built and encrypted.
        requestSecure(new ITuyaDataCallback<WifiSecureBean>() {
            @Override
            public void onSuccess(WifiSecureBean wifiSecureBean) {
                NewWifiBean newWifiBean = new NewWifiBean();
                newWifiBean.reqType = ReqType.WIFI_SETTING_NEW;
                newWifiBean.devId = devId;
                // Gets a new trace id, separate from the one used for the key request, so the
                // device's reply to this message still passes the listener's tId check.
                newWifiBean.tId = generateTraceId();
                Map<String, Object> map = new HashMap<>();
                map.put("backupList", backupWifiBeans);
                map.put("newList", newWifiBeans);
                // Both lists are serialised together as one JSON map; only the resulting
                // ciphertext, IV and HMAC are placed in newWifiBean.
                encryptData(devRespBean.getLocalKey(), keyEntity.ecdhPrivateKey, wifiSecureBean.pubkey,
                        JSONObject.toJSONString(map), newWifiBean);
                String json = JSONObject.toJSONString(newWifiBean);
                sendMqtt(ReqType.WIFI_SETTING_NEW, json);
            }

            @Override
            public void onError(String code, String error) {
                // A failed key request is reported on the setting callback, read from the field so
                // that nothing is called once onDestroy has cleared it.
                if (TuyaWifiBackupManager.this.setBackupWifiListCallback != null) {
                    TuyaWifiBackupManager.this.setBackupWifiListCallback.onError(code, error);
                }
            }
        });
    }
}
