/*
 * Handles repair requests for a whole project rather than one order: paging the repair list,
 * fetching fault types, creating an order and reading a device's configuration. getInstance lazily
 * builds a single shared instance under the class lock, and that instance holds one
 * LightingRepairBusiness used by every call. Each method forwards its arguments to the matching
 * business call and maps the listener reply onto the caller's callback. Failures become onError
 * with the response's error code and message, successes deliver the parsed result, and a null
 * callback simply drops the reply. Unlike LightingRepair, the project id is passed on each call
 * instead of being stored.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;
import com.tuya.smart.lighting.sdk.repair.business.LightingRepairBusiness;

import java.util.ArrayList;

public class LightingRepairManager implements ILightingRepairManager {
    private LightingRepairBusiness mBusiness;

    /**
     * Created on the first getInstance call and never cleared, so every later caller shares it and
     * its business object.
     */
    private static LightingRepairManager mInstance;

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; every later
     * call also takes the class lock.
     */
    public static synchronized LightingRepairManager getInstance() {
        if (mInstance == null) {
            mInstance = new LightingRepairManager();
        }
        return mInstance;
    }


    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LightingRepairManager() {
        mBusiness = new LightingRepairBusiness();
    }

    @Override
    public void getRepairList(long projectId, int type, int offset, int limit, final ITuyaResultCallback<RepairListBean> callback) {
        mBusiness.getRepairList(projectId, type, offset, limit, new Business.ResultListener<RepairListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairListBean repairListBean, String apiName) {
                // The listener's own result argument is ignored on failure; only the response's
                // error code and message reach the caller.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairListBean repairListBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(repairListBean);
                }
            }
        });
    }

    @Override
    public void getRepairFaultTypeList(long projectId, final ITuyaResultCallback<ArrayList<RepairFaultTypeBean>> callback) {
        mBusiness.getRepairFaultTypeList(projectId, new Business.ResultListener<ArrayList<RepairFaultTypeBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RepairFaultTypeBean> repairFaultTypeBeans, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RepairFaultTypeBean> repairFaultTypeBeans, String apiName) {
                if (callback != null) {
                    callback.onSuccess(repairFaultTypeBeans);
                }
            }
        });
    }

    @Override
    public void createRepairOrder(long projectId, String faultCode, String remark, String mobile, String attachFileIds, final ITuyaResultCallback<String> callback) {
        mBusiness.createRepairOrder(projectId, faultCode, remark, mobile, attachFileIds, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getDeviceConfigInfo(long projectId, String devId, final ITuyaResultCallback<DeviceConfigInfoBean> callback) {
        mBusiness.getDeviceConfigInfo(projectId, devId, new Business.ResultListener<DeviceConfigInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceConfigInfoBean deviceConfigInfoBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceConfigInfoBean deviceConfigInfoBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(deviceConfigInfoBean);
                }
            }
        });
    }
}
