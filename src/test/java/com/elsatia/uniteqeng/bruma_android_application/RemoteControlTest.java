/*
 * Exercises the control screen's remote buttons against a live MQTT broker. Each test gets a
 * SignedIn account with three receivers, whose subscriber turns every message on a receiver's
 * topic into "name command" in a queue. Tests tap, click or choose, then compare the next n
 * messages in arrival order, and assertNothingMore checks that no extra ones follow. The @After
 * method closes the subscriber, and tap, selected and choose are static so MotorSettingTest can
 * reuse them.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private SignedIn account;

    @Before
    public void signIn() throws Exception {
        account = new SignedIn();
    }

    @After
    public void close() throws Exception {
        account.close();
    }

    @Test
    public void upTapAndFavouritesReachEveryDevice() throws Exception {
        ControlActivity control = account.control;
        // The controller stands inside the right-to-left window.
        int windowWidth = control.getWindow().getDecorView().getWidth();
        for (int id : new int[] {R.id.image_view_up, R.id.image_view_stop, R.id.image_view_down}) {
            int[] at = new int[2];
            control.findViewById(id).getLocationInWindow(at);
            assertTrue(at[0] >= 0 && at[0] + control.findViewById(id).getWidth() <= windowWidth);
        }
        tap(control.findViewById(R.id.image_view_up));
        // With nothing chosen, an up tap goes once to every receiver.
        assertEquals(Arrays.asList("Door #5u0$", "Left #5u0$", "Right #5u0$"), account.next(3));

        // Favourite 3 is command number 4.
        TestSupport.click(control.findViewById(R.id.favorite_move_btn3));
        assertEquals(Arrays.asList("Door #5G4$", "Left #5G4$", "Right #5G4$"), account.next(3));

        // A long press asks first; confirming sends a command with a different letter from the
        // plain click above, carrying number 2.
        control.findViewById(R.id.favorite_move_btn2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        assertEquals(Arrays.asList("Door #5g2$", "Left #5g2$", "Right #5g2$"), account.next(3));
    }

    @Test
    public void choosingBlockDeviceAndBlindNarrowsTargetsAndCommand() throws Exception {
        ControlActivity control = account.control;
        choose(control, R.id.block_spinner, "Living");
        tap(control.findViewById(R.id.image_view_up));
        // Choosing Living narrows the targets to its two receivers.
        assertEquals(Arrays.asList("Left #5u0$", "Right #5u0$"), account.next(2));

        choose(control, R.id.device_spinner, "Right");
        choose(control, R.id.blind_spinner, "2nd Blind");
        tap(control.findViewById(R.id.image_view_up));
        TestSupport.click(control.findViewById(R.id.favorite_move_btn1));
        // Choosing 2nd Blind changes the digit after '#' from 5 to 2, in both the up command and
        // the favourite.
        assertEquals(Arrays.asList("Right #2u0$", "Right #2G1$"), account.next(2));
        account.assertNothingMore();

        // The next control screen brings the selection back, and its up tap goes only there.
        ControlActivity next = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // Idling lets the new screen restore its saved spinner choices before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Living Right 2nd Blind", selected(next, R.id.block_spinner) + " "
                + selected(next, R.id.device_spinner) + " " + selected(next, R.id.blind_spinner));
        tap(next.findViewById(R.id.image_view_up));
        assertEquals(Arrays.asList("Right #2u0$"), account.next(1));
        account.assertNothingMore();
    }

    @Test
    public void movingDistanceLevelIsSavedAndCarriedByTheNextUpTap() throws Exception {
        ControlActivity control = account.control;
        TestSupport.click(control.findViewById(R.id.jog_btn));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_content_seek_bar))
                .setProgress(7);
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        // The chosen level is stored in AppInfoRepo under "smlevel".
        assertEquals(7, new AppInfoRepo().searchAppInfo("smlevel").getAppShortMovingLevel());

        tap(control.findViewById(R.id.image_view_up));
        // The saved level becomes the command's last digit: u0 turns into u7.
        assertEquals(Arrays.asList("Door #5u7$", "Left #5u7$", "Right #5u7$"), account.next(3));
        // A new control screen starts on the saved level.
        tap(Robolectric.buildActivity(ControlActivity.class).setup().get().findViewById(R.id.image_view_up));
        assertEquals(Arrays.asList("Door #5u7$", "Left #5u7$", "Right #5u7$"), account.next(3));

        // The dialog opens on the saved level.
        TestSupport.click(control.findViewById(R.id.jog_btn));
        assertEquals(7, ((SeekBar) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_two_button_content_seek_bar)).getProgress());
    }

    @Test
    public void guideMenuOpensTheGuideAndItsCloseButtonClosesIt() throws Exception {
        shadowOf(account.control).clickMenuItem(R.id.menu_guide);
        Activity guide = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.button_close).performClick();
        assertTrue(guide.isFinishing());
    }

    /**
     * An account on the server stand-in with receivers Living/Left, Living/Right and Hall/Door (an
     * "EZZ" one), signed in through the login screen onto the control screen, and what the broker
     * passes on to those receivers, as "name command".
     */
    static final class SignedIn implements AutoCloseable {
        /**
         * Filled on the MQTT client's callback thread and drained by the test thread; the blocking
         * queue hands messages across.
         */
        private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        /**
         * The broker comes from the bruma.mqtt.broker property; a nanoTime client id avoids
         * clashing with other clients, and memory persistence writes nothing to disk.
         */
        private final MqttClient subscriber = new MqttClient(System.getProperty("bruma.mqtt.broker"),
                "sub" + System.nanoTime(), new MemoryPersistence());
        final ControlActivity control;

        SignedIn() throws Exception {
            String user = TestSupport.newUserId();
            String token = TestSupport.newAccount(user, "pw1234");
            Map<String, String> names = new HashMap<>();
            for (String[] device : new String[][] {{"BRS", "Left", "Living"}, {"BRS", "Right", "Living"},
                    {"BRZEZZ", "Door", "Hall"}}) {
                String id = device[0] + System.nanoTime();
                TestSupport.addDevice(token, id, device[1], device[2]);
                // The receivers' topic is "/" plus id, so this map lets the callback turn a topic
                // into its name and drop messages for other devices.
                names.put("/" + id, device[1]);
            }
            subscriber.connect();
            // Subscribed before sign-in, so nothing the control screen sends afterwards is missed.
            subscriber.subscribe("/#", (topic, message) -> {
                if (names.containsKey(topic)) seen.add(names.get(topic) + " " + message);
            });

            control = (ControlActivity) TestSupport.open(TestSupport.signIn(user, "pw1234", false));
        }

        /** The next n messages for these receivers, in the order they arrived; fewer after 10 s. */
        List<String> next(int n) throws InterruptedException {
            List<String> got = new ArrayList<>();
            String message;
            while (got.size() < n && (message = seen.poll(10, TimeUnit.SECONDS)) != null) got.add(message);
            return got;
        }

        void assertNothingMore() throws InterruptedException {
            // Passes only if nothing arrives within 500 ms.
            assertNull(seen.poll(500, TimeUnit.MILLISECONDS));
        }

        @Override
        public void close() throws Exception {
            // Disconnects before closing the client.
            subscriber.disconnect();
            subscriber.close();
        }
    }

    static String selected(Activity activity, int spinnerId) {
        // Labels are trimmed, matching how choose compares them.
        return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem().toString().trim();
    }

    /** A press and release, short of a long press. */
    static void tap(View view) {
        // DOWN at 0 ms and UP at 50 ms at point (1, 1) inside the view, well short of a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Selects the spinner entry with this label and lets the selection handlers run. */
    static void choose(Activity activity, int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The loop does not break, so the last matching entry wins; with no match the
            // assertion below fails.
            if (spinner.getItemAtPosition(i).toString().trim().equals(label)) spinner.setSelection(i);
        }
        // The selection listener runs on the main looper, so it is idled before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label, selected(activity, spinnerId));
    }
}
