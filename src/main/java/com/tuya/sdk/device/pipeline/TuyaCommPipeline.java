/*
 * Publishes data-point commands along a chain of links: each link checks isReady and either sends
 * over its own transport or hands the same dps and callback to nextPipeLine. When no link is
 * ready, the callback gets the "11005" send error. Subclasses supply getTag, isReady and sendDps.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class TuyaCommPipeline {
    private static final String TAG = "TuyaCommPipeline";

    /**
     * Set from outside after construction; null marks the end of the chain.
     */
    public TuyaCommPipeline nextPipeLine;

    protected String mDevId;
    protected DevModel devModel;

    public TuyaCommPipeline(String mDevId, DevModel devModel) {
        this.devModel = devModel;
        this.mDevId = mDevId;
    }

    /**
     * Recurses along the chain, so the first ready link in order wins, and only that link's
     * sendDps result reaches the callback.
     */
    public void publishDps(String dps, IResultCallback callback) {
        if (isReady()) {
            L.d(TAG, "publishDps() called with: dps = [" + dps + "], pipeline = [" + getTag() + "]");
            sendDps(dps, callback);
        } else {
            L.w(TAG, "publishDps: [" + getTag() + "] not available, nextPipeLine = " + (nextPipeLine != null ?
                    nextPipeLine.getTag() : null));
            if (nextPipeLine != null) {
                nextPipeLine.publishDps(dps, callback);
            } else if (callback != null) {
                callback.onError("11005", "send error");
            }
        }
    }

    abstract String getTag();

    abstract boolean isReady();

    abstract void sendDps(String dps, IResultCallback callback);
}
