/*
 * A list row whose checked state is the state of its child wifi_check_box, as ListView choice
 * modes expect of a Checkable row. Setting the state also colors the child wifi_list_layout, light
 * cyan when checked and white when not. Both children are looked up on every call, so the row's
 * layout must contain both ids.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class WifiListItemLayout extends LinearLayout implements Checkable{
    public WifiListItemLayout(Context context) {
        super(context);
    }

    public WifiListItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean isChecked) {
        CheckBox check = findViewById(R.id.wifi_check_box);
        LinearLayout layout = findViewById(R.id.wifi_list_layout);
        // Acts only on an actual change, so repeated setChecked(true) calls neither re-check the
        // box nor repaint the background.
        if (check.isChecked() != isChecked) {
            check.setChecked(isChecked);
            if (isChecked) {
                layout.setBackgroundResource(R.color.light_cyan_0);
            } else {
                layout.setBackgroundResource(R.color.white);
            }
        }

    }

    @Override
    public boolean isChecked() {
        CheckBox check = findViewById(R.id.wifi_check_box);
        return check.isChecked();
    }

    @Override
    public void toggle() {
        // Toggling goes through setChecked so the background color follows the new state.
        CheckBox check = findViewById(R.id.wifi_check_box);
        setChecked(!check.isChecked());

    }
}
