/*
 * Tests an area's device list. Before each test the app opens the home host, enters the Lobby area
 * and waits for its rows. The tests check paging in twenties, the on/off switch and the panel
 * launch, filtering by device type, rejoining the master group, and moving selected devices to
 * another area. Changes are read back from the device map of LightingCloud, and the UI is driven
 * with findText and waitFor.
 */
package com.tuya.smart.lighting;

import static com.tuya.smart.lighting.LightingTests.findText;
import static com.tuya.smart.lighting.LightingTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.lighting.cloud.LightingCloud;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.panel.base.PanelRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HostActivity;

/** An area's device list on its page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    private LightingCloud cloud;
    private HostActivity host;
    private View screen;
    private LinearLayout rows;

    /**
     * Waits twice: first for the Lobby entry on the home page, then for the area header and at
     * least one row, because the list fills after the page opens.
     */
    @Before
    public void openLobby() {
        cloud = LightingTests.start();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        screen = host.getWindow().getDecorView();
        waitFor(() -> findText(screen, "Lobby (25 devices)") != null);
        findText(screen, "Lobby (25 devices)").performClick();
        waitFor(() -> findText(screen, "25 devices") != null && ((LinearLayout) host.findViewById(R.id.ll_devices)).getChildCount() > 0);
        rows = host.findViewById(R.id.ll_devices);
    }

    /**
     * Returns the row that holds the name's text view; this relies on the name view being a direct
     * child of the row.
     */
    private View row(String name) {
        View text = findText(rows, name);
        return (View) text.getParent();
    }

    /**
     * The 25 devices come in pages of 20. The first load shows 20 rows, one Load more brings the
     * other 5, and a second one only shows the No more data toast.
     */
    @Test
    public void pagesOfTwentyUntilNoMoreData() {
        assertEquals(20, rows.getChildCount());
        findText(screen, "Load more").performClick();
        waitFor(() -> rows.getChildCount() == 25);
        findText(screen, "Load more").performClick();
        LightingTests.idle();
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchPublishesItsDataPointAndTapOpensThePanel() {
        // Tapping ON sends data point 1 as false to the cloud, and the row then shows OFF.
        findText(row("Lobby lamp 1"), "ON").performClick();
        waitFor(() -> findText(row("Lobby lamp 1"), "OFF") != null);
        assertEquals(false, cloud.devices.get("lobby-01").getJSONObject("dps").get("1"));

        row("Lobby lamp 2").performClick();
        // A row tap starts the panel for a result and passes the device id in the panel extra.
        Intent panel = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LightingDevPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("lobby-02", panel.getStringExtra(PanelRouter.EXTRA_PANEL_DEV_ID));
    }

    @Test
    public void typeSummaryFiltersTheList() {
        findText(screen, "Device types").performClick();
        LightingTests.idle();
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sensor (1)", types.getListView().getAdapter().getItem(2));
        shadowOf(types).clickOnItem(2);
        waitFor(() -> rows.getChildCount() == 1 && findText(rows, "Lobby sensor") != null);
    }

    @Test
    public void errorRowRejoinsTheMasterGroup() {
        findText(row("Lobby lamp 3"), "Not in area group").performClick();
        LightingTests.idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> findText(row("Lobby lamp 3"), "Not in area group") == null);
        assertEquals(1, cloud.devices.get("lobby-03").getIntValue("masterGroupJoinStatus"));
    }

    @Test
    public void saveMovesSelectedDevicesAndRejectsAnEmptySelection() {
        findText(screen, "Move to area").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        LightingTests.idle();
        assertEquals("Choose devices to move first", ShadowToast.getTextOfLatestToast());

        row("Lobby lamp 4").findViewById(R.id.cb_select).performClick();
        row("Lobby lamp 5").findViewById(R.id.cb_select).performClick();
        cloud.devices.remove("lobby-05");
        // Toasts are counted from here so that the partial failure is checked to show a single
        // toast.
        int toastsBefore = ShadowToast.shownToastCount();
        findText(screen, "Move to area").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog().isShowing());
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        waitFor(() -> findText(screen, "23 devices") != null);
        assertEquals(2002L, cloud.devices.get("lobby-04").getLongValue("areaId"));
        assertTrue(ShadowToast.showedToast("Some devices could not be moved to the area"));
        assertEquals(1, ShadowToast.shownToastCount() - toastsBefore);
    }
}
