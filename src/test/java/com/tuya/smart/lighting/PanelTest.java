package com.tuya.smart.lighting;

import static com.tuya.smart.lighting.LightingTests.findText;
import static com.tuya.smart.lighting.LightingTests.idle;
import static com.tuya.smart.lighting.LightingTests.waitFor;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.cloud.LightingCloud;
import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.PanelRouter;
import com.tuya.smart.panel.base.activity.bluemesh.MeshGroupListActivity;
import com.tuya.smart.panel.base.activity.bluemesh.MeshLocalGroupListActivity;
import com.tuya.smart.panel.base.activity.bluemesh.SigMeshGroupListActivity;
import com.tuya.smart.panel.base.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.panel.base.model.bluemesh.SigMeshGroupDeviceListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Router;

/** J37-J43: the panel routes, device and group settings, the mesh group pickers and SIG mesh local ids. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    private LightingCloud cloud;
    private Activity caller;

    @Before
    public void signIn() {
        cloud = LightingTests.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the picker row showing name. */
    private static void tap(View root, String name) {
        ((View) findText(root, name).getParent()).performClick();
    }

    private Intent next() {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void multiSwitchRouteReturnsTheCheckedDevices() {
        Bundle args = new Bundle();
        args.putString("devId", "lobby-01");
        args.putStringArrayList("seletedDevIds", new ArrayList<>(Arrays.asList("lobby-02")));
        args.putString("sendSwitchName", "Key 1");
        Router.open(Router.build(caller, "multiSwitchDevList", args).setRequestCode(7));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        Intent intent = started.intent;
        Activity list = open(LightingMultiSwitchDevListActivity.class, intent);
        waitFor(() -> ((LinearLayout) list.findViewById(R.id.ll_switch_devices)).getChildCount() == 24);
        findText(list.getWindow().getDecorView(), "Lobby lamp 3").performClick();
        list.findViewById(R.id.tv_right_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(Arrays.asList("lobby-02", "lobby-03"), shadowOf(list).getResultIntent().getStringArrayListExtra("seletedDevIds"));
    }

    @Test
    public void groupPackRouteOpensItsPanel() {
        Bundle args = new Bundle();
        args.putString("groupPackId", "gp-1");
        Router.open(Router.build(caller, "group_pack_panel", args));
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("extra_group_type", 0));
        Activity panel = open(com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity.class, intent);
        waitFor(() -> findText(panel.getWindow().getDecorView(), "1 groups: Lobby ceiling") != null);
        assertNotNull(findText(panel.getWindow().getDecorView(), "Lobby lighting"));
    }

    @Test
    public void deviceSettingsRemoveOnlyWithDeviceDel() {
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        idle();
        Intent intent = new Intent(caller, LightingDevPanelActivity.class).putExtra(PanelRouter.EXTRA_PANEL_DEV_ID, "lobby-02");
        Activity panel = open(LightingDevPanelActivity.class, intent);
        waitFor(() -> findText(panel.getWindow().getDecorView(), "Lobby · sigmesh-1 · online") != null);
        panel.findViewById(R.id.ll_dev).performClick();
        waitFor(panel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        assertFalse(cloud.devices.containsKey("lobby-02"));

        cloud.permissions.remove("DEVICE_DEL");
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        idle();
        intent.putExtra(PanelRouter.EXTRA_PANEL_DEV_ID, "lobby-06");
        assertEquals(View.GONE, open(LightingDevPanelActivity.class, intent).findViewById(R.id.ll_dev).getVisibility());
    }

    @Test
    public void groupSettingsEditOnlyWithGroupSubDel() {
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        idle();
        Intent intent = new Intent(caller, LightingGroupPanelActivity.class).putExtra(PanelRouter.EXTRA_GROUP_ID, 3001L);
        Activity panel = open(LightingGroupPanelActivity.class, intent);
        waitFor(() -> findText(panel.getWindow().getDecorView(), "3 devices") != null);
        panel.findViewById(R.id.ll_group).performClick();
        Intent picker = shadowOf(panel).getNextStartedActivity();
        assertEquals(SigMeshGroupListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3001L, picker.getLongExtra(MeshGroupListActivity.EXTRA_GROUP_ID, 0));

        cloud.permissions.remove("GROUP_SUB_DEL");
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        idle();
        assertEquals(View.GONE, open(LightingGroupPanelActivity.class, intent).findViewById(R.id.ll_group).getVisibility());
    }

    @Test
    public void pickersEditAndAddGroups() {
        SigMeshGroupListActivity.startEdit(caller, "p-sig-light", "sigmesh-1", 3001L, null);
        Activity edit = open(SigMeshGroupListActivity.class, next());
        RecyclerView rows = edit.findViewById(R.id.lv_group_device_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 24);
        tap(rows, "Lobby lamp 1");
        idle();
        edit.findViewById(R.id.tv_right_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Arrays.asList("lobby-02", "lobby-04"), cloud.groups.get(3001L).getJSONArray("devIds"));

        MeshLocalGroupListActivity.startLocalEdit(caller, "4000", "sigmesh-1", null);
        Activity local = open(MeshLocalGroupListActivity.class, next());
        waitFor(() -> findText(local.getWindow().getDecorView(), "Lobby ceiling") != null);
        tap(local.getWindow().getDecorView(), "Lobby lamp 2");
        local.onBackPressed();
        assertTrue(local.isFinishing());
        assertEquals(2, cloud.groups.get(3001L).getJSONArray("devIds").size());

        MeshGroupListActivity.startAdd(caller, "p-mesh-light", "mesh-1", null);
        Activity add = open(MeshGroupListActivity.class, next());
        View save = add.findViewById(R.id.tv_right_save);
        waitFor(() -> findText(add.getWindow().getDecorView(), "Desk lamp 3") != null);
        assertFalse(save.isEnabled());
        tap(add.getWindow().getDecorView(), "Desk lamp 3");
        idle();
        save.performClick();
        waitFor(add::isFinishing);
        JSONObject created = null;
        for (JSONObject group : cloud.groups.values()) {
            created = group;
        }
        assertEquals(Arrays.asList("floor1-03"), created.getJSONArray("devIds"));
        long id = created.getLongValue("id");
        waitFor(() -> TuyaHomeSdk.getDataInstance().getGroupBean(id) != null);

        add.findViewById(R.id.tv_group_create_tx).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://help.example.com/lighting/group-guide", web.getStringExtra("Uri"));
    }

    @Test
    public void sigMeshLocalIdsComeFrom0x4000UntilTheMeshIsFull() {
        String[] got = new String[3];
        SigMeshGroupDeviceListModel model = new SigMeshGroupDeviceListModel(caller);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            model.getEnableGroupId("sigmesh-1", new IMeshGetEnableGroupCallback() {
                @Override
                public void onSuccess(String localId) {
                    got[n] = localId;
                }

                @Override
                public void onFail(String message) {
                    got[n] = message;
                }
            });
            idle();
        }
        assertEquals(Arrays.asList("4001", "4002", "The mesh has no room for another group"), Arrays.asList(got));

        SigMeshGroupListActivity.startAdd(caller, "p-sig-light", "sigmesh-1", null);
        Activity add = open(SigMeshGroupListActivity.class, next());
        waitFor(() -> findText(add.getWindow().getDecorView(), "Lobby lamp 9") != null);
        tap(add.getWindow().getDecorView(), "Lobby lamp 9");
        idle();
        add.findViewById(R.id.tv_right_save).performClick();
        idle();
        assertEquals("The mesh has no room for another group", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
