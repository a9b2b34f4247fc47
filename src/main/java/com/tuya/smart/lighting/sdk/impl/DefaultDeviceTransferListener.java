/*
 * Only onWarning does anything by default: subclasses override just the callbacks they need, and
 * errors, filter groups and summaries are otherwise dropped. LightingArea calls onResult and then
 * handleResult on success, or onError on failure.
 */
package com.tuya.smart.lighting.sdk.impl;

import android.util.Log;

import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

/**
 * Transfer listener with empty defaults; a warning is logged.
 */
public abstract class DefaultDeviceTransferListener implements IDeviceTransferListener {

    @Override
    public void onError(String errorMsg, String errorCode) {
    }

    @Override
    public void onWarning(List<String> devIds, String errorMsg, String errorCode) {
        // The device list prints through its toString, so ids "a" and "b" with code "5" and
        // message "busy" give "devices [a, b]: 5 busy".
        Log.w("DeviceTransfer", "devices " + devIds + ": " + errorCode + " " + errorMsg);
    }

    @Override
    public void onResult(List<FilterGroup> filterGroups) {
    }

    @Override
    public void handleResult(TransferResultSummary transferResultSummary) {
    }
}
