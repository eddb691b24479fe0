/*
 * Connects MotorTopSettingActivity's annotated fields and handlers to its layout. The constructor
 * looks up each required view by id, assigns it to the matching activity field, and attaches
 * listeners that forward to onClickBack, saveClick, onClickSkip, onBlockSelected and
 * deviceSpinnerSelected. The views that got listeners are kept in private fields so unbind can
 * detach them. unbind clears the fields and listeners and may run only once for each binding.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.views.VerticalSeekBar;

public class MotorTopSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private MotorTopSettingActivity target;

  /**
   * Views that received listeners, kept so that unbind can remove those listeners; views bound
   * without listeners need no such field.
   */
  private View view2131230796;

  private View view2131230802;

  private View view2131230803;

  private View view2131231000;

  private View view2131231001;

  @UiThread
  public MotorTopSettingActivity_ViewBinding(MotorTopSettingActivity target) {
    // Binds against the window's decor view, so setContentView must run first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorTopSettingActivity_ViewBinding(final MotorTopSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where there is one, in the failure
    // raised when the id is missing from the layout or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.helpTextView = Utils.findRequiredViewAsType(source, R.id.top_config_help_text_view, "field 'helpTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mbtnBack' and method 'onClickBack'");
    target.mbtnBack = Utils.castView(view, R.id.button_back, "field 'mbtnBack'", Button.class);
    view2131230796 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks on debounced buttons, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "field 'mbtnSave' and method 'saveClick'");
    target.mbtnSave = Utils.castView(view, R.id.button_save, "field 'mbtnSave'", Button.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_skip, "field 'mbtnSkip' and method 'onClickSkip'");
    target.mbtnSkip = Utils.castView(view, R.id.button_skip, "field 'mbtnSkip'", Button.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_block_spinner, "field 'mBlockSpinner' and method 'onBlockSelected'");
    target.mBlockSpinner = Utils.castView(view, R.id.setting_block_spinner, "field 'mBlockSpinner'", Spinner.class);
    view2131231000 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the spinner and position are forwarded to onBlockSelected; castParam checks that
        // the AdapterView is a Spinner before the call.
        target.onBlockSelected(Utils.castParam(p0, "onItemSelected", 0, "onBlockSelected", 0, Spinner.class), p2);
      }

      // A cleared selection calls no handler in the activity.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_device_spinner, "field 'mDeviceSpinner' and method 'deviceSpinnerSelected'");
    target.mDeviceSpinner = Utils.castView(view, R.id.setting_device_spinner, "field 'mDeviceSpinner'", Spinner.class);
    view2131231001 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // deviceSpinnerSelected receives all four listener arguments unchanged.
        target.deviceSpinnerSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The blind spinner, seek bar and empty view are bound without listeners.
    target.mBlindSpinner = Utils.findRequiredViewAsType(source, R.id.setting_blind_spinner, "field 'mBlindSpinner'", Spinner.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.setting_seekBar, "field 'mSeekBar'", VerticalSeekBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.top_empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorTopSettingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.helpTextView = null;
    target.mbtnBack = null;
    target.mbtnSave = null;
    target.mbtnSkip = null;
    target.mBlockSpinner = null;
    target.mDeviceSpinner = null;
    target.mBlindSpinner = null;
    target.mSeekBar = null;
    target.mEmptyView = null;

    // Detaching the listeners drops their references to the activity, which each anonymous
    // listener holds through target.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    ((AdapterView<?>) view2131231000).setOnItemSelectedListener(null);
    view2131231000 = null;
    ((AdapterView<?>) view2131231001).setOnItemSelectedListener(null);
    view2131231001 = null;
  }
}
