/*
 * Connects MotorBottomSettingActivity's annotated fields and handlers to its layout. The
 * constructor looks up each view by ID in a source view, stores it in the activity's field and
 * installs listeners that forward spinner selections and button clicks to the activity's methods.
 * unbind undoes this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.views.VerticalSeekBar;

public class MotorBottomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared.
   */
  private MotorBottomSettingActivity target;

  /**
   * Listener-bearing views are kept here so unbind can detach their listeners after the activity's
   * own fields are nulled.
   */
  private View viewBlockSpinner;
  private View viewDeviceSpinner;
  private View viewSave;
  private View viewBack;
  private View viewSkip;

  @UiThread
  public MotorBottomSettingActivity_ViewBinding(MotorBottomSettingActivity target) {
    // Defaults the lookup root to the window's decor view, which contains the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorBottomSettingActivity_ViewBinding(final MotorBottomSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the ID is absent or the view
    // has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.setting_block_spinner, "field 'mBlockSpinner' and method 'onBlockSelected'");
    target.mBlockSpinner = Utils.castView(view, R.id.setting_block_spinner, "field 'mBlockSpinner'", Spinner.class);
    viewBlockSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards only the adapter view, cast to Spinner, and the position, matching
        // onBlockSelected's two parameters.
        target.onBlockSelected(Utils.castParam(p0, "onItemSelected", 0, "onBlockSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_device_spinner, "field 'mDeviceSpinner' and method 'deviceSpinnerSelected'");
    target.mDeviceSpinner = Utils.castView(view, R.id.setting_device_spinner, "field 'mDeviceSpinner'", Spinner.class);
    viewDeviceSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // deviceSpinnerSelected takes the full listener signature, so all four arguments pass
        // straight through.
        target.deviceSpinnerSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mBlindSpinner = Utils.findRequiredViewAsType(source, R.id.setting_blind_spinner, "field 'mBlindSpinner'", Spinner.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.setting_seekBar, "field 'mSeekBar'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'saveClick'");
    viewSave = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start the save
    // command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'onClickSkip'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorBottomSettingActivity target = this.target;
    // A second unbind throws IllegalStateException instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds references to the layout.
    target.mToolbar = null;
    target.mBlockSpinner = null;
    target.mDeviceSpinner = null;
    target.mBlindSpinner = null;
    target.mSeekBar = null;

    ((AdapterView<?>) viewBlockSpinner).setOnItemSelectedListener(null);
    viewBlockSpinner = null;
    ((AdapterView<?>) viewDeviceSpinner).setOnItemSelectedListener(null);
    viewDeviceSpinner = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
