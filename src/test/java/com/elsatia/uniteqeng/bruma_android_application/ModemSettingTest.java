/*
 * Runs the receiver registration screen end to end. Setup stores the login values and MQTT helper
 * in App directly, queues two scanned receivers on a ControlActivity, taps Next, opens the started
 * ModemSettingActivity and waits for its background handler. Robolectric's Wi-Fi never connects on
 * its own, so wifiComesUp plays the system's part each time the screen enables a network, and it
 * records each joined SSID and password in joined. runUntilDialogChanges alternates looper time
 * with that connection step until registration ends. The tests then compare joined, the receiver's
 * /received log, the server's device list and the local repos.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.app.App;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.BlockInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.DeviceInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.RouterInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.networks.ElsatiaMqttManager;
import com.elsatia.uniteqeng.bruma_android_application.networks.MqttHelper;
import com.elsatia.uniteqeng.bruma_android_application.networks.NetworkTaskWithLooper;
import com.google.zxing.integration.android.IntentIntegrator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModemSettingTest {
    private final String userId = TestSupport.newUserId();
    private final String block = "Living" + System.nanoTime();
    private final String home = "home" + System.nanoTime();
    /**
     * Receiver ids get a nanoTime suffix so every run registers devices the server has not seen.
     */
    private final String id1 = "BR1" + System.nanoTime(), id2 = "BR2" + System.nanoTime();
    private String token;
    private ModemSettingActivity screen;
    /** Each Wi-Fi the screen joined, as "name/password", in order. */
    private final List<String> joined = new ArrayList<>();
    /**
     * The enabled-network pair wifiComesUp last handled; it is compared by identity, so each new
     * enable is acted on exactly once.
     */
    private Pair<Integer, Boolean> lastEnabled;

    /** Signs in as LoginActivity does, then adds two receivers to the block on the control screen and taps Next. */
    @Before
    public void openFromControlScreen() throws Exception {
        token = TestSupport.newAccount(userId, "secret1");
        // The server issues a tag for the owner, which is stored in App alongside the other login
        // values.
        String tag = new JSONObject(TestSupport.server("POST", "/tag", new JSONObject().put("owner", userId)
                .put("token", token).toString())).getJSONObject("message").getString("tag");
        String clientId = new AppInfoRepo().searchAppInfo("appmqttid").getAppMqttId();
        String[][] values = {{App.USER_ID, userId}, {App.USER_PW, "secret1"}, {App.USER_TOKEN, token},
                {App.USER_TAG, tag}, {App.MQTT_USER_NAME, userId}, {App.MQTT_CLIENT_ID, clientId},
                {App.MQTT_CLIENT_PW, "secret1"}};
        for (String[] value : values) App.setInApp(value[0], value[1]);
        // The helper is built from the same user, client id and password and handed to
        // ElsatiaMqttManager before any screen opens.
        App.setMqttHelper(new MqttHelper(RuntimeEnvironment.getApplication(), userId, clientId, "secret1"));
        ElsatiaMqttManager.initializeInstance(App.getMqttHelper());

        ControlActivity control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        App.blockNameofCurrentDevice = block; // as the block's add-receiver action sets it before the scan
        // Each scan result goes straight to onActivityResult under the IntentIntegrator request
        // code, then is named and confirmed, which queues two receivers.
        for (String id : new String[]{id1, id2}) {
            control.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "#" + id + ";pw" + id + "$"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.input_device_name)).setText("name" + id);
            dialog.findViewById(R.id.button_right).performClick();
        }
        control.findViewById(R.id.device_add_next_button).performClick();
        // Cleared so the wait below sees this screen's thread set it, not an earlier test's
        NetworkTaskWithLooper.mBackHandler = null;
        Intent registration = TestSupport.nextStarted(Duration.ZERO);
        // The registration intent must carry no file descriptors.
        assertFalse(registration.hasFileDescriptors());
        screen = (ModemSettingActivity) TestSupport.open(registration);
        // Polls up to 200 times at 5 ms, about one second, for the screen's background thread to
        // set mBackHandler; it carries on without failing if the handler stays null.
        for (int i = 0; i < 200 && NetworkTaskWithLooper.mBackHandler == null; i++) Thread.sleep(5);
    }

    @Test
    public void registersBothReceiversAndRemembersTheRouter() throws Exception {
        // The remember box is checked, so the router password should be kept.
        Dialog progress = next(home, "homepw" + home, true);
        runUntilDialogChanges(progress);

        // The order shows the screen joins each receiver's own Wi-Fi with its password and then
        // returns to the home Wi-Fi, once per receiver.
        assertEquals(Arrays.asList(id1 + "/pw" + id1, home + "/homepw" + home, id2 + "/pw" + id2,
                home + "/homepw" + home), joined);
        List<String> received = new ArrayList<>();
        // The receiver endpoint at bruma.receiver.url logs what it was sent; the home Wi-Fi name
        // and password must appear there once per receiver, so twice.
        JSONArray list = new JSONArray(TestSupport.http("GET", System.getProperty("bruma.receiver.url") + "/received", null));
        for (int i = 0; i < list.length(); i++) {
            received.add(list.getJSONObject(i).getString("modem_ssid") + "/" + list.getJSONObject(i).getString("modem_pw"));
        }
        assertEquals(2, Collections.frequency(received, home + "/homepw" + home));
        List<String> onServer = new ArrayList<>();
        list = new JSONObject(TestSupport.server("GET", "/tag?owner=" + userId + "&kind=all&token=" + token, null))
                .getJSONObject("message").getJSONArray("deviceinfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject device = list.getJSONObject(i);
            onServer.add(device.getString("deviceid") + "/" + device.getString("devicename") + "/" + device.getString("block"));
        }
        // Both devices reach the server in scan order, with the names typed in and the block that
        // was set.
        assertEquals(Arrays.asList(id1 + "/name" + id1 + "/" + block, id2 + "/name" + id2 + "/" + block), onServer);
        assertEquals(Arrays.asList(id1, id2), new DeviceInfoRepo().getDeviceIds(block));
        assertEquals(1, new BlockInfoRepo().isBlockExist(block));
        assertEquals("homepw" + home, new RouterInfoRepo().getRouterPw(home));

        assertEquals(screen.getString(R.string.modem_setting_activity_finish_dialog),
                ((TextView) progress.findViewById(R.id.reg_recv_progress_tv)).getText().toString());
        // The finished dialog's button leads back to ControlActivity.
        progress.findViewById(R.id.button).performClick();
        assertEquals(ControlActivity.class.getName(),
                TestSupport.nextStarted(Duration.ZERO).getComponent().getClassName());
    }

    @Test
    public void theWifiListClosedBeforeAScanResultLeavesNoReceiver() {
        // Opening the Wi-Fi list and closing it with its left button before any scan result must
        // leave no broadcast receiver registered for scan results.
        TestSupport.click(screen.findViewById(R.id.wifi_list_btn));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    }

    @Test
    public void anEmptyPasswordStartsNothing() {
        // With an empty password, ten seconds of looper time pass with the same input-check dialog
        // still latest and no network ever enabled.
        Dialog dialog = next(home, "", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.modem_setting_activity_input_check_dialog),
                ((TextView) dialog.findViewById(R.id.text_view_dialog)).getText().toString());
        assertNull(shadowOf(screen.getSystemService(WifiManager.class)).getLastEnabledNetwork());
    }

    @Test
    public void aFailingReceiverEndsInTheFailureDialogAndAnUncheckedRouterIsNotKept() throws Exception {
        // Asks the receiver endpoint to fail its next request.
        TestSupport.http("POST", System.getProperty("bruma.receiver.url") + "/fail-next", "{}");
        Dialog failure = runUntilDialogChanges(next(home, "homepw", false));

        assertEquals(screen.getString(R.string.modem_setting_activity_fail_dialog),
                ((TextView) failure.findViewById(R.id.text_view_dialog)).getText().toString());
        // Only the first receiver's Wi-Fi and then the home Wi-Fi were joined: after the failure
        // id2 is never tried.
        assertEquals(Arrays.asList(id1 + "/pw" + id1, home + "/homepw"), joined);
        // No device is stored and the unchecked router is not kept.
        assertTrue(new DeviceInfoRepo().getDeviceIds(block).isEmpty());
        assertFalse(new RouterInfoRepo().hasRouterId(home));
    }

    /** Types the home Wi-Fi, sets the remember box, taps Next and returns the dialog that shows. */
    private Dialog next(String ssid, String password, boolean remember) {
        ((EditText) screen.findViewById(R.id.input_wifi)).setText(ssid);
        ((EditText) screen.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.router_session_checkbox)).setChecked(remember);
        // Whatever dialog Next shows, progress or input check, is what the caller receives.
        screen.findViewById(R.id.button_next).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the main looper in short steps, with real pauses for the background thread's calls, until
     * the progress dialog's button is enabled or another dialog shows; returns the dialog showing then.
     */
    private Dialog runUntilDialogChanges(Dialog progress) throws Exception {
        // At most 1000 rounds of 100 ms looper time and 5 ms real sleep, so up to 100 s of looper
        // time; it stops as soon as another dialog replaces the progress dialog or its button is
        // enabled.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == progress
                && !progress.findViewById(R.id.button).isEnabled(); i++) {
            // Connecting first handles any network the background thread enabled since the last
            // round.
            wifiComesUp();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        wifiComesUp(); // a failure returns to the home Wi-Fi as the dialog shows
        // Fails with "no end" if neither ending was reached within the rounds.
        assertTrue("no end", ShadowDialog.getLatestDialog() != progress || progress.findViewById(R.id.button).isEnabled());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Robolectric's Wi-Fi does not connect by itself: connects the network WiFiConnecting enabled last
     * and reports it to its callback, as the system would, and notes it once the process is bound to it.
     */
    private void wifiComesUp() {
        WifiManager wifi = screen.getApplicationContext().getSystemService(WifiManager.class);
        Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
        // Nothing to do before the first enable, or when this pair was already handled.
        if (enabled == null || enabled == lastEnabled) return;
        lastEnabled = enabled;
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Connection info is pointed at the enabled network id so the screen sees that network as
        // connected.
        shadowOf(info).setNetworkId(enabled.first);
        shadowOf(wifi).setConnectionInfo(info);
        // The Network id is the configuration's id plus 100; network 3 becomes Network 103.
        Network network = ShadowNetwork.newInstance(enabled.first + 100);
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(enabled.first);
        // The screen's callback must have bound the process to this network before the join is
        // recorded.
        assertSame(network, connectivity.getBoundNetworkForProcess());
        // WifiConfiguration holds SSID and preSharedKey in quotes; stripping them gives plain
        // "name/password".
        joined.add(config.SSID.replace("\"", "") + "/" + config.preSharedKey.replace("\"", ""));
    }
}
