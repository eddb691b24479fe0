/*
 * Connects the full-size remote-control widget's up, down and stop image views to handler methods
 * on RemoteControlAction, extending what RemoteControlView_ViewBinding binds. The constructor runs
 * the parent binding first. It then looks up each view under source, stores it and attaches
 * listeners that forward to the target and return its result as the handled flag. unbind works
 * only once: it detaches each listener it added, clears the stored views and finally calls the
 * parent's unbind.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.views.RemoteControlView_ViewBinding;

public class RemoteControlAction_ViewBinding extends RemoteControlView_ViewBinding {
  private RemoteControlAction target;

  private View upView;

  private View downView;

  private View stopView;

  @UiThread
  public RemoteControlAction_ViewBinding(RemoteControlAction target) {
    // The widget acts as both the handler target and the root that the views are looked up in.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RemoteControlAction_ViewBinding(final RemoteControlAction target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view raises an exception whose message names upLongClick and upTouchListener.
    view = Utils.findRequiredView(source, R.id.image_view_up, "method 'upLongClick' and method 'upTouchListener'");
    upView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.upLongClick(v);
      }
    });
    // When upTouchListener returns true, the view's own touch processing is skipped, and with it
    // long-press detection, so upLongClick cannot fire for that touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.upTouchListener(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_down, "method 'downLongClick' and method 'downTouchListener'");
    downView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.downLongClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.downTouchListener(v, event);
      }
    });
    // Stop handles touch only, so it has no long-click listener to clear in unbind.
    view = Utils.findRequiredView(source, R.id.image_view_stop, "method 'stopTouchListener'");
    stopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.stopTouchListener(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws here, because the first call already nulled target and the
    // views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    upView.setOnLongClickListener(null);
    upView.setOnTouchListener(null);
    upView = null;
    downView.setOnLongClickListener(null);
    downView.setOnTouchListener(null);
    downView = null;
    stopView.setOnTouchListener(null);
    stopView = null;

    // The parent's unbind runs after this class's views are released, the reverse of the order
    // used in the constructor.
    super.unbind();
  }
}
