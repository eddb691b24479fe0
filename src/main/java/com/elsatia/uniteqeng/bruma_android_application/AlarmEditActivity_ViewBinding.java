/*
 * Binds AlarmEditActivity's views to its fields, and its spinners, day buttons and save button to
 * its handler methods, looking each up by id in a given root view. The constructor fills the
 * fields and keeps every view that got a listener. unbind later clears those fields, detaches
 * those listeners and drops the target, and it can run only once. Binding must happen after the
 * layout is set, or the required lookups fail.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which is how a second unbind is detected.
   */
  private AlarmEditActivity target;

  /**
   * The views with listeners are kept only so unbind can detach them.
   */
  private View blockSpinnerView;

  private View deviceSpinnerView;

  private View monView;

  private View tueView;

  private View wedView;

  private View thurView;

  private View friView;

  private View satView;

  private View sunView;

  private View saveView;

  @UiThread
  public AlarmEditActivity_ViewBinding(AlarmEditActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmEditActivity_ViewBinding(final AlarmEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.backViewLL = Utils.findRequiredViewAsType(source, R.id.image_view_back_ll, "field 'backViewLL'", LinearLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.image_view_back, "field 'backView'", ImageView.class);
    target.alarmRadioGroup = Utils.findRequiredViewAsType(source, R.id.alarm_radio_group, "field 'alarmRadioGroup'", RadioGroup.class);
    target.alarmEverydayChk = Utils.findRequiredViewAsType(source, R.id.alarm_everyday, "field 'alarmEverydayChk'", CheckBox.class);
    target.alarmWeekdaysChk = Utils.findRequiredViewAsType(source, R.id.alarm_weekdays, "field 'alarmWeekdaysChk'", CheckBox.class);
    target.alarmWeekendChk = Utils.findRequiredViewAsType(source, R.id.alarm_weekend, "field 'alarmWeekendChk'", CheckBox.class);
    target.alarmTimePicker = Utils.findRequiredViewAsType(source, R.id.alarm_time_picker, "field 'alarmTimePicker'", TimePicker.class);
    // The spinner is found once and used twice: cast into the field and given a listener, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.alarm_block_spinner, "field 'alarmBlockSpinner' and method 'onBlockSelected'");
    target.alarmBlockSpinner = Utils.castView(view, R.id.alarm_block_spinner, "field 'alarmBlockSpinner'", Spinner.class);
    blockSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam casts the adapter view back to Spinner; p2 is the selected position, while the
        // item view and row id are not passed on.
        target.onBlockSelected(Utils.castParam(p0, "onItemSelected", 0, "onBlockSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_device_spinner, "field 'alarmDeviceSpinner' and method 'deviceSpinnerSelected'");
    target.alarmDeviceSpinner = Utils.castView(view, R.id.alarm_device_spinner, "field 'alarmDeviceSpinner'", Spinner.class);
    deviceSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.deviceSpinnerSelected(Utils.castParam(p0, "onItemSelected", 0, "deviceSpinnerSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // This spinner is only bound to its field; changing it calls nothing.
    target.alarmBlindSpinner = Utils.findRequiredViewAsType(source, R.id.alarm_blind_spinner, "field 'alarmBlindSpinner'", Spinner.class);
    // All seven day views call datesClick with the clicked view, so one method serves every day.
    // The debouncing listener ignores a click that comes before the main looper has run again
    // after the last one, so a double tap does not reach datesClick twice.
    view = Utils.findRequiredView(source, R.id.alarm_mon, "method 'datesClick'");
    monView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_tue, "method 'datesClick'");
    tueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_wed, "method 'datesClick'");
    wedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_thur, "method 'datesClick'");
    thurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_fri, "method 'datesClick'");
    friView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_sat, "method 'datesClick'");
    satView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_sun, "method 'datesClick'");
    sunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datesClick(p0);
      }
    });
    // Save is debounced the same way, so a quick double tap calls onAlarmSave once.
    view = Utils.findRequiredView(source, R.id.alarm_save, "method 'onAlarmSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmEditActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to the bound views.
    target.backViewLL = null;
    target.backView = null;
    target.alarmRadioGroup = null;
    target.alarmEverydayChk = null;
    target.alarmWeekdaysChk = null;
    target.alarmWeekendChk = null;
    target.alarmTimePicker = null;
    target.alarmBlockSpinner = null;
    target.alarmDeviceSpinner = null;
    target.alarmBlindSpinner = null;

    ((AdapterView<?>) blockSpinnerView).setOnItemSelectedListener(null);
    blockSpinnerView = null;
    ((AdapterView<?>) deviceSpinnerView).setOnItemSelectedListener(null);
    deviceSpinnerView = null;
    monView.setOnClickListener(null);
    monView = null;
    tueView.setOnClickListener(null);
    tueView = null;
    wedView.setOnClickListener(null);
    wedView = null;
    thurView.setOnClickListener(null);
    thurView = null;
    friView.setOnClickListener(null);
    friView = null;
    satView.setOnClickListener(null);
    satView = null;
    sunView.setOnClickListener(null);
    sunView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
