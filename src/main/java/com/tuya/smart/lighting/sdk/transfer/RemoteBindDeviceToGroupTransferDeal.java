/*
 * Binds, in the cloud, the devices that earlier steps recorded as bound for each filtered group,
 * then hands the full group list to the next step. onDeal copies the list, and
 * bindDevicesToGroupByCloud takes groups one at a time from the head of the copy. A group without
 * a target GroupBean or without bound devices is dropped. Otherwise one editGroupDevices request
 * is sent, and the recursion resumes only from its callback, so requests run strictly one after
 * another. When the copy is empty, the next step's onDeal receives the stored original list.
 */
package com.tuya.smart.lighting.sdk.transfer;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备到对应组信息
 */
public class RemoteBindDeviceToGroupTransferDeal extends BaseTransferDeal<List<FilterGroup>> {


    public RemoteBindDeviceToGroupTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener transferListener) {
        super(gid, areaId, devIds, transferListener);
    }

    /**
     * Returns DEAL_WAITING_FOR. The groups reach the next deal from here when there is nothing to
     * bind, else from the callbacks once cloud binding has run, not through deal().
     */
    @Override
    public int onDeal(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(params, filterGroups);
        // Reports progress 50 to the listener before any binding starts.
        transferListener.onTransferStateChanged(50);
        this.filterGroups = filterGroups;
        // With no groups there is nothing to bind, so the event is sent and the next step starts
        // at once with the same, possibly null, list.
        if (filterGroups == null || filterGroups.size() <= 0) {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(filterGroups);
            return DEAL_WAITING_FOR;
        }
        // A copy is consumed so the list kept in filterGroups stays whole for the next step.
        ArrayList<FilterGroup> tempGroups = new ArrayList<>(filterGroups);
        bindDevicesToGroupByCloud(tempGroups);
        return DEAL_WAITING_FOR;
    }

    private void bindDevicesToGroupByCloud(final ArrayList<FilterGroup> tempGroups) {
        // End of the recursion: every group has been handled, so the next step gets the full
        // stored list, not this emptied copy.
        if (tempGroups.size() <= 0) {
            event("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getNextDeal().onDeal(this.filterGroups);
            return;
        }
        final FilterGroup currentSourceGroup = tempGroups.get(0);
        if (currentSourceGroup == null || currentSourceGroup.getCanBeAddedGroup() == null || currentSourceGroup.getBindSuccessDeviceBeans() == null || currentSourceGroup.getBindSuccessDeviceBeans().size() <= 0) {
            tempGroups.remove(currentSourceGroup);
            bindDevicesToGroupByCloud(tempGroups);
            return;
        }
        final GroupBean localGroupBean = currentSourceGroup.getCanBeAddedGroup();
        // The bound devices are taken from getBindSuccessDeviceBeans using the target group's own
        // id as the key.
        final List<ComplexDeviceBean> currentDeviceBeans = (List<ComplexDeviceBean>) currentSourceGroup.getBindSuccessDeviceBeans().get(localGroupBean.getId());
        final List<String> devIds = getDevIds(currentDeviceBeans);
        // A missing entry gives null above, and getDevIds turns null into an empty list, so such a
        // group is skipped like one with no devices.
        if (devIds.isEmpty()) {
            tempGroups.remove(currentSourceGroup);
            bindDevicesToGroupByCloud(tempGroups);
            return;
        }
        // Only the callbacks below continue the loop, so the next group is sent after this reply
        // arrives.
        mGroupModel.editGroupDevices(localGroupBean.getId(), true, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                // Records the device ids and the server message, so both appear in later
                // statistics events through params.
                RemoteBindDeviceToGroupTransferDeal.this.errorMsg.add("devIds:" + JSONArray.toJSONString(devIds) + "  errorMsg:" + businessResponse.getErrorMsg());
                for (ComplexDeviceBean deviceBean : currentDeviceBeans) {
                    if (deviceBean == null)
                        continue;
                    // Failed devices get error type 50, while successful ones get 100 below.
                    deviceBean.setErrorType(50);
                }
                // The listener hears about each failed group separately; the loop then moves on
                // instead of stopping the chain.
                transferListener.bindDeviceToGroupByGroupError(localGroupBean.getId(), devIds, businessResponse.getErrorMsg(), businessResponse.getErrorCode());
                tempGroups.remove(currentSourceGroup);
                bindDevicesToGroupByCloud(tempGroups);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                // Each bound device gets error type 100, and its cached DeviceBean, when the
                // device plugin and its data cache exist, gets master group join status 1.
                ITuyaDevicePlugin tuyaPlugin = PluginManager.service(ITuyaDevicePlugin.class);
                //处理本地设备
                for (ComplexDeviceBean deviceBean : currentDeviceBeans) {
                    if (deviceBean == null)
                        continue;
                    deviceBean.setErrorType(100);
                    if (tuyaPlugin != null && tuyaPlugin.getDataInstance() != null) {
                        DeviceBean cachedDeviceBean = tuyaPlugin.getDataInstance().getDeviceBean(deviceBean.getDevId());
                        if (cachedDeviceBean != null)
                            cachedDeviceBean.setMasterGroupJoinStatus(1);
                    }
                }
                tempGroups.remove(currentSourceGroup);
                bindDevicesToGroupByCloud(tempGroups);
            }
        });

    }

    /**
     * Holds no cancellable state; BaseTransferDeal.cancel still goes on to the following steps.
     */
    @Override
    public void onCancel() {

    }
}
