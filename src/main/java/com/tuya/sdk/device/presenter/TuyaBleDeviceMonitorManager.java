/*
 * Turns status, data-point, network and relation changes about one Bluetooth device into
 * IDevListener callbacks. Input arrives as event bus events, through the onEvent and
 * onEventMainThread overloads, and as two MQTT message types, through listeners on the device-list
 * manager. Each handler filters by this device's id, parent id or node id, using the DeviceBean
 * that SyteNoDevice returns. All delivery goes through onDpUpdate, notifyStatusChanged or direct
 * listener calls, each guarded against a null listener. The constructor subscribes, and onDestroy
 * must be called to unsubscribe.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_25_MeshOnlineStatusUpdateBean;
import com.tuya.smart.interior.device.confusebean.MQ_4_MeshDpUpdateBean;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.interior.event.DeviceDpsUpdateEvent;
import com.tuya.smart.interior.event.DeviceDpsUpdateEventModel;
import com.tuya.smart.interior.event.DeviceOnlineStatusEvent;
import com.tuya.smart.interior.event.DeviceOnlineStatusEventModel;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEventModel;
import com.tuya.smart.interior.event.DpUpdateEvent;
import com.tuya.smart.interior.event.DpUpdateEventModel;
import com.tuya.smart.interior.event.MeshRelationUpdateEvent;
import com.tuya.smart.interior.event.MeshRelationUpdateEventModel;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEvent;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEventModel;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEventModel;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class TuyaBleDeviceMonitorManager implements DpUpdateEvent, DeviceOnlineStatusEvent,
        DeviceDpsUpdateEvent, NetWorkStatusEvent, DeviceUpdateEvent,
        ZigbeeSubDevDpUpdateEvent, MeshRelationUpdateEvent, DevUpdateEvent, SubDeviceRelationUpdateEvent {

    private static final String TAG = "TuyaBleMonitor";

    /**
     * Null when the device plugin is absent; the MQTT messages are then never received, though bus
     * events still are.
     */
    private ITuyaDeviceListManager iTuyaDeviceListManager;
    private IDevListener mIDevListener;
    private String mDevId;
    /**
     * Never changed from empty here; it only appears in log lines.
     */
    private String mDeviceName = "";


    public TuyaBleDeviceMonitorManager(String deviceId) {
        mDevId = deviceId;
        // Registered in the constructor, so the instance keeps receiving bus events until
        // onDestroy unregisters it.
        TuyaBaseSdk.getEventBus().register(this);

        ITuyaDevicePlugin service = PluginManager.service(ITuyaDevicePlugin.class);
        if(service != null) {
            iTuyaDeviceListManager = service.getSyteNoDeviceInstance();
        }

        if( iTuyaDeviceListManager != null) {
            // mq_25_receiver and mq_4_receiver are field initializers, which run before this
            // constructor body, so they are already non-null when registered here.
            iTuyaDeviceListManager.registerDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, mq_25_receiver);
            iTuyaDeviceListManager.registerDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, mq_4_receiver);
        }

        // With a network available, data the Bluetooth manager holds for this device is uploaded
        // at once; the network-status handler does the same whenever connectivity returns.
        if(NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())){
            ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if(blePlugin != null) {
                blePlugin.getTuyaBleManager().uploadCacheDataToServer(deviceId);
            }
        }
    }

    public void registerDevListener(IDevListener mIDevListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mIDevListener = mIDevListener;
    }

    public void onDestroy() {
        // With the listener cleared, every later handler call delivers nothing even if an event
        // still arrives.
        this.mIDevListener = null;
        TuyaBaseSdk.getEventBus().unregister(this);
        if (iTuyaDeviceListManager != null) {
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, mq_25_receiver);
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, mq_4_receiver);
        }
    }

    @Override
    public void onEvent(DeviceDpsUpdateEventModel event) {
        if (TextUtils.equals(event.getDevId(), mDevId)) {
            onDpUpdate(event.getDps());
        }
    }

    @Override
    public void onEventMainThread(DpUpdateEventModel event) {
        L.d(TAG, "DpUpdateEventModel event = [" + event.getDevId() + "] , = " + event.getDp());
        DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(mDevId);
        // Only a device whose DeviceBean is marked virtual takes data points from this event; for
        // any other device with this id, the event is ignored.
        if (TextUtils.equals(event.getDevId(), mDevId) && deviceBean != null && deviceBean.isVirtual()) {
            onDpUpdate(event.getDp());
        }
    }

    @Override
    public void onEvent(DeviceOnlineStatusEventModel event) {
        if (TextUtils.equals(event.getDevId(), mDevId)) {
            notifyStatusChanged();
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // Forwarded for every network change, with no device id filter.
        if(mIDevListener != null) {
            mIDevListener.onNetworkStatusChanged(mDevId, event.isAvailable());
        }
        if (event.isAvailable()) {
            ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
            if (service != null) {
                service.getTuyaBleManager().uploadCacheDataToServer(mDevId);
            }
        }
    }

    @Override
    public void onEventMainThread(DeviceUpdateEventModel event) {
        L.d(TAG, "DeviceUpdateEventModel event = [" + event.getDevId() + "], mode = " + event.getMode());
        // With no listener registered, neither branch runs, so a removal event then also skips the
        // Bluetooth disconnect below.
        if (TextUtils.equals(event.getDevId(), mDevId) && mIDevListener != null) {
            // mode 1: device removed, mode 2: device info updated
            if (event.getMode() == 1) {
                mIDevListener.onRemoved(mDevId);
                ITuyaBlePlugin service = PluginManager.service(ITuyaBlePlugin.class);
                if (service != null) {
                    List<BleConnectBuilder> bleConnectBuilders = new ArrayList<>();
                    // The disconnect call takes a list of builders; this one holds a single entry
                    // carrying only this device's id.
                    bleConnectBuilders.add(new BleConnectBuilder().setDevId(mDevId));
                    service.getTuyaBleManager().disconnectBleDevice(bleConnectBuilders);
                }

            } else if (event.getMode() == 2) {
                mIDevListener.onDevInfoUpdate(mDevId);
            }
        }
    }


    @Override
    public void onEventMainThread(ZigbeeSubDevDpUpdateEventModel event) {
        L.d(TAG, "ZigbeeSubDevDpUpdateEventModel: bean " + event.getMeshId() + ", dps = " + event.getDps() + ", devId = " + event.getDevId() +
                ", name = " + mDeviceName + ", mIDevListener = " + mIDevListener);
        DeviceBean meshBean = SyteNoDevice.getInstance().getDev(event.getMeshId());
        // The update counts only when the mesh named in the event has a DeviceBean whose id equals
        // this device's parent id and the event's device id matches this device.
        if (meshBean != null && TextUtils.equals(getParentId(), meshBean.getDevId()) &&
                TextUtils.equals(event.getDevId(), mDevId)) {

            onDpUpdate(event.getDps());
        }
    }

    @Override
    public void onEventMainThread(MeshRelationUpdateEventModel event) {
        L.d(TAG, "MeshRelationUpdateEventModel event = [" + event.getMeshId() + "]");
        DeviceBean devBean = SyteNoDevice.getInstance().getDev(mDevId);
        if (devBean == null) {
            return;
        }
        // getCids is split on commas, e.g. "a,b" gives ["a", "b"]; the status is re-sent once if
        // any entry equals this device's node id.
        String[] cids = event.getCids().split(",");

        for(String cid : cids) {
            if(TextUtils.equals(cid, devBean.getNodeId())) {
               //update
               L.d(TAG, mDevId + " ble dev " + cid + "updated");
               notifyStatusChanged();
               break;
            }
        }


    }

    @Override
    public void onEventMainThread(SubDeviceRelationUpdateEventModel event) {
        L.d(TAG, "SubDeviceRelationUpdateEventModel event meshId = " + event.getMeshId() + ", devId = " + event.getDevId() +
                ",type = " + event.getType());

        if(TextUtils.equals(event.getDevId(), mDevId)) {
            notifyStatusChanged();
        }
    }

    @Override
    public void onEventMainThread(DevUpdateEventModel event) {
        // Matches the parent's id, not this device's, so any update to the parent re-sends this
        // device's online flag.
        if (TextUtils.equals(event.getDevId(), getParentId())) {
            L.d(TAG, "DevUpdateEventModel() called with: event = [" + event.getGwId() + "], devId = " + event.getDevId() + "," +
                    "name = " + mDeviceName + ",listener = " + mIDevListener);

            notifyStatusChanged();
        }
    }



    /**
     * Kept in fields so that the same instances can be passed to unRegisterDeviceMqttListener in
     * onDestroy.
     */
    private IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean> mq_4_receiver =
            new IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean>() {
                @Override
                public void onResult(MQ_4_MeshDpUpdateBean bean) {
                    on_MQ_4_Result(bean);
                }
            };

    private IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean> mq_25_receiver =
            new IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean>() {
                @Override
                public void onResult(MQ_25_MeshOnlineStatusUpdateBean bean) {
                    on_MQ_25_Result(bean);
                }
            };

    private String getParentId() {
        // Used by the mesh and gateway handlers to check that an event concerns this device's
        // parent; it stays "" when no DeviceBean exists for this device.
        String parentId = "";
        DeviceBean devBean = SyteNoDevice.getInstance().getDev(mDevId);
        if (devBean != null ) {
            parentId = devBean.getParentDevId();
        }

        return parentId;
    }

    private void on_MQ_4_Result(MQ_4_MeshDpUpdateBean bean) {
        L.d(TAG, "on_MQ_4_Result: bean " + bean.getMeshId() + ", dps = " + bean.getDps() + ", devId = " + bean.getDevId());
        DeviceBean meshBean = SyteNoDevice.getInstance().getDev(bean.getMeshId());
        // Same filter as the ZigbeeSubDevDp handler: a known mesh that is the parent, plus a
        // matching device id.
        if (meshBean != null && TextUtils.equals(getParentId(), meshBean.getDevId())
                && TextUtils.equals(bean.getDevId(), mDevId)) {
            onDpUpdate(bean.getDps());
        }
    }

    public void onDpUpdate(String dps) {
        L.i(TAG, "onDpUpdate() called with: dps = [" + dps + "], name = " + mDeviceName + ", mIDevListener = " + mIDevListener);
        // Empty or "{}" payloads carry no data points and are dropped, as is everything while no
        // listener is set.
        if (mIDevListener != null && !TextUtils.isEmpty(dps) && !TextUtils.equals(dps,"{}")) {
            mIDevListener.onDpUpdate(mDevId, dps);
        }
    }


    private void on_MQ_25_Result(MQ_25_MeshOnlineStatusUpdateBean bean) {
        L.d(TAG, "MQ_25_MeshOnlineStatusUpdateBean: bean online = " + bean.getOnline() + ",offline = " + bean.getOffline() + ", meshId = " + bean.getMeshId()
                +", devId = " + bean.getDevId());
        DeviceBean devBean = SyteNoDevice.getInstance().getDev(mDevId);
        if(devBean == null) {
            return;
        }
        DeviceBean meshBean = SyteNoDevice.getInstance().getDev(bean.getMeshId());
        if(meshBean != null && TextUtils.equals(getParentId(), meshBean.getDevId())) {
            List<String> allDevList = new ArrayList<>();
            // Offline and online node lists are merged because a match in either one triggers the
            // same call; notifyStatusChanged then reads the flag from the DeviceBean, not from
            // which list held the node.
            if (bean.getOffline() != null)
                allDevList.addAll(bean.getOffline());
            if (bean.getOnline() != null)
                allDevList.addAll(bean.getOnline());

            for(String data : allDevList) {
                if(TextUtils.equals(devBean.getNodeId(), data)) {
                    notifyStatusChanged();
                    break;
                }
            }
        }
    }

    private void notifyStatusChanged() {
        // The online value sent comes from the DeviceBean fetched at call time, not from the
        // triggering event; nothing is sent while no DeviceBean exists for this id.
        DeviceBean devBean = SyteNoDevice.getInstance().getDev(mDevId);
        if (devBean != null) {
            if (mIDevListener != null) {
                mIDevListener.onStatusChanged(mDevId, devBean.getIsOnline());
            }
        }
    }
}
