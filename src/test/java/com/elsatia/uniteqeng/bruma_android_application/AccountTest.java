/*
 * Drives the account flow end to end under Robolectric. A new account signs in, the account screen
 * shows its ID and zone, and logging out both returns to login and clears the stored session. A
 * fresh splash start then leads to login instead of the control screen.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elsatia.uniteqeng.bruma_android_application.data.repo.UserInfoRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void accountScreenShowsTheAccountAndLogOutEndsTheSession() throws Exception {
        String id = TestSupport.newUserId();
        TestSupport.newAccount(id, "secret1");
        // Signs in with the flag set to true and opens the control screen that sign-in started.
        Activity control = TestSupport.open(TestSupport.signIn(id, "secret1", true));

        control.findViewById(R.id.account_config_button).performClick();
        // The account button must start the account screen at once, with no delay.
        Activity account = TestSupport.open(TestSupport.nextStarted(Duration.ZERO));
        assertEquals("Account: " + id,
                ((TextView) account.findViewById(R.id.account_manage_id_tv)).getText().toString());
        assertEquals("Time zone: Europe/Minsk",
                ((TextView) account.findViewById(R.id.account_manage_zone_tv)).getText().toString());

        account.findViewById(R.id.account_manage_logout_button).performClick();
        Intent next = TestSupport.nextStarted(Duration.ZERO);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Checks the stored user row directly, so that logout clears the session flag and does not
        // only change the screen.
        assertFalse(new UserInfoRepo().getUserSession(id));

        // The next start no longer opens the control screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Unlike the clicks above, the splash screen's next start is read with a two-second
        // duration passed to nextStarted.
        next = TestSupport.nextStarted(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
