/*
 * Bluetooth device front end. After the parent's server-side remove or reset succeeds, it also
 * clears local Bluetooth state, and it routes data-point queries to the Bluetooth plugin. Status
 * listening lives in a monitor built by the first registerDevListener and released by
 * unRegisterDevListener or onDestroy, so at most one monitor exists at a time.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;

import java.util.ArrayList;
import java.util.List;

public class TuyaBleDevice extends AbsTuyaDevice {

    private static final String TAG = "TuyaBleDevice";

    /**
     * Null until a listener is registered and again after unregistering; while set, it holds this
     * device's event bus and MQTT subscriptions.
     */
    private TuyaBleDeviceMonitorManager bleDeviceMonitorManager ;

    public TuyaBleDevice(String devId) {
        super(devId);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
        //ble device do nothing

    }


    @Override
    public void removeDevice(final IResultCallback callback) {
        // The server-side removal runs first, and only its success starts removal of the local
        // Bluetooth copy. The caller's onSuccess fires right after that local call is started,
        // without waiting, and the local result is dropped.
        super.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);

                if (service != null) {
                    service.getTuyaBleManager().removeDeviceLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    @Override
    public void resetFactory(final IResultCallback callback) {
        // Same order as removeDevice: server reset, then a local reset whose outcome is ignored,
        // then the caller's onSuccess.
        super.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);

                if (service != null) {
                    service.getTuyaBleManager().resetFactoryLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });

    }

    @Override
    public void registerDevListener(IDevListener devListener) {
        // Reuses an existing monitor, so a second registration replaces the listener inside it
        // instead of adding more subscriptions.
        if (bleDeviceMonitorManager == null) {
            bleDeviceMonitorManager = new TuyaBleDeviceMonitorManager(mDevId);
        }
        bleDeviceMonitorManager.registerDevListener(devListener);
    }

    @Override
    public void unRegisterDevListener() {
        if(bleDeviceMonitorManager != null) {
            // Nulling the field lets a later registerDevListener build a fresh monitor.
            bleDeviceMonitorManager.onDestroy();
            bleDeviceMonitorManager = null;
        }
    }

    @Override
    public void getDp(String dp, IResultCallback callback) {
        List<String> dpStrings = new ArrayList<>();
        // A null or empty dp sends an empty list to queryDps, not a list holding an empty id.
        if(!TextUtils.isEmpty(dp)) {
            dpStrings.add(dp);
        }

        getDpList(dpStrings, callback);
    }

    @Override
    public void getDpList(List<String> dpStrings, IResultCallback callback) {
        ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
        if(service != null) {
            service.getTuyaBleManager().queryDps(mDevId, dpStrings, callback);
        }
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpsArray, IResultCallback callback) {
        ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
        if(service != null) {

            List<String> dpStrings = new ArrayList<>();
            // Ids become decimal strings, e.g. [1, 20] gives ["1", "20"]; a null array gives an
            // empty list.
            if(dpsArray != null) {
                for(Integer i : dpsArray) {
                    dpStrings.add(String.valueOf(i));
                }
            }
            getDpList(dpStrings, callback);
        }
    }

    @Override
    public void onDestroy() {
        // Parent teardown runs first, then the monitor is released so its subscriptions do not
        // outlive the device.
        super.onDestroy();
        unRegisterDevListener();
    }
}
