/*
 * Tests the home host and what it leads to. The tests cover switching to the monitor tab and its
 * device categories, and the empty-project dialog with log out, shown after the home tab reloads
 * with no projects. They also cover the PROJECT_ADD permission for creating a project, the
 * data-point dialog that sends commands to an area's lamps, and an area whose load fails. Before
 * each test the user signs in and the host waits until the Lobby entry shows.
 */
package com.tuya.smart.lighting;

import static com.tuya.smart.lighting.LightingTests.findText;
import static com.tuya.smart.lighting.LightingTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.cloud.LightingCloud;
import com.tuya.smart.lighting.homepage.ui.fragment.EmptyProjectFragment;
import com.tuya.smart.lighting.monitor.ui.view.DeviceCategoriesActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HostActivity;

/** The home host, the lighting home page, an area page and its data point dialog, the monitor tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private LightingCloud cloud;
    private HostActivity host;
    private View screen;

    @Before
    public void openHome() {
        cloud = LightingTests.start();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        screen = host.getWindow().getDecorView();
        waitFor(() -> findText(screen, "Lobby (25 devices)") != null);
    }

    @Test
    public void tabsSwitchPagesAndMonitorOpensCategories() {
        LinearLayout bar = host.findViewById(R.id.host_tab_bar);
        assertTrue(bar.getChildAt(0).isSelected());
        bar.getChildAt(1).performClick();
        waitFor(() -> findText(screen, "29 devices, 28 online") != null);
        assertFalse(bar.getChildAt(0).isSelected());
        assertEquals(null, findText(screen, "Lobby (25 devices)"));

        findText(screen, "Device categories").performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity categories = Robolectric.buildActivity(DeviceCategoriesActivity.class, intent).setup().get();
        RecyclerView list = categories.findViewById(R.id.cv_device_category);
        assertNotNull(findText(list, "Light: 27 devices, 26 online"));
        assertNotNull(findText(list, "Sensor: 2 devices, 2 online"));
    }

    @Test
    public void homeReloadsOn12340AndOffersEmptyProjectDialog() {
        cloud.projects.clear();
        host.getSupportFragmentManager().findFragmentByTag("tab0").onActivityResult(12340, Activity.RESULT_OK, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EmptyProjectFragment);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_operation).getVisibility());

        findText(empty.getWindow().getDecorView(), "Log out").performClick();
        LightingTests.idle();
        assertTrue(host.isFinishing());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void createProjectNeedsProjectAdd() {
        EmptyProjectFragment empty = new EmptyProjectFragment(host);
        empty.show();
        cloud.permissions.remove("PROJECT_ADD");
        IdentityCacheManager.getInstance().loadPermissions(1001L);
        waitFor(() -> empty.findViewById(R.id.tv_operation).getVisibility() == View.GONE);
        assertEquals(View.GONE, host.findViewById(R.id.tv_new_project).getVisibility());
    }

    @Test
    public void areaPageShowsGroupsAndSendsDataPointsToItsLamps() {
        findText(screen, "Lobby (25 devices)").performClick();
        waitFor(() -> findText(screen, "Lobby ceiling · 3 devices") != null);
        findText(screen, "Lobby").performClick();
        LightingTests.idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("area_dp");
        Dialog shown = dialog.getDialog();
        View content = shown.getWindow().getDecorView();
        findText(content, "All off").performClick();
        waitFor(() -> findText(content, "Sent to 24 lamps") != null);
        assertEquals(false, cloud.devices.get("lobby-01").getJSONObject("dps").get("1"));
        assertEquals(true, cloud.devices.get("lobby-07").getJSONObject("dps").get("1"));
        assertEquals(true, cloud.devices.get("floor1-sensor").getJSONObject("dps").containsKey("1"));

        findText(content, "Close").performClick();
        LightingTests.idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void areaPageShowsTheLoadErrorAsItsTitle() {
        cloud.areas.remove(2003L);
        findText(screen, "Garden (0 devices)").performClick();
        LightingTests.idle();
        Toolbar toolbar = host.findViewById(R.id.host_page).findViewById(R.id.toolbar_top_view);
        assertEquals("The area does not exist", String.valueOf(toolbar.getTitle()));
    }
}
