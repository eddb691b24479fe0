/*
 * Checks that a first start, with no remembered session, keeps SplashActivity up for two seconds
 * of main-looper time before opening LoginActivity.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensLoginAfterTwoSeconds() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // If the delay were longer, next would be null and getComponent would throw.
        Intent next = TestSupport.nextStarted(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
