/*
 * Binds the camera data point with code "motion_area" and id "169" to the MOTION_MONITOR action
 * and the MOTION_SCREEN_SETTING sub-action, supplying these through the four BaseDpOperator
 * overrides, while the device bean only goes to the base constructor.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 侦测区域
 */
public class DpMotionDesignatedScreenSetting extends BaseDpOperator {

    public static final String CODE = "motion_area";
    public static final String ID = "169";

    public DpMotionDesignatedScreenSetting(CameraDeviceBean deviceBean) {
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
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        // This sub-action, with the code and id, is what separates this point from
        // DpMotionDesignatedSwitch.
        return CameraNotifyModel.SUB_ACTION.MOTION_SCREEN_SETTING;
    }

}
