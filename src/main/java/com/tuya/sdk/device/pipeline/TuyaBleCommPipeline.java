/*
 * Pipeline link that publishes data points over a local Bluetooth connection. It counts as ready
 * only while the Bluetooth plugin is present and reports the device as locally online.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaBleCommPipeline extends TuyaCommPipeline {

    public TuyaBleCommPipeline(String mDevId, DevModel devModel) {
        super(mDevId, devModel);
    }

    @Override
    String getTag() {
        return CommunicationEnum.BLE.name();
    }

    @Override
    boolean isReady() {
        // The plugin is looked up on every call, so readiness follows the plugin's presence at
        // that moment; a missing plugin counts as not ready, and the base class then passes the
        // command to the next link.
        ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
        if (service != null) {
            return service.getTuyaBleManager().isBleLocalOnline(mDevId);
        } else {
            return false;
        }
    }

    @Override
    void sendDps(String dps, IResultCallback callback) {
        ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
        if (service != null) {
            service.getTuyaBleManager().publishDps(mDevId, dps, callback);
        }

    }
}
