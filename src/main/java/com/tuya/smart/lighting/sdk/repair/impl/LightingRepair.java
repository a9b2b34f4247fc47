/*
 * Reads and finishes one repair order, identified by the project id and ticket number given at
 * construction. Each method passes those stored keys and its own arguments to
 * LightingRepairBusiness. It then maps the Business.ResultListener reply onto the caller's
 * ITuyaResultCallback. A failure becomes onError with the response's error code and message, and a
 * success becomes onSuccess with the parsed bean. A null callback is allowed; the reply is then
 * dropped.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean;
import com.tuya.smart.lighting.sdk.repair.business.LightingRepairBusiness;

public class LightingRepair implements ILightingRepair {
    /**
     * One business object per instance, created in the constructor, sends every request made for
     * this order.
     */
    private final LightingRepairBusiness mBusiness;

    private long projectId;
    private String ticketNo;

    public LightingRepair(long projectId, String ticketNo) {
        this.projectId = projectId;
        this.ticketNo = ticketNo;
        mBusiness = new LightingRepairBusiness();
    }

    @Override
    public void getRepairOrderDetail(final ITuyaResultCallback<RepairOrderDetailBean> callback) {
        mBusiness.getRepairOrderDetail(projectId, ticketNo, new Business.ResultListener<RepairOrderDetailBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairOrderDetailBean repairOrderDetailBean, String apiName) {
                // Only the BusinessResponse error fields are forwarded; the bean argument of
                // onFailure is ignored.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairOrderDetailBean repairOrderDetailBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(repairOrderDetailBean);
                }
            }
        });
    }

    @Override
    public void finishRepairOrder(String dealResult, String dealRemark, String fileIds, final ITuyaResultCallback<RepairFinishResultBean> callback) {
        mBusiness.finishRepairOrder(projectId, ticketNo, dealResult, dealRemark, fileIds, new Business.ResultListener<RepairFinishResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RepairFinishResultBean repairFinishResultBean, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RepairFinishResultBean repairFinishResultBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(repairFinishResultBean);
                }
            }
        });
    }
}
