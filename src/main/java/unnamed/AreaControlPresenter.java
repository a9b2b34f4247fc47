/*
 * Builds and refreshes one area's page. init inflates the layout, sets up the toolbar and calls
 * load. load asks the lighting SDK for the area's info and its group list, and replaces the device
 * list view. The SDK answers arrive through callbacks that fill in the title, the group header and
 * the cached area, and each callback does nothing once release has run. release marks the
 * presenter as dead and stops the device list. attach hands it a new host activity and reloads if
 * it had been released. onTitleClick relies on the cached area.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.view.AreaDeviceListView;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.manager.LightingArea;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * An area's page: its title, its groups and its device list. An area with devices can be
 * controlled as one group: its title is clickable and opens the area's data point dialog. A load
 * error shows as the title. With toggleable the left icon closes the page.
 */
public class AreaControlPresenter {

    /**
     * Not final because attach swaps in a new host. It serves as the context for inflating,
     * strings, dialogs and started screens.
     */
    private HostActivity activity;
    private final IAreaControlFragmentView view;
    private final long areaId;
    private final boolean toggleable;
    /**
     * Read once at construction, so a project switched later is not seen by this presenter.
     */
    private final long projectId;
    private View contentView;
    private AreaDeviceListView deviceListView;
    /**
     * Null until the info query succeeds and set back to null on error. onTitleClick does nothing
     * while it is null.
     */
    private AreaBean area;
    /**
     * The current group header, kept so that a later load can take it out of its parent before
     * adding a new one.
     */
    private View groupsView;
    /**
     * Set by release and cleared by attach. The SDK callbacks check it so that a late answer does
     * not touch the views.
     */
    private boolean released;

    public AreaControlPresenter(HostActivity activity, IAreaControlFragmentView view, long areaId, boolean toggleable) {
        this.activity = activity;
        this.view = view;
        this.areaId = areaId;
        this.toggleable = toggleable;
        this.projectId = ProjectManager.getInstance().getCurrentProjectId();
    }

    /**
     * Must run before load or getContentView, since load looks up the body inside contentView.
     */
    public void init() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.lighting_area_control, null);
        view.setupToolbar(contentView);
        if (toggleable) {
            view.setDisplayLeftFirstIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.closeAreaPage();
                }
            });
        }
        load();
    }

    public void attach(HostActivity host) {
        activity = host;
        // A presenter that was never released keeps its loaded content and only gets the new host.
        if (released) {
            released = false;
            load();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void load() {
        // A fresh SDK area object is made on each load for the stored project and area.
        LightingArea lightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId);
        lightingArea.getAreaInfo(new ITuyaResultCallback<AreaBean>() {
            @Override
            public void onSuccess(AreaBean result) {
                if (released) {
                    return;
                }
                area = result;
                // For example, an area with 3 devices goes through showErrorTip with true and its
                // name, while one with 0 devices gets a plain title.
                if (result.getDeviceCount() > 0) {
                    view.showErrorTip(true, result.getName());
                } else {
                    view.showTitle(result.getName());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!released) {
                    // Clearing the area turns the title click into a no-op until a later load
                    // succeeds.
                    area = null;
                    view.showErrorTip(false, errorMessage);
                }
            }
        });
        lightingArea.queryGroupList(new ITuyaResultCallback<List<GroupBean>>() {
            @Override
            public void onSuccess(List<GroupBean> result) {
                if (!released) {
                    showGroups(result);
                }
            }

            // A failed group query leaves any previous group header in place.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        LinearLayout body = contentView.findViewById(R.id.ll_area_body);
        // The old device list view is removed first, so the body holds only one list after
        // repeated loads.
        if (deviceListView != null) {
            body.removeView(deviceListView.getView());
        }
        deviceListView = new AreaDeviceListView(activity, projectId, areaId);
        body.addView(deviceListView.getView());
    }

    private void showGroups(List<GroupBean> groups) {
        if (groupsView != null) {
            ((ViewGroup) groupsView.getParent()).removeView(groupsView);
        }
        // An empty group list still adds a header, just with no rows.
        groupsView = LayoutInflater.from(activity).inflate(R.layout.lighting_area_groups, null);
        LinearLayout list = groupsView.findViewById(R.id.ll_groups);
        for (final GroupBean group : groups) {
            TextView row = new TextView(activity);
            // These padding values are raw pixels, not dp.
            row.setPadding(24, 16, 24, 16);
            row.setText(group.getName() + " · " + activity.getString(R.string.lighting_group_devices, group.getDevIds().size()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LightingGroupPanelActivity.class);
                    intent.putExtra(PanelRouter.EXTRA_GROUP_ID, group.getId());
                    // The request code 12340 has zero upper 16 bits (12340 >> 16 = 0), so
                    // HostActivity passes its result on to the pages.
                    activity.startActivityForResult(intent, 12340);
                }
            });
            list.addView(row);
        }
        view.addHeaderView(groupsView);
    }

    /** Opens the data point dialog of the area. */
    public void onTitleClick() {
        if (area == null) {
            return;
        }
        new AreaDpControlDialog()
                .setup(activity, new LightingDpsWrapper(projectId, areaId, area.getName()))
                .show(activity.getSupportFragmentManager(), "area_dp");
    }

    public void release() {
        // Set before stopping the device list, so callbacks that arrive from now on are dropped.
        released = true;
        if (deviceListView != null) {
            deviceListView.onDestroy();
        }
    }
}
