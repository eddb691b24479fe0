/*
 * Keeps, for one activity, the time of the last warned back press and compares each new press
 * against it. The activity's own back handling has to call onBackPressed for this to take effect.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Back on a main screen: the first press shows a toast, a second press within 2 seconds closes the
 * activity.
 */
public class BackPressCloseHandler {

    /**
     * Starts at 0, so the very first press always lies more than 2 seconds past it and only warns.
     */
    private long backKeyPressedTime = 0;
    private Activity activity;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            // Each warning restarts the window, so presses 3 seconds apart keep warning and never
            // close the activity.
            backKeyPressedTime = System.currentTimeMillis();
            Toast.makeText(activity, "Press back again to exit.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
    }
}
