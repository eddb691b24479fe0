/*
 * Connects a RemoteControlViewMini to its inflated children. It looks up each required view,
 * assigns the target's fields, and installs listeners that forward long clicks and touches to the
 * target's handler methods. ButterKnife.bind(this) in the view constructs it, and unbind() undoes
 * each step. The three views that got listeners are also kept in fields here, so unbind can detach
 * them after the target's fields are nulled.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class RemoteControlViewMini_ViewBinding implements Unbinder {
  private RemoteControlViewMini target;

  private View view2131230885;

  private View view2131230880;

  private View view2131230883;

  @UiThread
  public RemoteControlViewMini_ViewBinding(RemoteControlViewMini target) {
    // The target is a View, so it serves as its own source and the lookups search its subtree.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RemoteControlViewMini_ViewBinding(final RemoteControlViewMini target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, naming each field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.image_view_up_mini, "field 'mImageViewUp', method 'upLongClickViewMini', and method 'upTouchListenerViewMini'");
    target.mImageViewUp = Utils.castView(view, R.id.image_view_up_mini, "field 'mImageViewUp'", ImageView.class);
    view2131230885 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.upLongClickViewMini(p0);
      }
    });
    // The handler's return value decides whether the image's own handling, and with it long-press
    // detection, still runs.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.upTouchListenerViewMini(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_down_mini, "field 'mImageViewDown', method 'downLongClickViewMini', and method 'downTouchListenerViewMini'");
    target.mImageViewDown = Utils.castView(view, R.id.image_view_down_mini, "field 'mImageViewDown'", ImageView.class);
    view2131230880 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.downLongClickViewMini(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.downTouchListenerViewMini(p0,p1);
      }
    });
    // The stop image gets only a touch listener, because the target declares no long-click handler
    // for it.
    view = Utils.findRequiredView(source, R.id.image_view_stop_mini, "field 'mImageViewStop' and method 'stopTouchListenerViewMini'");
    target.mImageViewStop = Utils.castView(view, R.id.image_view_stop_mini, "field 'mImageViewStop'", ImageView.class);
    view2131230883 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.stopTouchListenerViewMini(p0,p1);
      }
    });
    // The background layout gets no listener, so no extra reference to it is kept for unbind.
    target.mLinearLayoutBg = Utils.findRequiredViewAsType(source, R.id.linear_layout_bg_mini, "field 'mLinearLayoutBg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RemoteControlViewMini target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewUp = null;
    target.mImageViewDown = null;
    target.mImageViewStop = null;
    target.mLinearLayoutBg = null;

    // Removing the listeners releases the anonymous instances, each of which holds the final
    // target.
    view2131230885.setOnLongClickListener(null);
    view2131230885.setOnTouchListener(null);
    view2131230885 = null;
    view2131230880.setOnLongClickListener(null);
    view2131230880.setOnTouchListener(null);
    view2131230880 = null;
    view2131230883.setOnTouchListener(null);
    view2131230883 = null;
  }
}
