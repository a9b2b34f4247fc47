/*
 * Wires the area control dialog's buttons and brightness bar to the lighting SDK. Each action
 * builds a one-entry data point map and records it in the wrapper's dps. It then publishes the map
 * to the area through a new SDK area object. The SDK callback writes the count it returns, or the
 * error message, into the result text. onDestroy stops those late callbacks and drops the close
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The area data point dialog's controls: all on, all off and brightness go to every lamp of the
 * area (dp 1 switch, dp 3 brightness 10-1000); "Close" closes the dialog through its listener.
 */
public class AreaDpControlController {

    private final Activity activity;
    /**
     * Gives the project and area ids for publishing and the name for the header. Its dps map
     * collects every value sent.
     */
    private final LightingDpsWrapper wrapper;
    private final TextView result;
    /**
     * Set by the dialog and cleared on destroy, so Close does nothing after onDestroy.
     */
    private AreaDpControlDialog.OnDialogListener listener;
    /**
     * Checked in the publish callbacks so that an answer arriving after destroy does not write to
     * the result text.
     */
    private boolean destroyed;

    public AreaDpControlController(Activity activity, View contentView, LightingDpsWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
        ((TextView) contentView.findViewById(R.id.tv_dp_area_name)).setText(wrapper.getName());
        result = contentView.findViewById(R.id.tv_dp_result);
        contentView.findViewById(R.id.btn_dp_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("1", true);
            }
        });
        contentView.findViewById(R.id.btn_dp_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("1", false);
            }
        });
        ((SeekBar) contentView.findViewById(R.id.sb_dp_brightness)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the finger lifts, not on each progress step. Progress 0 to 9 is
                // raised to 10, so 4 sends 10 while 500 sends 500.
                send("3", Math.max(10, seekBar.getProgress()));
            }
        });
        contentView.findViewById(R.id.btn_dp_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setOnDialogListener(AreaDpControlDialog.OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * dpId is the data point key and value its new setting: a boolean for the switch, an int for
     * brightness.
     */
    private void send(String dpId, Object value) {
        Map<String, Object> dps = new HashMap<>();
        dps.put(dpId, value);
        // The wrapper keeps the last value of each data point, so a later send of the same key
        // overwrites it.
        wrapper.getDps().putAll(dps);
        TuyaLightingKitSDK.getInstance().newAreaInstance(wrapper.getProjectId(), wrapper.getAreaId())
                .publishDps(dps, new ITuyaResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        if (!destroyed) {
                            // count is whatever Integer the SDK reports, formatted into the
                            // lighting_dp_sent string.
                            result.setText(activity.getString(R.string.lighting_dp_sent, count));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (!destroyed) {
                            result.setText(errorMessage);
                        }
                    }
                });
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }
}
