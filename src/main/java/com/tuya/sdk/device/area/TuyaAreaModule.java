/*
 * Lazily created singleton that passes data point updates to registered area listeners from two
 * sources: type 47 MQTT messages received through the device plugin, and group update events from
 * the SDK event bus. The constructor subscribes to both. onDestroy unsubscribes from both, empties
 * the listener list and clears the instance, so the next getInstance call builds and subscribes a
 * fresh module.
 */
package com.tuya.sdk.device.area;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.event.GroupDpsUpdateEvent;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_47_GroupDpsUpdateBean;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.area.IAreaListener;
import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Responsible for reporting received device messages
 */ 
public class TuyaAreaModule implements ITuyaAreaModule, IDeviceMqttProtocolListener, GroupDpsUpdateEvent {

    /**
     * Copy-on-write, so dispatch loops iterate a snapshot and listeners can register or unregister
     * meanwhile without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IAreaListener> mListenerCache = new CopyOnWriteArrayList<>();

    private static TuyaAreaModule instance;

    public static TuyaAreaModule getInstance(){
        synchronized (TuyaAreaModule.class){
            if(instance == null){
                instance = new TuyaAreaModule();
            }
        }
        return instance;
    }

    private TuyaAreaModule(){
        // Without the device plugin, only the event bus path is subscribed.
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getSyteNoDeviceInstance()
                    .registerDeviceMqttListener(MQ_47_GroupDpsUpdateBean.class, this);
        }
        TuyaBaseSdk.getEventBus().register(this);
    }

    @Override
    public void registerAreaListener(IAreaListener listener) {
        // The contains check keeps duplicates out, so each listener gets one call per update.
        if (!mListenerCache.contains(listener)) {
            mListenerCache.add(listener);
        }
    }

    @Override
    public void unRegisterAreaListener(IAreaListener listener) {
        if (mListenerCache.contains(listener)) {
            mListenerCache.remove(listener);
        }
    }

    //设备发出的mqtt消息在这里接收
    @Override
    public void onResult(Object object) {
        // Other message types are ignored.
        if (object instanceof MQ_47_GroupDpsUpdateBean) {
            MQ_47_GroupDpsUpdateBean bean = (MQ_47_GroupDpsUpdateBean) object;
            onMqtt47(bean);
        }
    }


    //mqtt消息回调
    private synchronized void onMqtt47(MQ_47_GroupDpsUpdateBean bean) {
        if (bean == null || mListenerCache.isEmpty()) {
            return;
        }

        for ( IAreaListener listener : mListenerCache) {
            // Only messages whose group id is 0 are forwarded, keyed by area id; others reach no
            // listener.
            if(bean.getGroupId() == 0L){
                listener.onDpUpdate(bean.getAreaId(), bean.getDp());
            }
        }
    }

    //响应event,然后通过回调将Dps信息发送给listener
    @Override
    public void onEventMainThread(GroupDpsUpdateEventModel model) {
        if (!mListenerCache.isEmpty()) {
            for (IAreaListener myListener : mListenerCache) {
                // Unlike the MQTT path, this passes the group id as the first argument.
                myListener.onDpUpdate(model.getGroupId(),model.getDps());
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before clearing, so no event or message reaches a half-torn-down module.
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getSyteNoDeviceInstance()
                    .unRegisterDeviceMqttListener(MQ_47_GroupDpsUpdateBean.class, this);
        }
        TuyaBaseSdk.getEventBus().unregister(this);
        //销毁listener手动回收掉
        mListenerCache.clear();
        // Clearing the instance lets getInstance create a new, re-subscribed module.
        instance = null;
    }

}
