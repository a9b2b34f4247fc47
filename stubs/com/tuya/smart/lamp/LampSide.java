// Stands in for the lamps reached over mesh, BLE and MQTT: a published data point changes the
// lamp's state and comes back as a data point report.
package com.tuya.smart.lamp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.lighting.cloud.LightingCloud;

import java.util.Map;

/**
 * Stands in for the lamps reached over mesh, BLE and MQTT. A published data point is applied to
 * the device's state (kept in the cloud stand-in's device record) and the lamp reports it back as
 * a data point update, on the main looper, as the MQTT client delivers it.
 */
public class LampSide {

    /** Receives the lamps' data point reports. */
    public interface ReportListener {
        void onDpReport(String devId, String dps);
    }

    private static LampSide instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ReportListener reportListener;

    public static synchronized LampSide getInstance() {
        if (instance == null) {
            instance = new LampSide();
        }
        return instance;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /** Sends dps (a JSON object of dp id to value) to one lamp; false when it is unknown or offline. */
    public boolean publish(String devId, String dps) {
        JSONObject device = LightingCloud.current().deviceRecord(devId);
        if (device == null || !device.getBooleanValue("online")) {
            return false;
        }
        apply(devId, JSON.parseObject(dps));
        return true;
    }

    /** Applies data points to a lamp's state and reports them back. */
    public void apply(final String devId, Map<String, Object> dps) {
        JSONObject device = LightingCloud.current().deviceRecord(devId);
        if (device == null) {
            return;
        }
        JSONObject state = device.getJSONObject("dps");
        if (state == null) {
            state = new JSONObject();
            device.put("dps", state);
        }
        state.putAll(dps);
        final String report = JSON.toJSONString(dps);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (reportListener != null) {
                    reportListener.onDpReport(devId, report);
                }
            }
        });
    }
}
