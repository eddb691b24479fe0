/*
 * Callback that sets up a dialog, given the dialog and a LinearLayout.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.app.Dialog;
import android.widget.LinearLayout;

public interface DialogInitActionable {
    public void onInitDialog(Dialog mydialog, LinearLayout linearLayout);
}
