/*
 * Pipeline link that publishes data points through the device model's internet path.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaMqttCommPipeline extends TuyaCommPipeline {

    public TuyaMqttCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    String getTag() {
        return CommunicationEnum.MQTT.name();
    }

    @Override
    boolean isReady() {
        // Both checks must hold: the app needs a usable network and the model must report the
        // device online in the cloud. Otherwise the base class moves on to the next link.
        return NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext()) && devModel.isCloudOnline();
    }

    @Override
    void sendDps(String dps, IResultCallback callback) {
        devModel.sendByInternet(dps, callback);
    }
}
