/*
 * Wraps cloud calls for a device panel's extra screens, all built the same way: an ApiParams with
 * an API name and version, a session flag, then any post fields, passed to an async helper from
 * the base class along with the type the listener should receive. The methods keep no fields of
 * their own, so they can be called in any order.
 */
package com.tuya.smart.panel.base.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.bean.RssiExtremityBean;
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean;

import java.util.ArrayList;
import java.util.Map;

public class PanelMoreBusiness extends BasePanelMoreBusiness {
    public static final String TAG = "PanelMoreBusiness";

    /**
     * Fetches one device's details by id and delivers them as a DevInfoBean.
     */
    public void queryDevInfo(String devId, final Business.ResultListener<DevInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    /**
     * Sub-devices inside a mesh are looked up by both mesh id and device id, through a different
     * endpoint than queryDevInfo, yet yield the same DevInfoBean type.
     */
    public void queryMeshSubDevInfo(String meshId, String devId, final Business.ResultListener<DevInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.sub.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    public void queryThirdControlList(final Business.ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.third.party.app.info", "2.0");
        apiParams.setSessionRequire(true);

        // No post data is sent; asyncArrayList takes the element class, so the listener gets a
        // list of ThirdControlInnerBean rather than a single object.
        asyncArrayList(apiParams, ThirdControlInnerBean.class, listener);
    }

    public void uploadGroupImg(long groupId, String icon, final Business.ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.icon.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", icon);

        asyncRequest(apiParams, String.class, listener);
    }

    public void getRssiExtremity(int type, String devId, Business.ResultListener<RssiExtremityBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.rssi.info.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type", type);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, RssiExtremityBean.class, listener);
    }

    public void isDefaultIcon(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.info.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);

        // The reply is handed over as a raw JSONObject, so the caller must read whether the icon
        // is the default from its fields.
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void resetDefaultIcon(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.icon.reset", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void checkDeviceSupportShare(String bizId, Business.ResultListener<Integer> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.share.resources.permit", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", bizId);
        // bizType is fixed at 1 here, so callers can only vary bizId.
        apiParams.putPostData("bizType", 1);

        asyncRequest(apiParams, Integer.class, listener);
    }

    public void getMigrationDeviceState(String gwId, Business.ResultListener<Map<String, Object>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.transfer.gw.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);

        // asyncHashMap with Object.class gives the listener a map whose values are untyped, so
        // callers must cast each entry they read.
        asyncHashMap(apiParams, Object.class, listener);
    }

}
