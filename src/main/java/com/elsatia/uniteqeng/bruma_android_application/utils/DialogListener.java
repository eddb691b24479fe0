/*
 * Callbacks for a two-button dialog. Only the right button receives the dialog and a layout.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.app.Dialog;
import android.widget.LinearLayout;

public interface DialogListener {
    void onRightBtnClicked(Dialog dialog, LinearLayout linearLayout);
    void onLeftBtnClicked();
}
