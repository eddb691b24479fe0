/*
 * Walks the motor top and bottom setting screens, reached from the control screen's motor setting
 * button through a confirm dialog. The first test uses RemoteControlTest.SignedIn for an account
 * with receivers and a broker subscriber, chooses Hall, Door and 2nd Blind, and checks that
 * leaving unsaved asks first, that top save sends one command and that bottom save sends a timed
 * sequence of four. The second test uses an account with no receivers and expects each save to
 * answer with a dialog asking for one. Spinner choice and clicks come from
 * RemoteControlTest.choose and TestSupport.click.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static com.elsatia.uniteqeng.bruma_android_application.RemoteControlTest.choose;
import static com.elsatia.uniteqeng.bruma_android_application.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MotorSettingTest {

    @Test
    public void topAndBottomSavesSendTheirCommandsAndLeavingUnsavedAsksFirst() throws Exception {
        // try-with-resources disconnects the subscriber even when an assertion fails.
        try (RemoteControlTest.SignedIn account = new RemoteControlTest.SignedIn()) {
            click(account.control.findViewById(R.id.button_motor_setting));
            // The right button of the motor setting dialog leads on to the top screen.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
            Activity top = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
            assertEquals(MotorTopSettingActivity.class, top.getClass());
            choose(top, R.id.setting_block_spinner, "Hall");
            choose(top, R.id.setting_device_spinner, "Door");
            choose(top, R.id.setting_blind_spinner, "2nd Blind");

            // Back without saving asks first; leaving from the dialog sends nothing.
            click(top.findViewById(R.id.button_back));
            // Back with an unsaved choice starts nothing until the dialog is answered.
            assertNull(TestSupport.nextStarted(Duration.ZERO));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
            assertEquals(ControlActivity.class.getName(),
                    TestSupport.nextStarted(Duration.ZERO).getComponent().getClassName());

            click(top.findViewById(R.id.button_save));
            // Top save sends exactly one message, to Door.
            assertEquals(Collections.singletonList("Door #2M0$"), account.next(1));

            // Once saved, skip goes straight on, handing the choice to the bottom screen.
            click(top.findViewById(R.id.button_skip));
            Activity bottom = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
            assertEquals(MotorBottomSettingActivity.class, bottom.getClass());

            click(bottom.findViewById(R.id.button_skip));
            // Skip on the bottom screen before saving shows a dialog and starts nothing; it is
            // dismissed to go on.
            assertNull(TestSupport.nextStarted(Duration.ZERO));
            ShadowDialog.getLatestDialog().dismiss();

            // An "EZZ" receiver gets its sequence over 3.1 s.
            click(bottom.findViewById(R.id.button_save));
            // Looper time of 3.1 s lets every delayed send go out, while account.next waits in
            // real time for broker delivery.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertEquals(Arrays.asList("Door #2g3$", "Door #2f0$", "Door #2m0$", "Door #2F0$"), account.next(4));
            // No fifth message follows within half a second.
            account.assertNothingMore();

            shadowOf(bottom).clickMenuItem(R.id.menu_guide);
            Intent guide = TestSupport.nextStarted(Duration.ZERO);
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        }
    }

    @Test
    public void withNoReceiverBothSavesAskForOneAndSendNothing() throws Exception {
        String user = TestSupport.newUserId();
        // The account gets no devices, so both screens have no receiver to send to.
        TestSupport.newAccount(user, "pw1234");
        Activity control = TestSupport.open(TestSupport.signIn(user, "pw1234", false));
        click(control.findViewById(R.id.button_motor_setting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
        Activity top = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));

        click(top.findViewById(R.id.button_save));
        assertEquals("수신기를 등록해주세요.", TestSupport.latestDialogText());
        ShadowDialog.getLatestDialog().dismiss();

        click(top.findViewById(R.id.button_skip));
        // Skipping unsaved on the top screen asks first; its left button here goes on to the
        // bottom screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_left));
        Activity bottom = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
        click(bottom.findViewById(R.id.button_save));
        assertEquals(bottom.getString(R.string.motor_bottom_activity_receiver_check_dialog), TestSupport.latestDialogText());
    }
}
