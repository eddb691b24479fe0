/*
 * Connects a WifiListDialog to its list view, scanning text, right button and content layout, and
 * wires both buttons' clicks to onClickRight and onClickLeft. ButterKnife.bind(this) in the
 * dialog's init leads here after the layout is set, and each required id missing or of the wrong
 * type throws. The two held button views let unbind remove their listeners after clearing the four
 * fields. A second unbind throws IllegalStateException.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class WifiListDialog_ViewBinding implements Unbinder {
    private WifiListDialog target;

    private View view2131230801;

    private View view2131230798;

    @UiThread
    public WifiListDialog_ViewBinding(WifiListDialog target) {
        // The decor view covers the whole dialog window, so lookups see everything inflated from
        // dialog_wifi_list.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiListDialog_ViewBinding(final WifiListDialog target, View source) {
        this.target = target;

        View view;
        target.wifiListView = Utils.findRequiredViewAsType(source, R.id.wifi_list_view, "field 'wifiListView'", ListView.class);
        target.wifiScannningTv = Utils.findRequiredViewAsType(source, R.id.wifi_scanning_tv, "field 'wifiScannningTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_right, "field 'mRightButton' and method 'onClickRight'");
        target.mRightButton = Utils.castView(view, R.id.button_right, "field 'mRightButton'", Button.class);
        view2131230801 = view;
        // The debouncing listener ignores a repeat click before the previous one is released, so
        // one tap burst triggers a single confirm and dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.mTwoButtonContent = Utils.findRequiredViewAsType(source, R.id.dialog_two_button_content, "field 'mTwoButtonContent'", LinearLayout.class);
        // The left button has no field on the dialog, only a click method, so this held view is
        // the only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.button_left, "method 'onClickLeft'");
        view2131230798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wifiListView = null;
        target.wifiScannningTv = null;
        target.mRightButton = null;
        target.mTwoButtonContent = null;

        // Detaching listeners drops their captured target reference; the fields are cleared first,
        // after the target is nulled, so a repeated unbind fails at the check.
        view2131230801.setOnClickListener(null);
        view2131230801 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
    }
}
