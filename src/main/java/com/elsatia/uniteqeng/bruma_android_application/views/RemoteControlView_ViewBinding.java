/*
 * Binds a RemoteControlView to its up, down and stop images and its background layout. It assigns
 * the fields and routes each image's touch and long-click events to the matching target method.
 * ButterKnife.bind(this) in initView creates it, so the target must already hold its inflated
 * content or the required lookups throw. unbind() detaches everything and can be called once.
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

public class RemoteControlView_ViewBinding implements Unbinder {
  private RemoteControlView target;

  private View view2131230884;

  private View view2131230879;

  private View view2131230882;

  @UiThread
  public RemoteControlView_ViewBinding(RemoteControlView target) {
    // This is used when the target itself is the root to search, since RemoteControlView is a
    // View.
    this(target, target);
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RemoteControlView_ViewBinding(final RemoteControlView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_view_up, "field 'mImageViewUp', method 'upLongClickView', and method 'upTouchListenerView'");
    // castView checks that the found view is an ImageView and names the field in its error if it
    // is not.
    target.mImageViewUp = Utils.castView(view, R.id.image_view_up, "field 'mImageViewUp'", ImageView.class);
    // The view is kept apart from target.mImageViewUp so unbind can still remove its listeners
    // after clearing that field.
    view2131230884 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.upLongClickView(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.upTouchListenerView(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_down, "field 'mImageViewDown', method 'downLongClickView', and method 'downTouchListenerView'");
    target.mImageViewDown = Utils.castView(view, R.id.image_view_down, "field 'mImageViewDown'", ImageView.class);
    view2131230879 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.downLongClickView(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.downTouchListenerView(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_stop, "field 'mImageViewStop' and method 'stopTouchListenerView'");
    target.mImageViewStop = Utils.castView(view, R.id.image_view_stop, "field 'mImageViewStop'", ImageView.class);
    view2131230882 = view;
    // This view gets only a touch listener, and because stopTouchListenerView returns true it
    // alone handles the stop image's events.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.stopTouchListenerView(p0,p1);
      }
    });
    target.mLinearLayoutBg = Utils.findRequiredViewAsType(source, R.id.linear_layout_bg, "field 'mLinearLayoutBg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RemoteControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail at the check above instead of reaching
    // nulled fields.
    this.target = null;

    target.mImageViewUp = null;
    target.mImageViewDown = null;
    target.mImageViewStop = null;
    target.mLinearLayoutBg = null;

    // Each anonymous listener captures the target, so removing them drops those references.
    view2131230884.setOnLongClickListener(null);
    view2131230884.setOnTouchListener(null);
    view2131230884 = null;
    view2131230879.setOnLongClickListener(null);
    view2131230879.setOnTouchListener(null);
    view2131230879 = null;
    view2131230882.setOnTouchListener(null);
    view2131230882 = null;
  }
}
