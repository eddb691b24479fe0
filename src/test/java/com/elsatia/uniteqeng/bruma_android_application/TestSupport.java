/*
 * Static helpers shared by the tests. HTTP calls to the server at bruma.server.url seed accounts
 * and devices. Robolectric drivers fill in the real screens, click, and run the main looper to
 * learn which activity the app started. server is built on http, and newAccount and addDevice on
 * server. signIn ends in nextStarted, which reads the application's queue of started activities,
 * so each start is seen once.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.data.model.DeviceInfo;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Calls on the stand-ins that .ci/run starts, and the screen-following the app does by itself. */
final class TestSupport {
    private TestSupport() {}

    static String newUserId() {
        // nanoTime differs on every call within one JVM, which keeps each test's account apart.
        return "user" + System.nanoTime();
    }

    /** Sends one request to the API server stand-in and returns the body of its answer. */
    static String server(String method, String pathAndQuery, String json) throws Exception {
        // The base URL is read on every call, so these requests follow any change a test makes to
        // the property.
        return http(method, System.getProperty("bruma.server.url") + pathAndQuery, json);
    }

    static String http(String method, String url, String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(method);
        // A body is written only when one is given. With doOutput set, HttpURLConnection would
        // send a GET as a POST.
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A 204 reply has no body, so an empty string is returned without opening the stream.
        if (con.getResponseCode() == 204) return "";
        // For a 4xx or 5xx status, getInputStream throws IOException, so server errors surface as
        // exceptions in the calling test.
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /** Creates an account on the server stand-in (zone 82) and returns a fresh token for it. */
    static String newAccount(String userId, String password) throws Exception {
        server("POST", "/user", new JSONObject().put("userid", userId).put("userpw", password)
                .put("zone", "82").toString());
        // The token is taken from the GET answer. The POST answer is not read for it.
        return new JSONObject(server("GET", "/user?userid=" + userId + "&userpw=" + password, null))
                .getString("token");
    }

    /** Adds a receiver to the account on the server stand-in, as the app's PUT /device does. */
    static void addDevice(String token, String deviceId, String name, String block) throws Exception {
        // One receiver is sent as a one-element deviceinfo array. Its password is derived from its
        // id, so each device gets a different one.
        server("POST", "/device", new JSONObject().put("token", token).put("deviceinfo",
                new org.json.JSONArray().put(new JSONObject().put("tag", "").put("deviceid", deviceId)
                        .put("devicepw", "pw" + deviceId).put("devicename", name).put("block", block)
                        .put("setting", 100))).toString());
    }

    /** A receiver row as the app stores it. */
    static DeviceInfo device(String id, String name, String block) {
        DeviceInfo device = new DeviceInfo();
        device.setDeviceID(id);
        device.setDevicePW("");
        device.setDeviceName(name);
        device.setBlock(block);
        device.setConfigBit(100);
        device.setDeviceType("100");
        return device;
    }

    /** Runs the main looper for a while, then returns the next activity the app started, or null. */
    static Intent nextStarted(Duration wait) {
        // idleFor moves Robolectric's main-looper clock forward by wait and runs everything that
        // comes due. A zero wait runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        // The intent is read from the application rather than from one activity, so it catches
        // starts from any screen. Reading it removes it from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the account into the real login screen and taps sign in; returns what it opened, or null. */
    static Intent signIn(String id, String pw, boolean keepSignedIn) {
        // Each call builds a new LoginActivity that has gone through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_id)).setText(id);
        ((EditText) login.findViewById(R.id.login_pw)).setText(pw);
        ((CheckBox) login.findViewById(R.id.login_session)).setChecked(keepSignedIn);
        // The click is not followed by idle here, because nextStarted runs the looper next.
        login.findViewById(R.id.login_button).performClick();
        return nextStarted(Duration.ZERO);
    }

    /** The text of the one-button dialog showing last. */
    static String latestDialogText() {
        // Throws NullPointerException if no dialog has been shown, or if the latest one lacks
        // text_view_dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_dialog)).getText().toString();
    }

    /** Clicks, then lets the main looper run what the click posted (ButterKnife's debounce reset). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given intent names, as the system would. */
    static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity. The intent
        // is passed along so the activity sees its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
