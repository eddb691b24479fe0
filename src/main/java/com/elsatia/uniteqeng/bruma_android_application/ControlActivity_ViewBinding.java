/*
 * Connects ControlActivity's view fields and handler methods to views found in a layout tree, and
 * later undoes that wiring. The constructor looks up each required view by id and stores it in the
 * matching field of the target activity. It then attaches listeners that forward spinner
 * selections, clicks and long clicks to the activity's methods. Every view that gets a listener is
 * also kept in a private field here, so unbind can detach the listener and drop the reference. The
 * constructor must run first, and unbind may run at most once because a second call throws.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ControlActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views and callbacks; unbind sets it to null, and that null
     * is also how a repeated unbind is detected.
     */
    private ControlActivity target;

    /**
     * Each of these View fields keeps one view that received a listener in the constructor, only
     * so unbind can remove that listener later; this one holds the block spinner.
     */
    private View view2131230788;

    private View view2131230832;

    private View view2131230786;

    private View view2131230787;

    private View view2131230830;

    private View view2131230828;

    private View view2131230799;

    private View view2131230728;

    private View view2131230913;

    private View view2131230761;

    private View view2131230851;

    private View view2131230852;

    private View view2131230853;

    /**
     * Searches the activity's whole window by using its decor view as the root of every lookup.
     */
    @UiThread
    public ControlActivity_ViewBinding(ControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs on the UI thread. Each findRequired call throws IllegalStateException, naming the field
     * or method from its description string, when the id is absent from source. castView and
     * findRequiredViewAsType throw when the view is not of the declared type. A layout missing any
     * of these ids therefore fails here rather than later with a null field.
     */
    @UiThread
    public ControlActivity_ViewBinding(final ControlActivity target, View source) {
        this.target = target;

        // Reused for each view that also needs a listener, before that view is copied into its own
        // private field.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The spinner is looked up once, then both cast into the activity's field and kept here
        // for listener removal.
        view = Utils.findRequiredView(source, R.id.block_spinner, "field 'mBlockSpinner' and method 'onBlockSelected'");
        target.mBlockSpinner = Utils.castView(view, R.id.block_spinner, "field 'mBlockSpinner'", Spinner.class);
        view2131230788 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the spinner and the selected position reach the activity; the row view and
                // row id are dropped, and castParam checks that the adapter view is a Spinner
                // first.
                target.onBlockSelected(Utils.castParam(p0, "onItemSelected", 0, "onBlockSelected", 0, Spinner.class), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.device_spinner, "field 'mDeviceSpinner' and method 'deviceSpinnerSelected'");
        target.mDeviceSpinner = Utils.castView(view, R.id.device_spinner, "field 'mDeviceSpinner'", Spinner.class);
        view2131230832 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Unlike the other two spinners, all four raw callback arguments go to the
                // activity unchanged.
                target.deviceSpinnerSelected(p0, p1, p2, p3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = Utils.findRequiredView(source, R.id.blind_spinner, "field 'mBlindSpinner' and method 'onBlindSelected'");
        target.mBlindSpinner = Utils.castView(view, R.id.blind_spinner, "field 'mBlindSpinner'", Spinner.class);
        view2131230786 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onBlindSelected(Utils.castParam(p0, "onItemSelected", 0, "onBlindSelected", 0, Spinner.class), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        target.mDeviceAddLL = Utils.findRequiredViewAsType(source, R.id.adding_device_ll, "field 'mDeviceAddLL'", LinearLayout.class);
        target.mDeviceAddGridView = Utils.findRequiredViewAsType(source, R.id.adding_device_gridView, "field 'mDeviceAddGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.block_add_button, "field 'mBlockAddBtn' and method 'registerBlock'");
        target.mBlockAddBtn = Utils.castView(view, R.id.block_add_button, "field 'mBlockAddBtn'", Button.class);
        view2131230787 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // it posts to the main thread has run, so two taps in the same frame call registerBlock
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerBlock();
            }
        });
        target.mDeviceAddLayout = Utils.findRequiredViewAsType(source, R.id.device_add_layout, "field 'mDeviceAddLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.device_add_next_button, "field 'mDeviceAddRegBtn' and method 'registerModem'");
        target.mDeviceAddRegBtn = Utils.castView(view, R.id.device_add_next_button, "field 'mDeviceAddRegBtn'", Button.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerModem();
            }
        });
        view = Utils.findRequiredView(source, R.id.device_add_cancel_button, "field 'mDeviceAddCancelBtn' and method 'registerModemCancel'");
        target.mDeviceAddCancelBtn = Utils.castView(view, R.id.device_add_cancel_button, "field 'mDeviceAddCancelBtn'", Button.class);
        view2131230828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerModemCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_motor_setting, "field 'mMotorSettingBtn' and method 'motorConfig'");
        target.mMotorSettingBtn = Utils.castView(view, R.id.button_motor_setting, "field 'mMotorSettingBtn'", Button.class);
        view2131230799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.motorConfig();
            }
        });
        view = Utils.findRequiredView(source, R.id.account_config_button, "field 'mAccountConfigBtn' and method 'accountConfigIn'");
        target.mAccountConfigBtn = Utils.castView(view, R.id.account_config_button, "field 'mAccountConfigBtn'", Button.class);
        view2131230728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountConfigIn();
            }
        });
        // These buttons only get handlers and have no field on the activity, so only this class's
        // private fields refer to them.
        view = Utils.findRequiredView(source, R.id.jog_btn, "method 'onClickJog'");
        view2131230913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJog();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_btn, "method 'onClickAlarm'");
        view2131230761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlarm();
            }
        });
        // Clicks and long clicks go to separate activity methods, and each method is given the
        // pressed view.
        view = Utils.findRequiredView(source, R.id.favorite_move_btn1, "method 'favorite1Click' and method 'favorite1LongClick'");
        view2131230851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favorite1Click(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The activity's result is returned as is: true marks the long press as consumed,
                // so Android does not also deliver a click for it.
                return target.favorite1LongClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite_move_btn2, "method 'favorite2Click' and method 'favorite2LongClick'");
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favorite2Click(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.favorite2LongClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite_move_btn3, "method 'favorite3Click' and method 'favorite3LongClick'");
        view2131230853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favorite3Click(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.favorite3LongClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and removes each listener added in the constructor, so the
     * views no longer hold the anonymous listeners that capture the activity. Throws
     * IllegalStateException if called a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        ControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a later call to unbind fails at the check above.
        this.target = null;

        // Only the activity's fields are reset here; views that never received a listener need no
        // further work.
        target.mToolbar = null;
        target.mDrawer = null;
        target.mNavigationView = null;
        target.mRecyclerView = null;
        target.mBlockSpinner = null;
        target.mDeviceSpinner = null;
        target.mBlindSpinner = null;
        target.mDeviceAddLL = null;
        target.mDeviceAddGridView = null;
        target.mBlockAddBtn = null;
        target.mDeviceAddLayout = null;
        target.mDeviceAddRegBtn = null;
        target.mDeviceAddCancelBtn = null;
        target.mMotorSettingBtn = null;
        target.mAccountConfigBtn = null;

        ((AdapterView<?>) view2131230788).setOnItemSelectedListener(null);
        view2131230788 = null;
        ((AdapterView<?>) view2131230832).setOnItemSelectedListener(null);
        view2131230832 = null;
        ((AdapterView<?>) view2131230786).setOnItemSelectedListener(null);
        view2131230786 = null;
        view2131230787.setOnClickListener(null);
        view2131230787 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
        view2131230828.setOnClickListener(null);
        view2131230828 = null;
        view2131230799.setOnClickListener(null);
        view2131230799 = null;
        view2131230728.setOnClickListener(null);
        view2131230728 = null;
        view2131230913.setOnClickListener(null);
        view2131230913 = null;
        view2131230761.setOnClickListener(null);
        view2131230761 = null;
        // Favorite buttons carry both a click and a long-click listener, so both are removed.
        view2131230851.setOnClickListener(null);
        view2131230851.setOnLongClickListener(null);
        view2131230851 = null;
        view2131230852.setOnClickListener(null);
        view2131230852.setOnLongClickListener(null);
        view2131230852 = null;
        view2131230853.setOnClickListener(null);
        view2131230853.setOnLongClickListener(null);
        view2131230853 = null;
    }
}
