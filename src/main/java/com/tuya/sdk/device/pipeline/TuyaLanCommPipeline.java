/*
 * Pipeline link that publishes data points over the local network while the device model reports
 * intranet control. If the local send fails, it retries through the internet path.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaLanCommPipeline extends TuyaCommPipeline {

    public TuyaLanCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    boolean isReady() {
        return devModel.isIntranetControl();
    }

    @Override
    String getTag() {
        return CommunicationEnum.LAN.name();
    }

    @Override
    void sendDps(final String dps, final IResultCallback callback) {
        // A local failure is not passed on; the same dps and the caller's callback go to
        // sendByInternet instead, so the caller sees only that path's result.
        devModel.intranetControl(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                devModel.sendByInternet(dps, callback);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
