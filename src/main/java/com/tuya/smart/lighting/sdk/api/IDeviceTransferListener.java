package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

/**
 * Progress and outcome of moving devices into an area or into its master group.
 */
public interface IDeviceTransferListener {
    void onError(String errorMsg, String errorCode);

    void onWarning(List<String> devIds, String errorMsg, String errorCode);

    void onResult(List<FilterGroup> filterGroups);

    void handleResult(TransferResultSummary transferResultSummary);
}
