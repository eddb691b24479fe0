/*
 * Drives the control screen's drawer under Robolectric against a fresh account that has Living
 * (Left, Right) and Office (Desk). Each drawer change is checked three ways: the on-screen rows,
 * the local BlockInfoRepo and DeviceInfoRepo, and the account's device list read back from the
 * server. Every test begins with signIn, which builds the account and opens the control screen and
 * must run before serverDevice, since it sets token. Changes that restart the screen are followed
 * by reopened, so later row lookups search the new activity and not the stale one. row lays the
 * RecyclerView out before searching it, and confirm idles the main looper around each dialog tap
 * so the dialog's creation and its handlers both run.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.views.AnyOrientationCaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The control screen's drawer: blocks and devices with their swipe actions, adding receivers, back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * A new user id per test instance, so accounts created by different tests never share an
     * owner.
     */
    private final String user = TestSupport.newUserId();
    /**
     * All three device ids come from one nanoTime stamp, so they are unique per run yet distinct
     * from each other; a stamp of D123 gives left D123, right D123R and desk D123D.
     */
    private final String left = "D" + System.nanoTime(), right = left + "R", desk = left + "D";
    /**
     * Set only by signIn and then read by serverDevice, so serverDevice needs signIn to have run
     * first.
     */
    private String token;

    @Test
    public void addsABlockAndRefusesADuplicateName() throws Exception {
        ControlActivity control = signIn();
        control.findViewById(R.id.block_add_button).performClick();
        confirm(R.id.input_block_name, "Garden");
        // The new block is stored locally at once, and row then throws an AssertionError unless
        // the drawer also shows a Garden row.
        assertEquals(Arrays.asList("Garden", "Living", "Office"), new BlockInfoRepo().getBlockNames());
        row(control, "Garden");

        control.findViewById(R.id.block_add_button).performClick();
        // A second Garden is refused: the dialog keeps showing with its hint set to the name-set
        // prompt, and the repo still holds three blocks.
        Dialog again = confirm(R.id.input_block_name, "Garden");
        assertEquals(control.getString(R.string.control_activity_zone_name_set_dialog),
                ((EditText) again.findViewById(R.id.input_block_name)).getHint().toString());
        assertEquals(Arrays.asList("Garden", "Living", "Office"), new BlockInfoRepo().getBlockNames());

        // Office's only device moved into Garden: Office goes, Garden stays with it.
        row(control, "Office").findViewById(R.id.view_list_block_content).performClick();
        // Opening Office first is needed so that its Desk row exists; in the move dialog item 0 is
        // checked, which the assertions below show is Garden.
        row(control, "Desk").findViewById(R.id.view_list_repo_action_move).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_move_list_view)).setItemChecked(0, true);
        // A field id of 0 makes confirm tap the right button without filling anything.
        confirm(0, null);
        assertEquals(Arrays.asList("Garden", "Living"), new BlockInfoRepo().getBlockNames());
        assertEquals("Garden", new DeviceInfoRepo().getBlockNameFromDeviceName("Desk"));
        // The move restarts the control screen, so the old activity's views no longer reflect it;
        // Desk must show under Garden on the new screen.
        control = reopened();
        row(control, "Garden").findViewById(R.id.view_list_block_content).performClick();
        row(control, "Desk");
    }

    @Test
    public void renamesAndDeletesABlock() throws Exception {
        ControlActivity control = signIn();
        // Renaming Living checks that its devices follow the block, both locally and in Right's
        // block field on the server.
        row(control, "Living").findViewById(R.id.view_list_repo_action_update).performClick();
        confirm(R.id.input_edit_block_name, "Kitchen");
        assertEquals(Arrays.asList("Kitchen", "Office"), new BlockInfoRepo().getBlockNames());
        assertEquals(Arrays.asList("Left", "Right"), new DeviceInfoRepo().getDeviceNames("Kitchen"));
        assertEquals("Kitchen", serverDevice(right).getString("block"));

        control = reopened();
        // Deleting a block takes no confirm dialog, and it removes the block's devices as well,
        // locally and on the server.
        row(control, "Office").findViewById(R.id.view_list_repo_action_delete).performClick();
        assertEquals(Arrays.asList("Kitchen"), new BlockInfoRepo().getBlockNames());
        assertEquals("", new DeviceInfoRepo().getDeviceId("Desk"));
        assertNull(serverDevice(desk));
    }

    @Test
    public void renamesMovesAndDeletesADevice() throws Exception {
        ControlActivity control = signIn();
        row(control, "Living").findViewById(R.id.view_list_block_content).performClick();
        // With Living open, a tap on Office below it opens Office.
        row(control, "Office").findViewById(R.id.view_list_block_content).performClick();
        row(control, "Desk");
        // The rename keeps the device id: a lookup by the new name returns left, and the server
        // record carries the new name.
        row(control, "Left").findViewById(R.id.view_list_repo_action_update).performClick();
        confirm(R.id.input_edit_device_name, "Window");
        assertEquals(left, new DeviceInfoRepo().getDeviceId("Window"));
        assertEquals("Window", serverDevice(left).getString("devicename"));

        // Moving Office's only device to Living leaves Office empty, so the block goes too.
        control = reopened();
        row(control, "Office").findViewById(R.id.view_list_block_content).performClick();
        // Here the move list's item 0 is Living, the only other block, as the assertions below
        // confirm.
        row(control, "Desk").findViewById(R.id.view_list_repo_action_move).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.device_move_list_view)).setItemChecked(0, true);
        confirm(0, null);
        assertEquals("Living", new DeviceInfoRepo().getBlockNameFromDeviceName("Desk"));
        assertEquals(Arrays.asList("Living"), new BlockInfoRepo().getBlockNames());
        assertEquals("Living", serverDevice(desk).getString("block"));

        control = reopened();
        row(control, "Living").findViewById(R.id.view_list_block_content).performClick();
        // Unlike a block, deleting a device asks first, hence the confirm that follows.
        row(control, "Right").findViewById(R.id.view_list_repo_action_delete).performClick();
        confirm(0, null);
        assertEquals("", new DeviceInfoRepo().getDeviceId("Right"));
        assertNull(serverDevice(right));
    }

    @Test
    public void scannedReceiversGoToThePendingGridUpToTen() throws Exception {
        ControlActivity control = signIn();
        // The add action starts the scanner for a result; the test answers that request itself
        // through the shadow instead of running the scanner screen.
        row(control, "Office").findViewById(R.id.view_list_repo_action_add).performClick();
        ShadowActivity shadow = shadowOf(control);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AnyOrientationCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // A code with an empty password opens the dialog with the id alone; nothing is added.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "#AB0;$"));
        // Scan text shaped as "#id;password$" fills the id field; with nothing between ';' and '$'
        // only the id is filled, and Porch0 is not queued.
        assertEquals("AB0", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_device_id)).getText().toString());
        confirm(R.id.input_device_name, "Porch0");

        // Eleven scans with passwords: the first ten are queued in addingDeviceList, the eleventh
        // is refused with the over-add toast, so the list stays at 10.
        for (int i = 1; i <= 11; i++) {
            shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "#AB" + i + ";pw" + i + "$"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("AB" + i, ((EditText) dialog.findViewById(R.id.input_device_id)).getText().toString());
            assertEquals("pw" + i, ((EditText) dialog.findViewById(R.id.input_device_pw)).getText().toString());
            confirm(R.id.input_device_name, "Porch" + i);
        }
        assertEquals(control.getString(R.string.control_activity_over_add_device), ShadowToast.getTextOfLatestToast());
        assertEquals(10, ControlActivity.addingDeviceList.size());
        GridView grid = control.findViewById(R.id.adding_device_gridView);
        // The grid is filled by posted work, so a second of looper time passes before counting;
        // its first cell reads block then device name, Office/Porch1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, grid.getCount());
        assertEquals("Office/Porch1", ((TextView) grid.getChildAt(0).findViewById(R.id.item_adding_block_txt_view)).getText());
    }

    @Test
    public void backClosesTheDrawerThenTwoBacksCloseTheScreen() throws Exception {
        ControlActivity control = signIn();
        DrawerLayout drawer = control.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open immediately.
        drawer.openDrawer(GravityCompat.START, false);
        control.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what the next drawn frame does: the drawer slides shut
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; the screen stays.
        assertFalse(control.isFinishing());

        // With the drawer shut, one back still keeps the screen, and a second back right after
        // finishes it.
        control.onBackPressed();
        assertFalse(control.isFinishing());
        control.onBackPressed();
        assertTrue(control.isFinishing());
    }

    /** Signs in through the login screen to an account with Living (Left, Right) and Office (Desk). */
    private ControlActivity signIn() throws Exception {
        // Creates the account from user, so a test calls signIn only once.
        token = TestSupport.newAccount(user, "secret1");
        TestSupport.addDevice(token, left, "Left", "Living");
        TestSupport.addDevice(token, right, "Right", "Living");
        TestSupport.addDevice(token, desk, "Desk", "Office");
        return (ControlActivity) TestSupport.open(TestSupport.signIn(user, "secret1", false));
    }

    /** The control screen restarts itself after a drawer change; this opens the new one. */
    private static ControlActivity reopened() throws Exception {
        // Takes the activity the old screen already started, with no waiting.
        return (ControlActivity) TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
    }

    /** Lays the drawer's list out and returns the row showing the given block or device name. */
    private static View row(ControlActivity control, String name) {
        RecyclerView list = control.findViewById(R.id.recycler_view);
        // RecyclerView creates child rows only on layout; a fixed 600 by 2000 pixel area lays out
        // enough rows for the few names these tests look up, and only laid-out rows are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Block rows and device rows use different text view ids, so a row is matched by
            // whichever one it has.
            TextView text = row.findViewById(R.id.list_item_block_name);
            if (text == null) text = row.findViewById(R.id.list_item_device_name);
            if (text.getText().toString().equals(name)) return row;
        }
        // Thrown as an AssertionError so a missing row fails the test like any assertion.
        throw new AssertionError("no row " + name);
    }

    /** Lets the latest dialog show, fills its field (unless 0) and taps its right button. */
    private static Dialog confirm(int fieldId, String text) {
        // The first idle lets a posted dialog appear before it is read; the second runs the
        // button's handlers and anything they post before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (fieldId != 0) ((EditText) dialog.findViewById(fieldId)).setText(text);
        dialog.findViewById(R.id.button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The device as the server stand-in holds it for this account, or null. */
    private JSONObject serverDevice(String deviceId) throws Exception {
        // The reply holds message.deviceinfo, an array of devices with deviceid, devicename and
        // block fields; it is searched by id, giving null when absent, which the delete tests
        // assert.
        JSONArray devices = new JSONObject(TestSupport.server("GET", "/tag?owner=" + user + "&kind=all&token="
                + token, null)).getJSONObject("message").getJSONArray("deviceinfo");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("deviceid").equals(deviceId)) return devices.getJSONObject(i);
        }
        return null;
    }
}
