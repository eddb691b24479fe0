/*
 * Binds AlarmSettingActivity's list, back views, and add and edit buttons by id; unbind reverses
 * this once, in the same pattern as the alarm edit binding.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private AlarmSettingActivity target;

  private View addView;

  private View editView;

  @UiThread
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target) {
    // Searches the whole window, so call this after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws here, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.backViewLL = Utils.findRequiredViewAsType(source, R.id.image_view_back_ll, "field 'backViewLL'", LinearLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.image_view_back, "field 'backView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_add, "method 'onAddClick'");
    addView = view;
    // Repeat clicks before the main looper's next turn are ignored, so onAddClick runs once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit, "method 'onEditClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.backViewLL = null;
    target.backView = null;

    // Detaching the listeners keeps the buttons from holding references back to the activity.
    addView.setOnClickListener(null);
    addView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
