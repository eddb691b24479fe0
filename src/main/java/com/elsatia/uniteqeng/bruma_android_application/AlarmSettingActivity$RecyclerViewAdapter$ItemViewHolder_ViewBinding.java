/*
 * Wires one alarm row's views into AlarmSettingActivity.RecyclerViewAdapter.ItemViewHolder through
 * ButterKnife, and later unwires them. The constructor looks up every view by id under the
 * inflated row, casts it and stores it in the holder's fields. Taps on the clock, AM/PM and row
 * layout views are routed to the holder's single onClick. unbind reverses this: it clears the
 * holder's fields and detaches the click listeners it attached, and it may run only once.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AlarmSettingActivity$RecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private AlarmSettingActivity.RecyclerViewAdapter.ItemViewHolder target;

  /**
   * Only the views that received click listeners are kept here, so unbind can detach those
   * listeners; the other views need nothing beyond clearing the holder's fields.
   */
  private View clockView;

  private View amPmView;

  private View linearLayoutView;

  /**
   * Every id below must exist in the row layout with the expected widget type; a missing view or a
   * wrong type fails here, with a message naming the field.
   */
  @UiThread
  public AlarmSettingActivity$RecyclerViewAdapter$ItemViewHolder_ViewBinding(AlarmSettingActivity.RecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_clock, "field 'clock' and method 'onClick'");
    target.clock = Utils.castView(view, R.id.item_clock, "field 'clock'", TextView.class);
    clockView = view;
    // The debouncing listener drops rapid repeated taps; all three clickable views call the same
    // no-argument onClick, so the handler cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_am_pm, "field 'amPm' and method 'onClick'");
    target.amPm = Utils.castView(view, R.id.item_am_pm, "field 'amPm'", TextView.class);
    amPmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.remove = Utils.findRequiredViewAsType(source, R.id.item_remove, "field 'remove'", ImageView.class);
    target.removeLL = Utils.findRequiredViewAsType(source, R.id.item_remove_ll, "field 'removeLL'", LinearLayout.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.item_button_edit, "field 'editButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.item_linear_layout, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.item_linear_layout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.alarmRoot = Utils.findRequiredViewAsType(source, R.id.item_alarm_root, "field 'alarmRoot'", TextView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.item_toggle, "field 'toggleButton'", ToggleButton.class);
    target.monChk = Utils.findRequiredViewAsType(source, R.id.mon_chk, "field 'monChk'", CheckBox.class);
    target.tueChk = Utils.findRequiredViewAsType(source, R.id.tue_chk, "field 'tueChk'", CheckBox.class);
    target.wedChk = Utils.findRequiredViewAsType(source, R.id.wed_chk, "field 'wedChk'", CheckBox.class);
    target.thurChk = Utils.findRequiredViewAsType(source, R.id.thur_chk, "field 'thurChk'", CheckBox.class);
    target.friChk = Utils.findRequiredViewAsType(source, R.id.fri_chk, "field 'friChk'", CheckBox.class);
    target.satChk = Utils.findRequiredViewAsType(source, R.id.sat_chk, "field 'satChk'", CheckBox.class);
    target.sunChk = Utils.findRequiredViewAsType(source, R.id.sun_chk, "field 'sunChk'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AlarmSettingActivity.RecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clock = null;
    target.amPm = null;
    target.remove = null;
    target.removeLL = null;
    target.editButton = null;
    target.linearLayout = null;
    target.alarmRoot = null;
    target.toggleButton = null;
    target.monChk = null;
    target.tueChk = null;
    target.wedChk = null;
    target.thurChk = null;
    target.friChk = null;
    target.satChk = null;
    target.sunChk = null;

    // Listeners are removed after the fields are cleared, so the row views, which stay in the
    // layout, no longer call back into the released holder.
    clockView.setOnClickListener(null);
    clockView = null;
    amPmView.setOnClickListener(null);
    amPmView = null;
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
