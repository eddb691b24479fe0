/*
 * Checks the repositories directly, without screens. It covers the app-info row written at start,
 * the user row and session that sign-in stores, and how sign-in replaces devices, blocks and
 * alarms while moving alarm times into the user's zone. It also covers how alarms are switched and
 * deleted by group or by index. The private helpers build the same model objects that sign-in and
 * the alarm screens hand to the repositories.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.UserInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.AppInfoList;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void appInfoRowIsWrittenOnceAndKeptByTheNextStart() {
        AppInfoRepo repo = new AppInfoRepo();
        AppInfoList first = repo.getAppInfoAll();
        // The MQTT id is six digits, a dot and three digits, and the other fields start at fixed
        // defaults.
        assertTrue(first.getAppMqttId().matches("\\d{6}\\.\\d{3}"));
        assertEquals("0000", first.getAppMqttPw());
        assertEquals("null;;;", first.getAppLastInfo());
        assertEquals(0, first.getAppShortMovingLevel());

        // the control screen saves the moving level and the last selection in that row
        repo.updateSmLevel(3);
        repo.updateLastInfo("Living;Blind 1;2;");
        // Runs the start-up code again, as a new launch would; it must find the existing row and
        // leave it alone.
        RuntimeEnvironment.getApplication().onCreate();

        // Still one row: start-up neither adds a second row nor resets the saved level and
        // selection.
        assertEquals(1, repo.getAppInfoRowCount());
        // Each searchAppInfo call names the column it reads, and the same row answers every one.
        assertEquals(first.getAppMqttId(), repo.searchAppInfo("appmqttid").getAppMqttId());
        assertEquals(3, repo.searchAppInfo("smlevel").getAppShortMovingLevel());
        assertEquals("Living;Blind 1;2;", repo.searchAppInfo("appLastInfo").getAppLastInfo());
    }

    @Test
    public void signInStoresTheUserAndSessionTheStartReads() {
        UserInfoRepo users = new UserInfoRepo();
        assertEquals("", users.getLastUserID());

        // Session 0 stores the user without a kept session.
        signIn("first", "pw1", 0);
        assertEquals("first", users.getLastUserID());
        assertFalse(users.getUserSession("first"));

        signIn("second", "pw2", 1);
        // The second sign-in replaced the first user's row, so only one user is stored at a time.
        assertFalse(users.isUserId("first"));
        assertEquals("second", users.getLastUserID());
        assertEquals("pw2", users.getUserPW());
        assertTrue(users.getUserSession("second"));
        // The zone comes back as the number 213 from getZone and as the text "213" from the user
        // row.
        assertEquals(213, users.getZone());
        assertEquals("213", users.getUserInfo("second").get(0).getUserZone());

        // log out on the account screen
        users.updateUserSession("second", UserInfo.SESSION_OFF);
        assertFalse(users.getUserSession("second"));
    }

    @Test
    public void signInReplacesStoredRowsAndMovesAlarmTimesToTheUsersZone() {
        // Alarm times are moved into this zone as they are stored.
        App.setInApp(App.USER_ZONE_NAME, "Asia/Seoul");
        App.setAllInfosToDB(Collections.singletonList(TestSupport.device("01S1", "Old blind", "Old")),
                Collections.singletonList(block("Old")),
                Collections.singletonList(schedule("01S1", "2020-05-01T09:30:00.000Z")), 1);
        // 09:30 UTC is 18:30 in Seoul, and the date becomes 2018-03-18 whatever date was sent.
        assertEquals("2018-03-18 18:30:00", new ScheduleInfoRepo().getSchedule().get(0).getTime());

        // A second call replaces every stored device, block and alarm rather than adding to them.
        App.setAllInfosToDB(Collections.singletonList(TestSupport.device("02Z7", "Bed blind", "Bed")),
                Collections.singletonList(block("Bed")),
                Collections.singletonList(schedule("02Z7", "2020-05-01T23:15:00.000Z")), 1);

        assertEquals(Collections.singletonList("02Z7"), new DeviceInfoRepo().getAllDevicesId());
        assertEquals(Collections.singletonList("Bed blind"), new DeviceInfoRepo().getDeviceNames("Bed"));
        assertEquals(Collections.singletonList("Bed"), new BlockInfoRepo().getBlockNames());
        List<ScheduleInfoList> alarms = new ScheduleInfoRepo().getSchedule();
        assertEquals(1, alarms.size());
        assertEquals("02Z7", alarms.get(0).getDeviceId());
        // 23:15 UTC plus nine hours passes midnight, so the stored date moves one day, to
        // 2018-03-19.
        assertEquals("2018-03-19 08:15:00", alarms.get(0).getTime());
        // The channel sent as the number 5 is stored as text.
        assertEquals("5", alarms.get(0).getChannel());
        assertEquals("#5u0$", alarms.get(0).getFunction());
        assertEquals(255, alarms.get(0).getEnable());
    }

    @Test
    public void alarmGroupIsToggledAndDeletedTogetherApartFromSingleAlarms() {
        ScheduleInfoRepo repo = new ScheduleInfoRepo();
        // Two rows of one group and one single alarm with no group.
        repo.insert(alarm("01S1", "bluser1abc", "2018-03-18 07:00:00", 255));
        repo.insert(alarm("02S1", "bluser1abc", "2018-03-18 07:00:00", 255));
        repo.insert(alarm("01S1", null, "2018-03-18 06:00:00", 3));

        // the list reads alarms by time of day, so the single 06:00 alarm comes first
        List<ScheduleInfoList> alarms = repo.getSchedule();
        int single = alarms.get(0).getIndex();
        assertEquals(null, alarms.get(0).getGroup());
        assertEquals(Arrays.asList("bluser1abc", "bluser1abc"),
                Arrays.asList(alarms.get(1).getGroup(), alarms.get(2).getGroup()));

        // A group-wide update: every row of that group gets 254.
        repo.scheduleUpdateEnable("bluser1abc", 254);
        // An update by index changes only the single alarm.
        repo.scheduleUpdateEnable(single, 2);
        for (ScheduleInfoList alarm : repo.getInfoFromGroup("bluser1abc")) {
            assertEquals(254, alarm.getEnable());
        }
        assertEquals(2, repo.getInfoFromIndex(single).getEnable());
        // one alarm picked by its fields; a single alarm has no group
        repo.scheduleUpdateEnable(null, "01S1", "5", "#5u0$", "2018-03-18 06:00:00", 3);
        assertEquals(3, repo.getInfoFromIndex(single).getEnable());

        // Deleting by group id removes both group rows and keeps the single alarm.
        repo.deleteSchedule("bluser1abc");
        alarms = repo.getSchedule();
        assertEquals(1, alarms.size());
        assertEquals(single, alarms.get(0).getIndex());
        // Deleting by index removes the last row.
        repo.deleteSchedule(single);
        assertTrue(repo.getSchedule().isEmpty());
    }

    /** What LoginActivity does after the server accepted the user (zone 213, Asia/Seoul). */
    private static void signIn(String id, String pw, int session) {
        // setAllInfosToDB takes no user fields, so the user row it stores comes from these in-app
        // values, which must be set first.
        App.setInApp(App.USER_ID, id);
        App.setInApp(App.USER_PW, pw);
        App.setInApp(App.USER_ZONE_NAME, "Asia/Seoul");
        // The lists are empty because only the user row and the session matter here.
        App.setAllInfosToDB(Collections.<DeviceInfo>emptyList(), Collections.<BlockInfo>emptyList(),
                Collections.<ScheduleInfo>emptyList(), session);
    }

    private static BlockInfo block(String name) {
        BlockInfo block = new BlockInfo();
        block.setBlock(name);
        return block;
    }

    private static ScheduleInfo schedule(String deviceId, String utcTime) {
        ScheduleInfo schedule = new ScheduleInfo();
        schedule.setDeviceID(deviceId);
        // Channel 5, function #5u0$ and enable 255 are kept unchanged through storing, as the
        // replacement test shows.
        schedule.setChannel(5);
        schedule.setFunctions("#5u0$");
        schedule.setTimes(utcTime);
        schedule.setEnable(255);
        return schedule;
    }

    /**
     * Builds a row in the database's own form, with local time text and a string channel, ready
     * for insert without any zone conversion.
     */
    private static ScheduleInfoList alarm(String deviceId, String group, String time, int enable) {
        ScheduleInfoList alarm = new ScheduleInfoList();
        alarm.setDeviceId(deviceId);
        alarm.setGroup(group);
        alarm.setChannel("5");
        alarm.setFunction("#5u0$");
        alarm.setTime(time);
        alarm.setEnable(enable);
        return alarm;
    }
}
