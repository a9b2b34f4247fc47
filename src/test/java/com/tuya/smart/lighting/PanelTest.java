/*
 * Tests the lighting panel module. It covers the router entries for choosing multi-switch devices
 * and for group packs, device and group settings gated by permissions, and the mesh and SIG mesh
 * group pickers that save or discard members. It also covers how SIG mesh local ids are handed
 * out. setUp signs in, registers PanelModule and builds a bare activity that every screen is
 * launched from; next then builds whichever screen that activity started. Results are read from
 * the groups, devices and meshes maps of LightingCloud, with waitFor covering saves that finish in
 * the background.
 */
package com.tuya.smart.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.lighting.cloud.LightingCloud;
import com.tuya.smart.lighting.panel.PanelModule;
import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.activity.bluemesh.MeshGroupListActivity;
import com.tuya.smart.panel.base.activity.bluemesh.MeshLocalGroupListActivity;
import com.tuya.smart.panel.base.activity.bluemesh.SigMeshGroupListActivity;
import com.tuya.smart.panel.base.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.panel.base.model.bluemesh.SigMeshGroupDeviceListModel;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.HostActivity;
import unnamed.Router;
import unnamed.WebActivity;

/** The panel routes, device and group settings, the mesh group pickers and SIG mesh local ids. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    private LightingCloud cloud;
    private Activity host;

    @Before
    public void setUp() {
        cloud = LightingTests.start();
        PanelModule.register();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the activity most recently started from host, checks its class, and builds it with
     * that same intent so its extras reach onCreate.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Makes the cloud grant or withhold code, then reloads the permissions for 1001 and waits
     * until the cached check agrees, so screens built afterwards see the new state. The code is
     * removed before it is added, so it is never listed twice.
     */
    private void permissions(String code, boolean held) {
        cloud.permissions.remove(code);
        if (held) {
            cloud.permissions.add(code);
        }
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        LightingTests.waitFor(() -> IdentityCacheManager.getInstance().isContainsCode(code) == held);
    }

    /**
     * Waits until the view shows expected, because panels fill their name and detail after a load.
     */
    private static TextView text(Activity screen, int id, String expected) {
        TextView view = screen.findViewById(id);
        LightingTests.waitFor(() -> expected.equals(view.getText().toString()));
        return view;
    }

    /** Taps the picker row that shows the device's name. */
    private static void tapRow(Activity screen, String name) {
        // The row is taken to be the parent of the name's text view, and that parent gets the
        // click.
        View list = screen.findViewById(com.tuya.smart.panel.R.id.lv_group_device_list);
        LightingTests.waitFor(() -> LightingTests.findText(list, name) != null);
        ((View) LightingTests.findText(list, name).getParent()).performClick();
    }

    /**
     * Taps the toolbar save and waits for the screen to finish; a save that leaves the screen open
     * would fail this wait after five seconds.
     */
    private static void save(Activity screen) {
        screen.findViewById(com.syteno.stencil.R.id.tv_right_save).performClick();
        LightingTests.waitFor(screen::isFinishing);
    }

    /**
     * Member ids of the group, in the order the cloud holds them.
     */
    private List<Object> members(long groupId) {
        return cloud.groups.get(groupId).getJSONArray("devIds");
    }

    /**
     * Walks cloud.groups and returns the last value visited; the add tests treat it as the group
     * just created.
     */
    private JSONObject newestGroup() {
        JSONObject last = null;
        for (JSONObject g : cloud.groups.values()) {
            last = g;
        }
        return last;
    }

    /**
     * lobby-02 arrives preselected and tapping adds lobby-03. The result keeps the preselected id
     * first, and request code 7 set on the route must reach the started activity.
     */
    @Test
    public void multiSwitchRouteReturnsTheChosenDevices() {
        Bundle data = new Bundle();
        data.putString("devId", "lobby-01");
        data.putStringArrayList("seletedDevIds", new ArrayList<>(Arrays.asList("lobby-02")));
        data.putString("sendSwitchName", "Key 1");
        Router.open(Router.build(host, "multiSwitchDevList", data).setRequestCode(7));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        LightingMultiSwitchDevListActivity screen =
                Robolectric.buildActivity(LightingMultiSwitchDevListActivity.class, started.intent).setup().get();
        LinearLayout rows = screen.findViewById(R.id.ll_switch_devices);
        LightingTests.waitFor(() -> LightingTests.findText(rows, "Lobby lamp 3") != null);
        LightingTests.findText(rows, "Lobby lamp 3").performClick();
        save(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("lobby-02", "lobby-03"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("seletedDevIds"));
    }

    @Test
    public void groupPackRouteOpensThePackPanel() {
        Bundle data = new Bundle();
        data.putString("groupPackId", "gp-1");
        Router.open(Router.build(host, "group_pack_panel", data));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("extra_group_type", 0));
        LightingGroupPackPanelActivity screen =
                Robolectric.buildActivity(LightingGroupPackPanelActivity.class, intent).setup().get();
        text(screen, com.tuya.smart.panel.R.id.tv_panel_name, "Lobby lighting");
        TextView detail = screen.findViewById(com.tuya.smart.panel.R.id.tv_panel_detail);
        assertTrue(detail.getText().toString().contains("Lobby ceiling"));
        assertEquals(View.GONE, screen.findViewById(unnamed.R.id.ll_group).getVisibility());
    }

    /**
     * goPanel goes through the panel caller service, looked up by interface name. Without
     * DEVICE_DEL the remove row ll_dev is hidden. With it, tapping the row finishes the panel with
     * RESULT_OK and removes lobby-01 from the cloud.
     */
    @Test
    public void deviceSettingsShowTheDeviceAndRemoveNeedsDeviceDel() {
        DeviceBean lamp = new DeviceBean();
        lamp.setDevId("lobby-01");
        AbsPanelCallerService panels = (AbsPanelCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelCallerService.class.getName());
        permissions("DEVICE_DEL", false);
        panels.goPanel(host, lamp);
        LightingDevPanelActivity screen = next(LightingDevPanelActivity.class);
        text(screen, com.tuya.smart.panel.R.id.tv_panel_name, "Lobby lamp 1");
        assertEquals(View.GONE, screen.findViewById(unnamed.R.id.ll_dev).getVisibility());

        permissions("DEVICE_DEL", true);
        panels.goPanel(host, lamp);
        LightingDevPanelActivity again = next(LightingDevPanelActivity.class);
        again.findViewById(unnamed.R.id.ll_dev).performClick();
        LightingTests.waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertFalse(cloud.devices.containsKey("lobby-01"));
    }

    /**
     * Builds the group settings screen directly, with the group id extra, without going through a
     * route.
     */
    private LightingGroupPanelActivity groupPanel(long groupId) {
        Intent intent = new Intent(host, LightingGroupPanelActivity.class).putExtra(PanelRouter.EXTRA_GROUP_ID, groupId);
        return Robolectric.buildActivity(LightingGroupPanelActivity.class, intent).setup().get();
    }

    @Test
    public void groupSettingsShowTheGroupAndEditNeedsGroupSubDel() {
        permissions("GROUP_SUB_DEL", false);
        LightingGroupPanelActivity screen = groupPanel(3001L);
        text(screen, com.tuya.smart.panel.R.id.tv_panel_detail, "3 devices");
        assertEquals("Lobby ceiling", ((TextView) screen.findViewById(com.tuya.smart.panel.R.id.tv_panel_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(unnamed.R.id.ll_group).getVisibility());

        permissions("GROUP_SUB_DEL", true);
        assertEquals(View.VISIBLE, groupPanel(3001L).findViewById(unnamed.R.id.ll_group).getVisibility());
    }

    /**
     * Follows the whole path from home to Lobby, then Lobby ceiling opened for a result, its edit
     * row and the SIG mesh picker. Group 3001 starts as lobby-01, lobby-02 and lobby-04. Tapping
     * lamps 3 and 5 appends them and tapping lamp 1 removes it, which gives the four saved members
     * in this order.
     */
    @Test
    public void editingASigMeshGroupFromItsSettingsSavesTheMembersAndTheAreaPageReloads() {
        permissions("GROUP_SUB_DEL", true);
        HostActivity home = Robolectric.buildActivity(HostActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        LightingTests.waitFor(() -> LightingTests.findText(screen, "Lobby (25 devices)") != null);
        LightingTests.findText(screen, "Lobby (25 devices)").performClick();
        LightingTests.waitFor(() -> LightingTests.findText(screen, "Lobby ceiling · 3 devices") != null);
        LightingTests.findText(screen, "Lobby ceiling · 3 devices").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        ActivityController<LightingGroupPanelActivity> shown =
                Robolectric.buildActivity(LightingGroupPanelActivity.class, opened.intent).setup();
        LightingGroupPanelActivity settings = shown.get();
        text(settings, com.tuya.smart.panel.R.id.tv_panel_name, "Lobby ceiling");
        settings.findViewById(unnamed.R.id.ll_group).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SigMeshGroupListActivity picker = Robolectric.buildActivity(SigMeshGroupListActivity.class, intent).setup().get();
        tapRow(picker, "Lobby lamp 3");
        tapRow(picker, "Lobby lamp 5");
        tapRow(picker, "Lobby lamp 1");
        save(picker);
        assertEquals(Arrays.asList("lobby-02", "lobby-04", "lobby-03", "lobby-05"), members(3001L));

        // Taking the settings screen through stop and resume makes it reload and show 4 devices.
        // Handing its result back to home then makes the area page list the group with four.
        shown.pause().stop().restart().resume();
        text(settings, com.tuya.smart.panel.R.id.tv_panel_detail, "4 devices");
        shadowOf(home).receiveResult(opened.intent, shadowOf(settings).getResultCode(), null);
        LightingTests.waitFor(() -> LightingTests.findText(screen, "Lobby ceiling · 4 devices") != null);
    }

    @Test
    public void backLeavesTheGroupUnsavedAndHelpOpensTheGuide() {
        MeshGroupListActivity.startEdit(host, "p-mesh-light", "mesh-1", 3002L, null);
        MeshGroupListActivity picker = next(MeshGroupListActivity.class);
        tapRow(picker, "Desk lamp 3");
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("floor1-01", "floor1-02"), members(3002L));

        picker.findViewById(com.tuya.smart.panel.R.id.tv_group_create_tx).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("Uri"));
    }

    @Test
    public void addingAGroupSavesItAndTellsTheDeviceService() {
        MeshGroupListActivity.startAdd(host, "p-mesh-light", "mesh-1", null);
        MeshGroupListActivity picker = next(MeshGroupListActivity.class);
        tapRow(picker, "Desk lamp 3");
        save(picker);
        JSONObject group = newestGroup();
        assertEquals(Arrays.asList("floor1-03"), group.getJSONArray("devIds"));
        LightingTests.waitFor(() -> TuyaHomeDataManager.getInstance().getGroupBean(group.getLongValue("id")) != null);
    }

    @Test
    public void pickerWithNoDevicesShowsTheEmptyTip() {
        MeshGroupListActivity.startAdd(host, "p-none", "mesh-1", null);
        MeshGroupListActivity picker = next(MeshGroupListActivity.class);
        View root = picker.findViewById(android.R.id.content);
        LightingTests.waitFor(() -> LightingTests.findText(root, "No devices can join this group") != null);
    }

    @Test
    public void localGroupPickerEditsTheGroupOfThatLocalId() {
        MeshLocalGroupListActivity.startLocalEdit(host, "4000", "sigmesh-1", null);
        MeshLocalGroupListActivity picker = next(MeshLocalGroupListActivity.class);
        tapRow(picker, "Lobby lamp 5");
        save(picker);
        assertEquals(Arrays.asList("lobby-01", "lobby-02", "lobby-04", "lobby-05"), members(3001L));
    }

    @Test
    public void sigMeshGroupGetsTheNextLocalIdAndAFullMeshShowsTheTip() {
        cloud.meshes.get("sigmesh-1").put("localIdCapacity", 2);
        SigMeshGroupListActivity.startAdd(host, "p-sig-light", "sigmesh-1", null);
        SigMeshGroupListActivity picker = next(SigMeshGroupListActivity.class);
        tapRow(picker, "Lobby lamp 3");
        save(picker);
        assertEquals("4001", newestGroup().getString("localId"));

        SigMeshGroupListActivity.startAdd(host, "p-sig-light", "sigmesh-1", null);
        picker = next(SigMeshGroupListActivity.class);
        tapRow(picker, "Lobby lamp 5");
        picker.findViewById(com.syteno.stencil.R.id.tv_right_save).performClick();
        LightingTests.waitFor(() -> "The mesh has no room for another group".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
    }

    @Test
    public void localIdsAreHexOffBy0x4000UntilTheMeshRunsOut() {
        cloud.meshes.get("sigmesh-1").put("localIdCapacity", 0x12);
        SigMeshGroupDeviceListModel model = new SigMeshGroupDeviceListModel(host);
        List<String> ids = new ArrayList<>();
        IMeshGetEnableGroupCallback collect = new IMeshGetEnableGroupCallback() {
            @Override
            public void onSuccess(String localId) {
                ids.add(localId);
            }

            @Override
            public void onFail(String message) {
                ids.add("fail: " + message);
            }
        };
        for (int i = 0; i < 0x12; i++) {
            model.getEnableGroupId("sigmesh-1", collect);
        }
        // Answers can arrive in any order, so the test waits on the count and sorts before
        // checking.
        LightingTests.waitFor(() -> ids.size() == 0x12);
        Collections.sort(ids);
        assertEquals("4001", ids.get(0));
        assertEquals("4010", ids.get(15));
        assertEquals("4011", ids.get(16));
        assertEquals("fail: The mesh has no room for another group", ids.get(17));
    }
}
