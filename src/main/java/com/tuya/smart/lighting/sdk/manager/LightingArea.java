/*
 * Runs the lighting cloud calls for one area, sending the project and area ids fixed at
 * construction with every request. Each method hands an API name, a result class and alternating
 * name and value arguments to LightingBusiness. The group and device queries put what comes back
 * into TuyaHomeDataManager's cache before the caller's callback runs, so later lookups by id find
 * those entries. Both transfer paths turn a TransferResultSummary into listener calls: onResult
 * with the filter groups, then handleResult with the whole summary. transferDevices also sets the
 * area on cached devices and notifies the area observers.
 */
package com.tuya.smart.lighting.sdk.manager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One area of a project: its info, groups and devices, moving devices into it or into its
 * master group, and sending data points to all its lamps.
 */
public class LightingArea {
    private final long projectId;
    private final long areaId;
    /**
     * Every method here passes its parameters to this object as alternating name and value
     * arguments after the callback.
     */
    private final LightingBusiness business = new LightingBusiness();

    public LightingArea(long projectId, long areaId) {
        this.projectId = projectId;
        this.areaId = areaId;
    }

    public void getAreaInfo(ITuyaResultCallback<AreaBean> callback) {
        business.request("tuya.m.lighting.area.get", AreaBean.class, callback, "projectId", projectId, "areaId", areaId);
    }

    /** The area's groups; each goes into the device cache. */
    public void queryGroupList(final ITuyaResultCallback<List<GroupBean>> callback) {
        business.requestList("tuya.m.lighting.area.group.list", GroupBean.class, new ITuyaResultCallback<List<GroupBean>>() {
            @Override
            public void onSuccess(List<GroupBean> result) {
                // Groups are cached before the caller is told, so its callback can already find
                // each group by id.
                for (GroupBean groupBean : result) {
                    TuyaHomeDataManager.getInstance().putGroup(groupBean);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }, "projectId", projectId, "areaId", areaId);
    }

    /**
     * A page of limit devices from the cursor offsetKey, of category tag when given; the devices go
     * into the device cache.
     */
    public void queryDeviceListInArea(String devId, String tag, int limit, String offsetKey,
                                      final ITuyaResultCallback<LightingDeviceListBean> callback) {
        business.request("tuya.m.lighting.area.device.list", LightingDeviceListBean.class, new ITuyaResultCallback<LightingDeviceListBean>() {
            @Override
            public void onSuccess(LightingDeviceListBean result) {
                // A null page is still passed on to the caller; only a page that is present has
                // its devices cached, each wrapped in a new DeviceBean.
                if (result != null) {
                    for (DeviceRespBean resp : result.getDevices()) {
                        TuyaHomeDataManager.getInstance().putDevice(new DeviceBean(resp));
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }, "projectId", projectId, "areaId", areaId, "devId", devId, "tag", tag, "limit", limit, "offsetKey", offsetKey);
    }

    public void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback) {
        business.requestList("tuya.m.lighting.area.device.summary", AreaDeviceSummary.class, callback,
                "projectId", projectId, "areaId", areaId);
    }

    /** Joins devices that talk through a gateway or the cloud to the area's master group. */
    public void putRemoteConnectDevicesInAreaGroup(List<DeviceBean> devices, IDeviceTransferListener listener) {
        // Same request as the local path, with local sent as false.
        joinMasterGroup(devices, false, listener);
    }

    /** Joins SIG mesh devices reached over the local link to the area's master group. */
    public void putLocalConnectDevicesInAreaGroup(List<DeviceBean> devices, IDeviceTransferListener listener) {
        // Same request as the remote path, with local sent as true.
        joinMasterGroup(devices, true, listener);
    }

    private void joinMasterGroup(final List<DeviceBean> devices, boolean local, final IDeviceTransferListener listener) {
        // Only the ids go to the cloud, as a JSON array string such as ["a","b"]. The beans are
        // kept so the ones that joined can be marked afterwards.
        final List<String> devIds = new ArrayList<>();
        for (DeviceBean bean : devices) {
            devIds.add(bean.getDevId());
        }
        business.request("tuya.m.lighting.area.master.group.join", TransferResultSummary.class, new ITuyaResultCallback<TransferResultSummary>() {
            @Override
            public void onSuccess(TransferResultSummary result) {
                // The cloud's success list alone decides which beans count as joined. With no
                // cloud result, joined stays null and no bean is marked.
                List<String> joined = result.getUpdateDevicesByCloudResult() == null ? null : result.getUpdateDevicesByCloudResult().getSuccess();
                for (DeviceBean bean : devices) {
                    // Beans in the caller's list are changed in place, and only to status 1. For
                    // example, devices a, b and c with success [a, c] mark a and c, and b keeps
                    // its old status.
                    if (joined != null && joined.contains(bean.getDevId())) {
                        bean.setMasterGroupJoinStatus(1);
                    }
                }
                // onResult gets the filter groups first, then handleResult the whole summary; both
                // run only on success.
                listener.onResult(result.getFilterGroups());
                listener.handleResult(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The listener takes the message first and the code second, the reverse of this
                // callback's order.
                listener.onError(errorMessage, errorCode);
            }
        }, "projectId", projectId, "areaId", areaId, "devIds", JSON.toJSONString(devIds), "local", local);
    }

    /**
     * Moves devices into this area. The moved devices are reported to the area observers; devices
     * the cloud refused come in the result's cloud update failures.
     */
    public void transferDevices(List<String> devIds, final IDeviceTransferListener listener) {
        business.request("tuya.m.lighting.area.device.transfer", TransferResultSummary.class, new ITuyaResultCallback<TransferResultSummary>() {
            @Override
            public void onSuccess(TransferResultSummary result) {
                // The cache update and the observer notice happen only when the cloud success list
                // has at least one id; a missing or empty list skips both.
                TransferResultSummary.UpdateDevicesByCloudResult cloud = result.getUpdateDevicesByCloudResult();
                if (cloud != null && cloud.getSuccess() != null && !cloud.getSuccess().isEmpty()) {
                    List<String> talkIds = new ArrayList<>();
                    for (String devId : cloud.getSuccess()) {
                        // Ids that are not in the device cache are neither updated nor reported,
                        // so talkIds can be shorter than the success list.
                        DeviceBean bean = TuyaHomeDataManager.getInstance().getDeviceBean(devId);
                        if (bean != null) {
                            bean.setAreaId(areaId);
                            // This is the form DeviceServiceImpl.getPubDstDevTalkId builds: mesh
                            // "m1" and device "d7" give "m1/d7".
                            talkIds.add(bean.getMeshId() + "/" + devId);
                        }
                    }
                    // Observers are notified before the listener hears the result.
                    TuyaLightingKitSDK.getInstance().getAreaObserverManager().notifyDeviceAdd(talkIds);
                }
                listener.onResult(result.getFilterGroups());
                listener.handleResult(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorMessage, errorCode);
            }
        }, "projectId", projectId, "areaId", areaId, "devIds", JSON.toJSONString(devIds));
    }

    /** Sends data points to every online lamp of the area; the result is how many were reached. */
    public void publishDps(Map<String, Object> dps, ITuyaResultCallback<Integer> callback) {
        // The dps map goes out as one JSON object string, for example {"1":true}. The reply is
        // parsed as an Integer.
        business.request("tuya.m.lighting.area.dp.publish", Integer.class, callback,
                "projectId", projectId, "areaId", areaId, "dps", JSON.toJSONString(dps));
    }
}
