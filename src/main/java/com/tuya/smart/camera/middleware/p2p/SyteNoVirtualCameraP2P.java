/*
 * Connects a camera to a virtual video source. connect asks the cloud API
 * "tuya.m.ipc.virtual.video.get" for a url and secret key, puts them in a ConfigCameraBean for
 * createDevice on the camera built by createCameraP2P, and only after creation succeeds calls that
 * camera's connect. createCameraP2P must have set mCameraP2P before the response arrives, or
 * connect reports failure. requestCameraInfo answers locally from a fixed JSON literal instead of
 * the network. Both connect and requestCameraInfo store fixed per-device preference values, and
 * the business field is shared by connect and destroyCameraBusiness.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;

/**
 * 控制类
 */
public class SyteNoVirtualCameraP2P extends SyteNoCameraP2P {

    public static final String TAG = SyteNoVirtualCameraP2P.class.getName();
    /**
     * Holds the request of the latest connect so that destroyCameraBusiness or the next connect
     * can tear it down.
     */
    public Business business;

    public SyteNoVirtualCameraP2P(int chid, String sdkProvider) {
        super(chid, sdkProvider);
    }

    /**
     * Writes five fixed integer values into the preferences keyed by this device id, overwriting
     * any earlier values.
     */
    private void setLocalCallMode(String devId) {
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        mSharedPreferencesUtil.putIntValue("hardwareCapability", 4);
        mSharedPreferencesUtil.putIntValue("hardwareCapability_count", 2);
        mSharedPreferencesUtil.putIntValue("callmode", 1);
        mSharedPreferencesUtil.putIntValue("camera_video_clarity", 4);
        mSharedPreferencesUtil.putIntValue("video_num", 2);
    }

    /**
     * The request is asynchronous, so this method returns before any callback fires, and
     * setLocalCallMode runs right after the request is issued whatever its outcome.
     */
    @Override
    public void connect(final String devId, boolean p2pCache, final OperationDelegateCallBack callBack) {
        // Replaced on every connect, after the previous instance is destroyed.
        if (business != null)
            business.onDestroy();
        business = new Business();
        ApiParams apiParams = new ApiParams("tuya.m.ipc.virtual.video.get", "1.0");
        apiParams.putPostData("devId", devId);
        business.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResponse, String apiErrorCode) {
                if (null != callBack) {
                    callBack.onFailure(0, 0, -10001);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String bizErrorCode) {
                try {
                    // getString returns null for a missing key, so a missing url or secretKey
                    // falls into the empty check below.
                    String url = bizResult.getString("url");
                    String encryptKey = bizResult.getString("secretKey");
                    // An empty url or key is reported as a request failure.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(encryptKey)) {
                        L.i(TAG, "playUrl or encryptKey is null");
                        onFailure(bizResponse, bizResult, bizErrorCode);
                        return;
                    }
                    // If no camera was created, nothing is set up and the failure is reported.
                    if (mCameraP2P != null && devId != null) {
                        ConfigCameraBean configCameraBean = new ConfigCameraBean();
                        configCameraBean.setVirtualCameraUrl(url);
                        configCameraBean.setVirtualCameraEncryptKey(encryptKey);
                        configCameraBean.setDevId(devId);
                        // Creation must finish before connecting: only its success starts
                        // mCameraP2P.connect, which then reports straight to the caller's
                        // callback.
                        mCameraP2P.createDevice(new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {
                                mCameraP2P.connect(callBack);
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {
                                if (callBack != null) {
                                    callBack.onFailure(sessionId, requestId, errCode);
                                }
                            }
                        }, configCameraBean);
                    } else {
                        onFailure(bizResponse, bizResult, bizErrorCode);
                    }
                } catch (Exception e) {
                    onFailure(bizResponse, bizResult, bizErrorCode);
                }
            }
        });
        setLocalCallMode(devId);
    }

    @Override
    public void createCameraP2P(String devId) {
        try {
            mCameraP2P = (ICameraP2P) CameraStrategy.getCamera(this.sdkProvider).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "generateCamera failed, provider: " + this.sdkProvider);
        }
    }

    @Override
    public void destroyCameraBusiness() {
        super.destroyCameraBusiness();
        if (business != null)
            business.onDestroy();
    }

    @Override
    public void requestCameraInfo(String devId, Business.ResultListener listener) {
        if (listener != null) {
            CameraInfoBean cameraInfoBean = new CameraInfoBean();
            try {
                String data = "{\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"P2P_PASSWORD_PLACEHOLDER\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}";
                // If parsing throws, the empty bean created above is delivered instead, so the
                // listener never gets null.
                cameraInfoBean = JSONObject.parseObject(data, CameraInfoBean.class);
            } catch (Exception e) {
                L.e(TAG, "config JSON parseObject error");
            }
            // Set after parsing so the clarity is 4 even when the parse failed and the bean is
            // empty.
            cameraInfoBean.setVedioClarity(4);
            listener.onSuccess(null, cameraInfoBean, "");
        }

        // Runs even when listener is null and nothing is delivered.
        setLocalCallMode(devId);
    }

    @Override
    public void startPreview(int cameraView, OperationDelegateCallBack callBack) {
        // With no camera created the call does nothing and callBack is never invoked.
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(cameraView, callBack);
        }
    }

}
