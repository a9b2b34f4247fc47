/*
 * Pipeline link that publishes data points through the device model's server API. It is ready
 * whenever it was built with a non-null model, whatever the network or device state.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaHttpCommPipeline extends TuyaCommPipeline {

    public TuyaHttpCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    String getTag() {
        return CommunicationEnum.HTTP.name();
    }

    @Override
    boolean isReady() {
        return devModel != null;
    }

    @Override
    void sendDps(String dps, IResultCallback callback) {
        devModel.sendDpsByApi(mDevId, dps, callback);
    }
}
