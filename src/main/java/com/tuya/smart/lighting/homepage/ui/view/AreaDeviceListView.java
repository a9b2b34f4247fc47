/*
 * Builds and drives the device list of one area. The constructor inflates the layout, wires the
 * load-more, type and move buttons, creates a DeviceListPresent for the area, and asks it for the
 * first list. The presenter reports back through the IDeviceListView callbacks, and each data or
 * state callback here rebuilds every row from the current list. Checked devices are tracked as a
 * list of ids, separate from the rows, so checks survive redraws and reloads until a move
 * succeeds. The chosen type filter is kept as a category tag and reused by load more and by
 * reloads.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.commonbiz.api.DeviceParseBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.presenter.DeviceListPresent;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.view.IDeviceListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An area's device list on its page: rows with a selection box, name, state and switch; a type
 * filter from the area's device summary; "Load more"; moving the selected devices to another area.
 */
public class AreaDeviceListView implements IDeviceListView {

    private final Activity activity;
    private final long projectId;
    private final long areaId;
    private final View view;
    private final LinearLayout rows;
    private final TextView total;
    private final DeviceListPresent presenter;
    /**
     * Ids of the checked devices. row() reads it to tick each box and the checkbox click toggles
     * it. A copy is handed to the presenter when a move target is chosen.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Replaced as a whole by onDevicesDataLoad. It starts empty, so a redraw before the first load
     * draws no rows.
     */
    private List<DeviceListWrapperBean> data = new ArrayList<>();
    /**
     * Category of the chosen type filter, or null for all types. The type dialog sets it, and load
     * more and the reload after a move read it.
     */
    private String tag;

    public AreaDeviceListView(Activity activity, long projectId, long areaId) {
        this.activity = activity;
        this.projectId = projectId;
        this.areaId = areaId;
        view = LayoutInflater.from(activity).inflate(R.layout.lighting_area_device_list, null);
        rows = view.findViewById(R.id.ll_devices);
        total = view.findViewById(R.id.tv_device_total);
        presenter = new DeviceListPresent(areaId, this, activity);
        view.findViewById(R.id.tv_load_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load more keeps the current type filter, so the next rows match the filtered
                // list.
                presenter.loadMore("", tag);
            }
        });
        view.findViewById(R.id.tv_device_types).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getTypeChooseData();
            }
        });
        view.findViewById(R.id.tv_device_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTargetArea();
            }
        });
        // First load with no type filter. Later full reloads come from the type dialog and from
        // onPartitionSuccess.
        presenter.getDeviceList(null, null, true);
    }

    public View getView() {
        return view;
    }

    public void onDestroy() {
        // Forwards the owner's teardown to the presenter. Nothing else here is released.
        presenter.onDestroy();
    }

    /**
     * Removes every row view and inflates one per item, so each update is a full rebuild. The
     * index given to a row is its position in data at the moment of this redraw.
     */
    private void render() {
        rows.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            rows.addView(row(data.get(i), i));
        }
    }

    /**
     * Binds one row and its click handlers. bean and position are captured when the row is drawn,
     * so a click reports the index the row had at that redraw.
     */
    private View row(final DeviceListWrapperBean bean, final int position) {
        View row = LayoutInflater.from(activity).inflate(R.layout.lighting_item_device, rows, false);
        ((TextView) row.findViewById(R.id.tv_device_name)).setText(bean.deviceName);
        TextView status = row.findViewById(R.id.tv_device_status);
        // A failed master-group join takes precedence over offline and makes the status text
        // clickable, so the presenter can act on it. A device that is online with no error keeps
        // the status text as inflated.
        if (bean.error) {
            status.setText(R.string.lighting_device_join_failed);
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onErrorClickListener(bean.devId, position);
                }
            });
        } else if (!bean.online) {
            status.setText(R.string.lighting_device_offline);
        }
        TextView switchView = row.findViewById(R.id.tv_switch);
        // With no on/off value there is no switch. Otherwise it shows on or off and is enabled
        // only while online, so an offline device's switch gets no clicks.
        if (bean.switchStyle == DeviceParseBean.SWITCH_NONE) {
            switchView.setVisibility(View.GONE);
        } else {
            switchView.setText(bean.switchStyle == DeviceParseBean.SWITCH_ON ? R.string.lighting_switch_on : R.string.lighting_switch_off);
            switchView.setEnabled(bean.online);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSwitchClickListener(bean.devId, position);
                }
            });
        }
        CheckBox select = row.findViewById(R.id.cb_select);
        // The box is ticked from the selection list, not from the bean, so a checked device stays
        // checked after a redraw or reload.
        select.setChecked(selected.contains(bean.devId));
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle: remove returns false when the id was absent, and the id is then added.
                // A tick adds the id once and an untick removes it.
                if (!selected.remove(bean.devId)) {
                    selected.add(bean.devId);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onItemClickListener(bean.devId, position);
            }
        });
        return row;
    }

    /** Offers the project's other areas; the choice receives the selected devices. */
    private void chooseTargetArea() {
        // Fetches the project's areas each time Move is pressed. The dialog opens only if that
        // request succeeds.
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().getAreaList(projectId, new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                final List<AreaBean> others = new ArrayList<>();
                for (AreaBean area : result) {
                    // The current area is left out, so it can't be chosen as the target.
                    if (area.getAreaId() != areaId) {
                        others.add(area);
                    }
                }
                // names and others share indexes, so the dialog's "which" maps straight back to
                // the chosen area. For example, which 1 is others.get(1).
                String[] names = new String[others.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = others.get(i).getName();
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.lighting_device_list_move)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaBean target = others.get(which);
                                // A copy of the selection is sent, so ticks made while the move is
                                // pending don't change the request. The selection itself is
                                // cleared only in onPartitionSuccess.
                                presenter.saveAreaExist(target.getAreaId(), target.getName(), new ArrayList<>(selected));
                            }
                        })
                        .show();
            }

            // A failed area request is dropped: no dialog and no message.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Takes the delivered list as the whole list, whatever the success and isLoadMore flags say,
     * so the rows show exactly what the list holds. total fills the count text.
     */
    @Override
    public void onDevicesDataLoad(boolean success, List<DeviceListWrapperBean> data, int total, boolean isLoadMore) {
        this.data = data;
        this.total.setText(activity.getString(R.string.lighting_device_list_total, total));
        render();
    }

    @Override
    public void onDevicesDataError() {
        // Only the count text changes; rows from the last load stay on screen.
        total.setText(R.string.lighting_device_list_error);
    }

    @Override
    public void onDeviceStatusUpdate(DeviceListWrapperBean bean, int index) {
        // The bean and index passed in are not read here. The redraw uses data as it stands, so a
        // change shows only if it is already in that list.
        render();
    }

    @Override
    public void onDeviceInfoUpdate(DeviceListWrapperBean bean, int index) {
        render();
    }

    @Override
    public void onDeviceRemove(int index) {
        render();
    }

    @Override
    public void onDeviceAdd() {
        render();
    }

    @Override
    public void onDeviceDataUpdate(DeviceListWrapperBean bean) {
        render();
    }

    /** Offers all types and each type of the summary; the choice reloads the list with it. */
    @Override
    public void onDevicesTypeChoose(final List<AreaDeviceSummary> summaries) {
        String[] names = new String[summaries.size() + 1];
        names[0] = activity.getString(R.string.lighting_device_list_all_types);
        for (int i = 0; i < summaries.size(); i++) {
            names[i + 1] = activity.getString(R.string.lighting_device_list_type_item, summaries.get(i).getName(), summaries.get(i).getCount());
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.lighting_device_list_types)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag is stored before reloading so load more and the reload after a
                        // move keep the same filter.
                        tag = which == 0 ? null : summaries.get(which - 1).getCategory();
                        presenter.getDeviceList(null, tag, true);
                    }
                })
                .show();
    }

    @Override
    public void onSwitchChangeListener(DeviceListWrapperBean bean, int position) {
        // Redraws from data; the passed bean and position are not read.
        render();
    }

    @Override
    public void onErrorChangeListener(DeviceListWrapperBean bean, int position) {
        // Same as the switch update: only a redraw from data.
        render();
    }

    @Override
    public void onPartitionFailure() {
    }

    /** The moved devices have left this area: the list loads again. */
    @Override
    public void onPartitionSuccess() {
        // Cleared first so the moved devices' ids don't stay ticked and get sent again with the
        // next move.
        selected.clear();
        // Reloads with the current filter so the moved devices drop out of the list.
        presenter.getDeviceList(null, tag, true);
    }
}
