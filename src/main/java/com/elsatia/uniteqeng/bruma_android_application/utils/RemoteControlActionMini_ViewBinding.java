/*
 * Connects the mini remote-control widget's up, down and stop image views to handler methods on
 * RemoteControlActionMini, on top of the bindings that RemoteControlViewMini_ViewBinding makes.
 * The constructor lets the parent binding run first. It then finds each view under source, keeps
 * it in a field and attaches listeners that pass each event to the target and return the target's
 * result. unbind undoes this in reverse: it refuses a second call, detaches every listener it set,
 * drops the view references and only then calls the parent's unbind.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.views.RemoteControlViewMini_ViewBinding;

public class RemoteControlActionMini_ViewBinding extends RemoteControlViewMini_ViewBinding {
  private RemoteControlActionMini target;

  private View upView;

  private View downView;

  private View stopView;

  @UiThread
  public RemoteControlActionMini_ViewBinding(RemoteControlActionMini target) {
    // The widget is its own view root, so it is passed as both the target and the place to search
    // for views.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RemoteControlActionMini_ViewBinding(final RemoteControlActionMini target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the layout has no such view, this fails with an exception whose message names both
    // handler methods.
    view = Utils.findRequiredView(source, R.id.image_view_up_mini, "method 'upLongClickMini' and method 'upTouchListenerMini'");
    upView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.upLongClickMini(v);
      }
    });
    // If upTouchListenerMini returns true for a press, the view skips its own touch handling,
    // which is where long presses are detected, so upLongClickMini will not fire for that press.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.upTouchListenerMini(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_down_mini, "method 'downLongClickMini' and method 'downTouchListenerMini'");
    downView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.downLongClickMini(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.downTouchListenerMini(v, event);
      }
    });
    // The stop view gets only a touch listener and no long-press handler, so unbind clears only
    // that one.
    view = Utils.findRequiredView(source, R.id.image_view_stop_mini, "method 'stopTouchListenerMini'");
    stopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.stopTouchListenerMini(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of working on views that are already null.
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

    // The parent's bindings are released last, the reverse of the constructor, which set them up
    // first.
    super.unbind();
  }
}
