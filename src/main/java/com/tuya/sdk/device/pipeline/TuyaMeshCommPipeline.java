/*
 * Pipeline link tagged TUYA_MESH whose isReady always returns false. Any publishDps that reaches
 * it goes straight to nextPipeLine, or fails with the send error if no next link is set.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaMeshCommPipeline extends TuyaCommPipeline {

    public TuyaMeshCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    String getTag() {
        return CommunicationEnum.TUYA_MESH.name();
    }

    @Override
    boolean isReady() {
        return false;
    }

    @Override
    void sendDps(String dps, IResultCallback callback) {

    }
}
