/*
 * Binds the camera data point with code "motion_area_switch" and id "168" to the MOTION_MONITOR
 * action and the MOTION_SWITCH sub-action, supplying these through the four BaseDpOperator
 * overrides, while the device bean only goes to the base constructor.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 指定区域开关
 */
public class DpMotionDesignatedSwitch extends BaseDpOperator {

    public static final String CODE = "motion_area_switch";
    public static final String ID = "168";

    public DpMotionDesignatedSwitch(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpCode() {
        return CODE;
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    public CameraNotifyModel.ACTION getNotifyAction() {
        // Shares this action with DpMotionDesignatedScreenSetting, so the two points differ only
        // in sub-action, code and id.
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.MOTION_SWITCH;
    }

}
