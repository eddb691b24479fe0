/*
 * Robolectric tests that drive the real LoginActivity and SplashActivity against the HTTP server
 * named by the bruma.server.url system property. Each test seeds its own account on that server
 * through seededAccount and signs in with TestSupport.signIn. It then checks two things: what the
 * app wrote into its local repositories (devices, blocks, schedules, user) and which activity it
 * started. Ids carry System.nanoTime so data from earlier tests or runs on the same server is
 * never matched. The last test points the property at a refused port and at a silent socket, and
 * puts the old value back in finally.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elsatia.uniteqeng.bruma_android_application.data.model.BlockInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.model.ScheduleInfo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.ScheduleInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.model.ScheduleInfoList;
import com.elsatia.uniteqeng.bruma_android_application.networks.AwsApiQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** An account (zone 82, Europe/Minsk) with two receivers in two blocks and one alarm at 09:30 UTC. */
    static String seededAccount(String id, String dev1, String dev2) throws Exception {
        // The token from newAccount authorises every later call to the server. It is returned so a
        // test can change the account on the server after the app has signed in, as the
        // remembered-session test does.
        String token = TestSupport.newAccount(id, "secret1");
        TestSupport.addDevice(token, dev1, "Left", "Living");
        TestSupport.addDevice(token, dev2, "Right", "Kitchen");
        // Only dev1 gets a schedule, with a single entry in block Living, so exactly one alarm, on
        // dev1, must come back after sign-in. The time is sent in UTC with a Z suffix, and the app
        // is expected to convert it to the account's zone.
        TestSupport.server("POST", "/schedule", new JSONObject().put("token", token).put("scheduleinfo",
                new JSONArray().put(new JSONObject().put("deviceid", dev1).put("schedule", new JSONArray()
                        .put(new JSONObject().put("channel", "1").put("time", "2020-05-01T09:30:00.000Z")
                                .put("block", "Living").put("function", "#5u0$").put("enable", 127)))))
                .toString());
        return token;
    }

    @Test
    public void signInStoresTheAccountAndOpensControl() throws Exception {
        // The nanoTime suffixes keep these ids apart from accounts and devices that other tests
        // left on the server.
        String id = TestSupport.newUserId(), dev1 = "d1" + System.nanoTime(), dev2 = "d2" + System.nanoTime();
        seededAccount(id, dev1, dev2);

        // keepSignedIn is false here, which the last assertion relies on.
        Intent next = TestSupport.signIn(id, "secret1", false);

        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        // The expected lists fix the order the repositories return: dev2 before dev1 and Kitchen
        // before Living, though both were added the other way round.
        assertEquals(Arrays.asList(dev2, dev1), new DeviceInfoRepo().getDeviceIdAll());
        assertEquals(Arrays.asList("Kitchen", "Living"), new BlockInfoRepo().getBlockNames());
        assertEquals(1, new BlockInfoRepo().getBlockInfo("Living"));
        List<ScheduleInfoList> alarms = new ScheduleInfoRepo().getSchedule();
        assertEquals(1, alarms.size());
        assertEquals(dev1, alarms.get(0).getDeviceId());
        // Stored in the account's zone: 09:30 UTC is 12:30 in Minsk
        assertEquals("2018-03-18 12:30:00", alarms.get(0).getTime());
        // newAccount sends the zone as the string "82", and the app must keep it as the int 82
        // taken from the server account.
        assertEquals(82, new UserInfoRepo().getZone());
        // With keepSignedIn false, no session may be remembered for this id.
        assertFalse(new UserInfoRepo().getUserSession(id));
    }

    @Test
    public void wrongPasswordShowsTheDialogAndStoresNothing() throws Exception {
        String id = TestSupport.newUserId();
        seededAccount(id, "d1" + System.nanoTime(), "d2" + System.nanoTime());

        // The clock starts just before signIn, so the retry waits inside it are measured. Three
        // tries leave two half-second gaps, hence the one-second lower bound.
        long start = System.nanoTime();
        // Null means the failed login started no activity.
        assertNull(TestSupport.signIn(id, "wrong12", true));
        // three tries, half a second apart
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);

        assertEquals("Please check your ID and password.", TestSupport.latestDialogText());
        // A failed sign-in must leave local storage as it was: no last user id and no devices.
        // This holds because each Robolectric test starts from empty app storage.
        assertEquals("", new UserInfoRepo().getLastUserID());
        assertTrue(new DeviceInfoRepo().getDeviceIdAll().isEmpty());
    }

    @Test
    public void rememberedSessionRefreshesFromTheServerAndOpensControl() throws Exception {
        String id = TestSupport.newUserId(), dev1 = "d1" + System.nanoTime(), dev2 = "d2" + System.nanoTime();
        String token = seededAccount(id, dev1, dev2);
        // keepSignedIn true is what lets the splash screen below skip the login screen.
        TestSupport.signIn(id, "secret1", true);
        // Added elsewhere after this sign-in: the next start must fetch it
        String dev3 = "d3" + System.nanoTime();
        // dev3 exists only on the server, not in the rows the app stored at sign-in.
        TestSupport.addDevice(token, dev3, "Hall", "Hall");

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A zero wait runs only what is already due on the main looper. So with a remembered
        // session, ControlActivity must be started without the delay that StartTest waits through.
        Intent next = TestSupport.nextStarted(Duration.ZERO);

        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        // dev3 can only be here if the splash screen fetched the account from the server again
        // rather than reusing stored rows.
        assertTrue(new DeviceInfoRepo().getDeviceIdAll().contains(dev3));
        assertTrue(new UserInfoRepo().getUserSession(id));
    }

    @Test
    public void aServerThatIsDownOrStallsFailsTheSignInInsteadOfCrashingOrHanging() throws Exception {
        // Saved so the finally block can point later tests back at the real server.
        String url = System.getProperty("bruma.server.url");
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Port 0 binds a free port. The OS completes connections to it, but nothing ever reads or
        // replies.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Binding and then closing gives a port with no listener, so connecting to it is
            // refused.
            ServerSocket down = new ServerSocket(0);
            down.close();
            System.setProperty("bruma.server.url", "http://127.0.0.1:" + down.getLocalPort());
            // A refused connection must make getInformationsFromServer return false rather than
            // throw.
            assertFalse(new AwsApiQuery().getInformationsFromServer(new ArrayList<DeviceInfo>(),
                    new ArrayList<BlockInfo>(), new ArrayList<ScheduleInfo>(), "user1", "secret1"));

            // accepts the connection and never answers
            System.setProperty("bruma.server.url", "http://127.0.0.1:" + silent.getLocalPort());
            // CreateToken runs on a worker thread with a 60-second get. If it blocked forever, get
            // would throw TimeoutException and fail the test instead of hanging the run. It has to
            // give up by itself and return an empty token.
            assertEquals("", worker.submit(() -> new AwsApiQuery().CreateToken("user1", "secret1"))
                    .get(60, TimeUnit.SECONDS));
        } finally {
            System.setProperty("bruma.server.url", url);
            // shutdownNow interrupts the worker in case CreateToken is still blocked.
            worker.shutdownNow();
        }
    }
}
