/*
 * Exercises the alarm list and alarm edit screens against the local database and the shared test
 * server. Each test stores devices, a block and alarms the way sign-in does, drives the screens,
 * and then compares the stored rows, the rows on screen and the server's copy. The user's zone is
 * Asia/Seoul, so UTC alarm times show nine hours later. The helpers turn the database and the list
 * rows into one-line strings so that whole states can be compared at once.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh user and never collides
     * with another account on the shared server.
     */
    private final String userId = TestSupport.newUserId();
    // an id with "EZZ" is a zebra blind; the ids are fresh on the shared server stand-in
    private final String zebra = "EZZ" + System.nanoTime();
    private final String shade = "ESS" + System.nanoTime();
    /**
     * Has the same shape as the group ids the edit screen creates, which
     * newAlarmForBlockSavesOneRowPerDeviceOnlyWithADay checks with a pattern.
     */
    private final String group = "de" + userId + "Ab12";
    /**
     * The token returned when the account is made; serverSchedule uses it directly, and the
     * screens read it from App.USER_TOKEN.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // Sets the in-app values the screens read, skipping the login screen; the Asia/Seoul zone
        // fixes every displayed and stored time in these tests.
        token = TestSupport.newAccount(userId, "secret1");
        App.setInApp(App.USER_ID, userId);
        App.setInApp(App.USER_TOKEN, token);
        App.setInApp(App.USER_ZONE_NAME, "Asia/Seoul");
        App.setInApp(App.USER_TAG, "");
    }

    /** Stores the two devices of block "Living" and the given alarms, as sign-in does. */
    private void store(ScheduleInfo... schedules) {
        // Replaces all stored devices, blocks and alarms; the final 1 is the session value, the
        // same as in DataTest's sign-in helper.
        App.setAllInfosToDB(Arrays.asList(TestSupport.device(zebra, "Zebra", "Living"),
                TestSupport.device(shade, "Shade", "Living")),
                Arrays.asList(block("Living", 2)), Arrays.asList(schedules), 1);
    }

    private static BlockInfo block(String name, int deviceCount) {
        BlockInfo block = new BlockInfo();
        block.setBlock(name);
        // The count is stored with the block; Living holds both devices here.
        block.setDeviceCount(deviceCount);
        return block;
    }

    private static ScheduleInfo alarm(String deviceId, String group, int channel, String utc, String function, int enable) {
        ScheduleInfo s = new ScheduleInfo();
        s.setDeviceID(deviceId);
        s.setGroup(group);
        s.setChannel(channel);
        // Only the clock part carries over. Storing converts it to the Asia/Seoul time on the date
        // 2018-03-18, so 09:30:00 UTC reads back as 2018-03-18 18:30:00.
        s.setTimes("2020-05-01T" + utc + ".000Z");
        s.setFunctions(function);
        s.setEnable(enable);
        return s;
    }

    /** The group alarm of both devices (weekdays, on) and one alarm of the zebra's blind 2 (weekend, off). */
    private void storeTwoAlarms() {
        // The two rows that share a group form one list row, and the third row has no group.
        // Enable 63 shows Monday to Friday checked and 192 shows Saturday and Sunday, as the first
        // test asserts.
        store(alarm(zebra, group, 5, "09:30:00", "#5G1$", 63), alarm(shade, group, 5, "09:30:00", "#5G1$", 63),
                alarm(zebra, null, 2, "00:15:00", "#2U0$", 192));
    }

    private static String rows() {
        StringBuilder sb = new StringBuilder();
        // Follows the repository's order, which is by time of day, so the 09:15 single alarm comes
        // before the 18:30 group rows; a missing group prints as null.
        for (ScheduleInfoList s : new ScheduleInfoRepo().getSchedule()) {
            sb.append(s.getDeviceId()).append(' ').append(s.getGroup()).append(' ').append(s.getChannel()).append(' ')
                    .append(s.getTime()).append(' ').append(s.getFunction()).append(' ').append(s.getEnable()).append('\n');
        }
        return sb.toString();
    }

    private static View row(AlarmSettingActivity activity, int position) {
        // Runs pending main-thread work first so the RecyclerView has bound its rows;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(View row) {
        // Joins the clock, the AM/PM mark and the row's target text, then adds one x or - for each
        // day box from Monday to Sunday.
        StringBuilder sb = new StringBuilder(((TextView) row.findViewById(R.id.item_clock)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_am_pm)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_alarm_root)).getText() + " ");
        for (int id : new int[]{R.id.mon_chk, R.id.tue_chk, R.id.wed_chk, R.id.thur_chk, R.id.fri_chk, R.id.sat_chk, R.id.sun_chk}) {
            sb.append(((CheckBox) row.findViewById(id)).isChecked() ? 'x' : '-');
        }
        return sb.toString();
    }

    private JSONArray serverSchedule(String deviceId) throws Exception {
        Object message = new JSONObject(TestSupport.server("GET", "/schedule?deviceid=" + deviceId + "&token=" + token, null))
                .get("message");
        // Returns null when the server's message is not an object, which is how a device with no
        // alarms reads back in the delete test.
        return message instanceof JSONObject ? ((JSONObject) message).getJSONObject("scheduleinfo").getJSONArray("schedule") : null;
    }

    @Test
    public void listShowsOneRowPerAlarmTogglesAndUploadsOnBack() throws Exception {
        storeTwoAlarms();
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();

        // Three stored rows make two list rows, because the two group rows are one alarm.
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
        // The 00:15 UTC alarm of blind 2 shows as 09:15 AM on weekends only; the group alarm at
        // 09:30 UTC shows as 06:30 PM, with ALL as its device.
        assertEquals("09:15 AM Living/Zebra/2nd Blind   Highest -----xx", shown(row(activity, 0)));
        assertEquals("06:30 PM Living/ALL/All Blinds  PL 1 xxxxx--", shown(row(activity, 1)));

        // off, edit mode on and off (the rows are bound anew), on again: the enable bit goes and comes
        // back, the day bits stay
        row(activity, 1).findViewById(R.id.item_toggle).performClick();
        // Turning the group row off rewrites both of its rows at once: 63 becomes 62, and only the
        // lowest bit changes.
        assertTrue(rows().contains(shade + " " + group + " 5 2018-03-18 18:30:00 #5G1$ 62\n"));
        // The two edit clicks rebind every row, and the toggles that follow must still act on the
        // right alarm.
        activity.findViewById(R.id.button_edit).performClick();
        activity.findViewById(R.id.button_edit).performClick();
        row(activity, 1).findViewById(R.id.item_toggle).performClick();
        // Switches the single alarm on: 192 becomes 193.
        row(activity, 0).findViewById(R.id.item_toggle).performClick();
        assertEquals(zebra + " null 2 2018-03-18 09:15:00 #2U0$ 193\n"
                + zebra + " " + group + " 5 2018-03-18 18:30:00 #5G1$ 63\n"
                + shade + " " + group + " 5 2018-03-18 18:30:00 #5G1$ 63\n", rows());

        // Back uploads the whole schedule and finishes only after the server accepts it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        JSONObject uploaded = serverSchedule(shade).getJSONObject(0);
        // The server holds the time in UTC again, on the same fixed date, with the group id under
        // block.
        assertEquals("5 2018-03-18T09:30:00.000Z " + group + " #5G1$ 63", uploaded.get("channel") + " "
                + uploaded.get("time") + " " + uploaded.get("block") + " " + uploaded.get("function") + " " + uploaded.get("enable"));
        // The zebra has two alarms on the server: the group alarm and its own.
        assertEquals(2, serverSchedule(zebra).length());
    }

    @Test
    public void deleteRemovesRowsAndBackClosesOnlyOnSuccess() throws Exception {
        storeTwoAlarms();
        // Gives Shade an alarm on the server first, so the later upload can be seen to clear it.
        TestSupport.server("POST", "/schedule", new JSONObject().put("token", token).put("scheduleinfo", new JSONArray()
                .put(new JSONObject().put("deviceid", shade).put("schedule", new JSONArray().put(new JSONObject()
                        .put("channel", 1).put("time", "t").put("function", "#1U0$").put("enable", 3))))).toString());
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        activity.findViewById(R.id.button_edit).performClick();

        // Row 0 is the zebra's single alarm; removing it leaves the two group rows.
        row(activity, 0).findViewById(R.id.item_remove).performClick();
        assertEquals(zebra + " " + group + " 5 2018-03-18 18:30:00 #5G1$ 63\n"
                + shade + " " + group + " 5 2018-03-18 18:30:00 #5G1$ 63\n", rows());
        // the group row now in the first place toggles by its own code
        activity.findViewById(R.id.button_edit).performClick();
        row(activity, 0).findViewById(R.id.item_toggle).performClick();
        // The toggle switches the group off, so its last stored row ends with 62.
        assertTrue(rows().endsWith(" #5G1$ 62\n"));
        activity.findViewById(R.id.button_edit).performClick();
        // Removing the group row deletes both of its database rows, which leaves nothing.
        row(activity, 0).findViewById(R.id.item_remove).performClick();
        assertEquals("", rows());
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());

        // the server refuses a stale token: the screen stays
        App.setInApp(App.USER_TOKEN, "stale");
        activity.onBackPressed();
        // The upload with the stale token fails, and back does not finish the activity.
        assertFalse(activity.isFinishing());

        // with no alarm left, every device's alarms are cleared on the server
        App.setInApp(App.USER_TOKEN, token);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Shade's alarms are gone from the server, although no row for Shade was left to send.
        assertEquals(null, serverSchedule(shade));
    }

    @Test
    public void anAlarmRemovedOnTheListStaysRemovedAfterTheNextSignIn() throws Exception {
        // Registers both devices on the server, so the later sign-in brings them and their alarms
        // back.
        TestSupport.addDevice(token, zebra, "Zebra", "Living");
        TestSupport.addDevice(token, shade, "Shade", "Living");
        storeTwoAlarms();
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        // The first pass only uploads the stored alarms, so the server matches the database.
        activity.onBackPressed();

        // the group alarm goes, which leaves Shade with none
        activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        activity.findViewById(R.id.button_edit).performClick();
        // Row 1 is the group alarm, which holds Shade's only alarm.
        row(activity, 1).findViewById(R.id.item_remove).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Signing in again replaces the local rows with the server's, so only what the upload kept
        // can come back.
        assertEquals(ControlActivity.class.getName(), TestSupport.signIn(userId, "secret1", false).getComponent().getClassName());
        List<ScheduleInfoList> left = new ScheduleInfoRepo().getSchedule();
        assertEquals(1, left.size());
        assertEquals(zebra + " #2U0$", left.get(0).getDeviceId() + " " + left.get(0).getFunction());
    }

    @Test
    public void editingAZebrasBottomAlarmInTheSecondBlockKeepsItsTarget() {
        // The zebra sits alone in the second block, Study, so the spinners must land on that block
        // and not on the first one.
        App.setAllInfosToDB(Arrays.asList(TestSupport.device(shade, "Shade", "Living"),
                TestSupport.device(zebra, "Zebra", "Study")),
                Arrays.asList(block("Living", 1), block("Study", 1)),
                Arrays.asList(alarm(zebra, null, 3, "00:15:00", "#3G3$", 193)), 1);

        AlarmEditActivity edit = Robolectric.buildActivity(AlarmEditActivity.class, new Intent()
                .putExtra(AlarmEditActivity.EDIT_TYPE, AlarmEditActivity.EDIT_TYPE_INDIV)
                .putExtra(AlarmEditActivity.INDIV_INFO, new ScheduleInfoRepo().getSchedule().get(0).getIndex())).setup().get();
        // Lets the spinner selections that were posted settle before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Study Zebra 3", edit.alarmBlockSpinner.getSelectedItem() + " "
                + edit.alarmDeviceSpinner.getSelectedItem() + " " + edit.alarmBlindSpinner.getSelectedItemPosition());
        assertTrue(((RadioButton) edit.findViewById(R.id.D0)).isChecked());

        TestSupport.click(edit.findViewById(R.id.alarm_save));
        // Saving without changes writes the same channel, time, function and enable back.
        assertEquals(zebra + " null 3 2018-03-18 09:15:00 #3G3$ 193\n", rows());
    }

    @Test
    public void newAlarmForBlockSavesOneRowPerDeviceOnlyWithADay() {
        // with no receiver stored there is nothing to save an alarm for
        AlarmEditActivity empty = Robolectric.buildActivity(AlarmEditActivity.class).setup().get();
        empty.findViewById(R.id.alarm_save).performClick();
        assertEquals(empty.getString(R.string.control_activity_receiver_check_dialog), TestSupport.latestDialogText());

        // Stores the devices and the block but no alarms.
        store();
        AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // every day on, then off: no day is checked
        activity.alarmEverydayChk.performClick();
        activity.alarmEverydayChk.performClick();
        // With no day checked, save is refused, nothing is stored and the screen stays open.
        activity.findViewById(R.id.alarm_save).performClick();
        assertEquals("Please select at least one day.", TestSupport.latestDialogText());
        assertEquals("", rows());
        assertFalse(activity.isFinishing());

        // Selecting position 1 of the block spinner gives a device spinner of three entries, one
        // more than Living's two devices; the saved rows below are one per Living device.
        activity.alarmBlockSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.alarmDeviceSpinner.getCount());
        // Checking the weekdays gives enable 63 in the saved rows.
        activity.alarmWeekdaysChk.performClick();
        activity.findViewById(R.id.D0).performClick();
        // Sets 7:05 in the user's Asia/Seoul time, which is stored as is.
        activity.alarmTimePicker.setHour(7);
        activity.alarmTimePicker.setMinute(5);
        activity.findViewById(R.id.alarm_save).performClick();

        // one group of the block's devices; a zebra closes with G3
        String saved = new ScheduleInfoRepo().getSchedule().get(0).getGroup();
        assertTrue(saved.matches("de" + userId + "[a-zA-Z0-9]{4}"));
        // Replacing the random group id with G makes the rows comparable. Both rows share the
        // group, time and channel 5, and only the zebra's function ends in G3.
        assertEquals(shade + " G 5 2018-03-18 07:05:00 #5D0$ 63\n"
                + zebra + " G 5 2018-03-18 07:05:00 #5G3$ 63\n", rows().replace(saved, "G"));
        // Saving starts the list screen and finishes the edit screen.
        assertEquals(AlarmSettingActivity.class.getName(), TestSupport.nextStarted(Duration.ZERO).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingAndLeavingWithoutSavingRestoresTheOldRows() {
        storeTwoAlarms();
        // The three rows before editing; the first line is the zebra's single 09:15 alarm.
        String before = rows();
        String indivRow = before.substring(0, before.indexOf('\n') + 1);
        // The index of that single alarm, which comes first by time of day.
        int indiv = new ScheduleInfoRepo().getSchedule().get(0).getIndex();

        // editing takes the alarm's rows out and shows its time; back puts them in again
        AlarmEditActivity groupEdit = Robolectric.buildActivity(AlarmEditActivity.class, new Intent()
                .putExtra(AlarmEditActivity.EDIT_TYPE, AlarmEditActivity.EDIT_TYPE_GROUP)
                .putExtra(AlarmEditActivity.GROUP_INFO, group)).setup().get();
        // Opening the group alarm leaves only the single row, and its 18:30 time shows as hour 18.
        assertEquals(indivRow, rows());
        assertEquals(18, (int) groupEdit.alarmTimePicker.getHour());
        groupEdit.onBackPressed();
        // Back without saving puts both group rows back exactly and returns to the list screen.
        assertEquals(before, rows());
        assertEquals(AlarmSettingActivity.class.getName(), TestSupport.nextStarted(Duration.ZERO).getComponent().getClassName());

        AlarmEditActivity indivEdit = Robolectric.buildActivity(AlarmEditActivity.class, new Intent()
                .putExtra(AlarmEditActivity.EDIT_TYPE, AlarmEditActivity.EDIT_TYPE_INDIV)
                .putExtra(AlarmEditActivity.INDIV_INFO, indiv)).setup().get();
        // For the single alarm, the group rows stay and only its own row is taken out; its 09:15
        // time shows as hour 9.
        assertEquals(before.substring(indivRow.length()), rows());
        assertEquals(9, (int) indivEdit.alarmTimePicker.getHour());
        indivEdit.onBackPressed();
        // The full text, order included, matches the state before editing.
        assertEquals(before, rows());
    }
}
