/*
 * Wraps the cloud calls the mesh group picker needs, and each one answers through a callback.
 * BluemeshBusiness gives a free local group id; the shared LightingBusiness lists a mesh's
 * devices, fetches a group, adds a group and sends a group's member list. Nothing is kept between
 * calls, so the caller chains them: devices first, then the group, and on confirm either the
 * member update or a free id followed by an add. Device id lists go out as JSON strings.
 */
package com.tuya.smart.panel.base.model.bluemesh;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.panel.base.business.BluemeshBusiness;
import com.tuya.smart.panel.base.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud side of the mesh group pickers: a mesh's devices, a group, a free local group id,
 * adding a group and saving its members.
 */
public class MeshGroupDeviceListModel {

    protected Context mContext;
    private final LightingBusiness business = new LightingBusiness();

    public MeshGroupDeviceListModel(Context context) {
        mContext = context;
    }

    /** A free local id of the mesh, as the cloud hands it out. */
    public void getEnableGroupId(String gatewayId, final IMeshGetEnableGroupCallback callback) {
        new BluemeshBusiness().getMeshGroupLocalId(gatewayId, "0", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String localId, String apiName) {
                // Only the response's error message is passed on; the error code does not reach
                // the caller.
                callback.onFail(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String localId, String apiName) {
                callback.onSuccess(localId);
            }
        });
    }

    /** The mesh's devices; they go into the device cache. */
    public void getMeshDevices(String meshId, final ITuyaResultCallback<List<DeviceBean>> callback) {
        business.requestList("tuya.m.device.mesh.dev.list", DeviceRespBean.class, new ITuyaResultCallback<List<DeviceRespBean>>() {
            @Override
            public void onSuccess(List<DeviceRespBean> result) {
                List<DeviceBean> list = new ArrayList<>();
                // Each device is put into the TuyaHomeDataManager cache and also returned, in the
                // order received. An empty result gives an empty list.
                for (DeviceRespBean resp : result) {
                    DeviceBean bean = new DeviceBean(resp);
                    TuyaHomeDataManager.getInstance().putDevice(bean);
                    list.add(bean);
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }, "meshId", meshId);
    }

    /** A group by id, or by local id within its mesh when groupId is 0. */
    public void getGroup(long groupId, String meshId, String localId, ITuyaResultCallback<GroupBean> callback) {
        // A groupId of 0 is sent as null, which leaves meshId and localId to name the group; the
        // local group presenter calls it this way. Any other id is sent as given, with localId
        // null from the base presenter.
        business.request("tuya.m.lighting.group.get", GroupBean.class, callback,
                "groupId", groupId == 0 ? null : groupId, "meshId", meshId, "localId", localId);
    }

    public void addGroup(String meshId, String name, String productId, String localId, List<String> devIds,
                         ITuyaResultCallback<Long> callback) {
        // The ids are serialized with fastjson, e.g. ["a","b"] for two devices. The Long that
        // comes back is taken as the new group's id.
        business.request("tuya.m.device.group.add", Long.class, callback, "meshId", meshId, "name", name,
                "productId", productId, "localId", localId, "devIds", JSON.toJSONString(devIds));
    }

    public void saveGroupDevices(GroupBean group, List<String> devIds, ITuyaResultCallback<Boolean> callback) {
        // The whole chosen list is sent each time. Only the group's id is read from group.
        business.request("tuya.m.device.group.dev.update", Boolean.class, callback, "groupId", group.getId(),
                "devIds", JSON.toJSONString(devIds));
    }
}
