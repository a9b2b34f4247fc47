/*
 * Pipeline link tagged SIGMESH whose isReady always returns false. Every publishDps reaching it is
 * handed to nextPipeLine, or fails with the send error when it is the last link.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaSigMeshCommPipeline extends TuyaCommPipeline {

    public TuyaSigMeshCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    String getTag() {
        return CommunicationEnum.SIGMESH.name();
    }

    @Override
    boolean isReady() {
        return false;
    }

    @Override
    void sendDps(String dps, IResultCallback callback) {

    }
}
