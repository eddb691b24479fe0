package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.view.View;
import android.view.Window;

/*
 * Class : UIUtils
 *
 * This is Utility function of UI
 *
 */
public class UIUtils {

    public static void makeImmersiveScreen(Window window){

        int uiOptions = window.getDecorView().getSystemUiVisibility();
        // Each |= sets its flag, so a second call keeps the bars hidden.
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;//hide navigation bar : non immersive
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;//hide status bar : fullscreen
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//sticky immersive mode
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }
}
