/*
 * Shared MQTT plumbing for asking a device about its Wi-Fi networks and changing them. Each
 * request is built as JSON with a fresh trace id and sent by sendMqtt, and its callback is kept in
 * a field for that kind of request. The listener created in the constructor accepts only replies
 * whose tId is still pending. It consumes that id and dispatches by reqType, either to the stored
 * callback or to the subclass's parseMqttResponse. Encrypted requests first call requestSecure for
 * the device's public key, then encryptData combines it with this instance's ECDH key pair and the
 * device localKey. Call onDestroy to unregister the listener and drop the callbacks.
 */
package com.tuya.sdk.device.wifibackup.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.sdk.device.wifibackup.conf.ReqType;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.network.util.AESCBCUtil;
import com.tuya.smart.android.network.util.ECDHEngine;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBase;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BaseInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class TuyaWifiBaseManager implements ITuyaWifiBase {

    public static final String TAG = "TuyaWifiBase";

    protected final String devId;
    protected final ITuyaMqttRetainChannelListener channelListener;
    protected final ITuyaMqttChannel mqttChannelInstance;
    protected final DeviceRespBean devRespBean;
    /**
     * Generated once per instance in the constructor; its public half goes out in every secure
     * request and its private half derives the shared secret in encryptData.
     */
    protected ECDHEngine.KeyEntity keyEntity;
    private ITuyaDataCallback<CurrentWifiInfoBean> currentWifiInfoCallback;
    private ITuyaDataCallback<BackupWifiListInfo> getBackupWifiListCallback;
    protected ITuyaDataCallback<WifiSecureBean> wifiSecureCallback;
    protected ITuyaDataCallback<SwitchWifiResultBean> switchWifiCallback;
    /**
     * Holds one callback per request kind, so issuing a second request of the same kind replaces
     * the first one's callback.
     */
    protected ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback;
    /**
     * 已发出请求的traceId,用于校验返回的消息
     */
    protected Set<String> traceIds = new HashSet<>();

    /**
     * Called by the listener for every reqType it does not handle itself, with the inner data
     * object that holds the tId.
     */
    public abstract void parseMqttResponse(String reqType,JSONObject dataJson);

    public TuyaWifiBaseManager(String devId) {
        this.devId = devId;
        channelListener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean message) {
                // Messages whose protocol is not 23 belong to other features on the same channel
                // and are skipped.
                if (message.getProtocol() != 23) {
                    return;
                }
                // The reply is nested: the message data holds a data object with reqType, and that
                // object holds another data object with tId and the result fields.
                JSONObject dataJson = message.getData().getJSONObject("data");
                String reqType = dataJson.getString("reqType");
                JSONObject respData = dataJson.getJSONObject("data");
                String tId = respData.getString("tId");
                if (TextUtils.isEmpty(tId) || !traceIds.contains(tId)) {
                    L.d(TAG, "not contains such tid");
                    return;
                }
                L.d(TAG, "received message, remove tid :" + tId);
                // Removed before dispatch so that a second copy of the same reply finds no
                // matching id and is dropped.
                traceIds.remove(tId);
                switch (reqType) {
                    case ReqType.WIFI_INFO:
                        if (currentWifiInfoCallback != null) {
                            CurrentWifiInfoBean wifiInfoBean = JSONObject.parseObject(respData.toJSONString(), CurrentWifiInfoBean.class);
                            currentWifiInfoCallback.onSuccess(wifiInfoBean);
                        }
                        break;
                    case ReqType.WIFI_LIST:
                        if (getBackupWifiListCallback != null) {
                            BackupWifiListInfo listInfo = JSONObject.parseObject(respData.toJSONString(), BackupWifiListInfo.class);
                            getBackupWifiListCallback.onSuccess(listInfo);
                        }
                        break;
                    case ReqType.WIFI_SECURE:
                        if (wifiSecureCallback != null) {
                            WifiSecureBean secureBean = JSONObject.parseObject(respData.toJSONString(), WifiSecureBean.class);
                            wifiSecureCallback.onSuccess(secureBean);
                        }
                        break;
                    default:
                        // Reply kinds not listed above, the setting and switch results, are left
                        // to the subclass to parse.
                        TuyaWifiBaseManager.this.parseMqttResponse(reqType,respData);
                        break;
                }


            }
        };
        mqttChannelInstance = PluginManager.service(ITuyaDevicePlugin.class).getMqttChannelInstance();
        // Registered for the instance's whole life; onDestroy is the only place that unregisters
        // it.
        mqttChannelInstance.registerMqttRetainChannelListener(channelListener);
        // May be null if the device is unknown; the backup manager checks for that before
        // encrypting, since encryptData needs its localKey.
        devRespBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDevRespBean(devId);
        keyEntity = ECDHEngine.generateKeyPair("secp256r1");
    }

    /**
     * 获取设备当前连接的wifi
     */
    @Override
    public void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> currentWifiInfoCallback) {
        // The reply arrives asynchronously through the listener as a WIFI_INFO message carrying
        // the same tId, and is delivered to this callback.
        this.currentWifiInfoCallback = currentWifiInfoCallback;
        WifiCommonBean<BaseInfo> commonInfo = new WifiCommonBean<>();
        commonInfo.reqType = ReqType.WIFI_INFO;
        BaseInfo info = new BaseInfo();
        info.devId = devId;
        info.tId = generateTraceId();
        commonInfo.data = info;
        String json = JSONObject.toJSONString(commonInfo);
        sendMqtt(commonInfo.reqType, json);
    }


    /**
     * 获取安全通道,向设备申请公钥
     */
    protected void requestSecure(ITuyaDataCallback<WifiSecureBean> callback) {
        // Overwrites any earlier secure callback, so when two secure requests overlap, both
        // public-key replies go to the latest caller.
        this.wifiSecureCallback = callback;
        WifiCommonBean<WifiSecureBean> commonBean = new WifiCommonBean<>();
        commonBean.reqType = ReqType.WIFI_SECURE;
        WifiSecureBean secureBean = new WifiSecureBean();
        secureBean.devId = devId;
        secureBean.tId = generateTraceId();
        secureBean.curve = "secp256r1";
        // Sends this instance's public key with the curve name, so the device can derive the same
        // shared secret from its own key pair.
        secureBean.pubkey = keyEntity.ecdhPublicKey;
        commonBean.data = secureBean;
        String json = JSONObject.toJSONString(commonBean);
        sendMqtt(commonBean.reqType, json);
    }

    /**
     * 每次都生成一个随机的traceId，同时将其保存到列表中，可以用来验证返回的消息
     */
    protected String generateTraceId() {
        // A UUID has 32 hex digits once its dashes are removed; the first 16 are kept as the id
        // and recorded for the listener's check.
        String traceId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        traceIds.add(traceId);
        return traceId;
    }


    /**
     * 用ECDH共享密钥和localKey派生AES密钥,以随机IV加密数据并附带HMAC
     */
    protected static void encryptData(String localKey, String privateKey, String pubKey, String jsonData, NewWifiBean newWifiBean) {
        // Computes the raw ECDH shared secret from this side's private key and the device's public
        // key.
        byte[] aesKeyBytes = ECDHEngine.ecdhKey(privateKey, pubKey);
        // Mixes the shared secret with the device localKey through HMAC-SHA256 and keeps the first
        // 32 characters, which hexStringToBytes below turns into 16 key bytes.
        String aesKey = ECDHEngine.hmacSha256(localKey.getBytes(), aesKeyBytes, false).substring(0, 32);
        // A 16-character IV built the same way as a trace id, new for every message, and sent in
        // the clear next to the ciphertext.
        String ivString = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        String data = AESCBCUtil.encrypt(HexUtil.hexStringToBytes(aesKey), ivString, jsonData);
        // The HMAC covers the encrypted text and uses the same derived key, so the receiver can
        // check the ciphertext before decrypting it.
        String hmac = ECDHEngine.hmacSha256(HexUtil.hexStringToBytes(aesKey), data.getBytes(), true);
        newWifiBean.iv = ivString;
        newWifiBean.data = data;
        newWifiBean.hmac = hmac;
    }


    protected void sendMqtt(String reqType, String json) {
        L.d(TAG, "sendMqtt reqType: " + reqType + " \njson: " + json);
        // Parses the serialised bean back into a map, because the channel takes a map rather than
        // a JSON string.
        Map<String, Object> requestMap = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
        // Sent with protocol 22, while replies are expected on 23. A send failure is routed by
        // reqType to the matching stored callback; success only means the message left, and the
        // real result arrives later through the listener.
        mqttChannelInstance.sendDeviceMqttMessage(devId, new HashMap<>(requestMap), 22, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                switch (reqType) {
                    case ReqType.WIFI_INFO:
                        if (currentWifiInfoCallback != null) {
                            currentWifiInfoCallback.onError(code, error);
                        }
                        break;
                    case ReqType.WIFI_LIST:
                        if (getBackupWifiListCallback != null) {
                            getBackupWifiListCallback.onError(code, error);
                        }
                        break;
                    case ReqType.WIFI_SECURE:
                        if (wifiSecureCallback != null) {
                            wifiSecureCallback.onError(code, error);
                        }
                        break;
                    case ReqType.WIFI_SETTING_BACKUP:
                    case ReqType.WIFI_SETTING_NEW:
                        if (setBackupWifiListCallback != null) {
                            setBackupWifiListCallback.onError(code, error);
                        }
                        break;
                    case ReqType.WIFI_SWITCH_BACKUP:
                    case ReqType.WIFI_SWITCH_NEW:
                        if (switchWifiCallback != null) {
                            switchWifiCallback.onError(code, error);
                        }
                        break;
                    // Unknown request types have no callback to notify, so their send failures are
                    // only lost.
                    default:
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "send reqType: " + reqType + " success");
            }
        });
    }


    /**
     * 获取设备备份wifi列表
     */
    @Override
    public void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> getBackupWifiListCallback) {
        // The reply arrives as WIFI_LIST and is parsed into BackupWifiListInfo by the listener.
        this.getBackupWifiListCallback = getBackupWifiListCallback;
        WifiCommonBean<BaseInfo> commonBean = new WifiCommonBean<>();
        commonBean.reqType = ReqType.WIFI_LIST;
        BaseInfo info = new BaseInfo();
        info.devId = devId;
        info.tId = generateTraceId();
        commonBean.data = info;
        String json = JSONObject.toJSONString(commonBean);
        sendMqtt(commonBean.reqType, json);
    }


    @Override
    public void onDestroy() {
        // Unregisters the listener before clearing the callbacks, so replies that arrive later are
        // no longer dispatched to this instance.
        if (mqttChannelInstance != null && channelListener != null) {
            mqttChannelInstance.unRegisterMqttRetainChannelListener(channelListener);
        }
        // Clearing the callbacks means any send failure or reply still in flight finds null and is
        // silently dropped.
        this.currentWifiInfoCallback = null;
        this.getBackupWifiListCallback = null;
        wifiSecureCallback = null;
        switchWifiCallback = null;
        setBackupWifiListCallback = null;
    }


}
