/*
 * A mutable holder for a transfer's outcome of the kind IDeviceTransferListener.handleResult
 * receives. It pairs the cloud's per-device result, split into succeeded and failed id lists, with
 * the FilterGroup entries that list each group's bind and remove failures.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * What a device transfer or master-group join did: the cloud's per-device outcome and the
 * per-group bind outcomes.
 */
public class TransferResultSummary {
    private UpdateDevicesByCloudResult updateDevicesByCloudResult;
    private List<FilterGroup> filterGroups;

    public UpdateDevicesByCloudResult getUpdateDevicesByCloudResult() {
        return updateDevicesByCloudResult;
    }

    public void setUpdateDevicesByCloudResult(UpdateDevicesByCloudResult updateDevicesByCloudResult) {
        this.updateDevicesByCloudResult = updateDevicesByCloudResult;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    /**
     * This is a static nested class, so it can be built without an enclosing summary. Both of its
     * lists are null until set.
     */
    public static class UpdateDevicesByCloudResult {
        private List<String> success;
        private List<String> failed;

        public List<String> getSuccess() {
            return success;
        }

        public void setSuccess(List<String> success) {
            this.success = success;
        }

        public List<String> getFailed() {
            return failed;
        }

        public void setFailed(List<String> failed) {
            this.failed = failed;
        }
    }
}
