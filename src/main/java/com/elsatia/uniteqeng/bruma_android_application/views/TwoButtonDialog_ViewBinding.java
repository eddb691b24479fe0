/*
 * Connects a TwoButtonDialog to its content text, two buttons and notification image, and wires
 * each button's clicks to the dialog's onClickRight or onClickLeft. The constructor finds each
 * required view by id and throws if one is missing or of the wrong type. It keeps both button
 * views so that unbind can later detach their listeners and clear the dialog's fields. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class TwoButtonDialog_ViewBinding implements Unbinder {
  private TwoButtonDialog target;

  /**
   * Held only so unbind can remove the right button's click listener; view2131230798 does the same
   * for the left button.
   */
  private View view2131230801;

  private View view2131230798;

  @UiThread
  public TwoButtonDialog_ViewBinding(TwoButtonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoButtonDialog_ViewBinding(final TwoButtonDialog target, View source) {
    this.target = target;

    View view;
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.dialog_two_button_content_text_view, "field 'mContentText'", TextView.class);
    // The view is fetched untyped and cast separately because the same view also receives a
    // listener; the message names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mRightButton' and method 'onClickRight'");
    target.mRightButton = Utils.castView(view, R.id.button_right, "field 'mRightButton'", Button.class);
    view2131230801 = view;
    // ButterKnife's debouncing listener ignores a repeated click that arrives before the previous
    // one has been released on the main thread, so rapid double taps call onClickRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mLeftButton' and method 'onClickLeft'");
    target.mLeftButton = Utils.castView(view, R.id.button_left, "field 'mLeftButton'", Button.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.dialog_two_button_img, "field 'mNotifyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoButtonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.mRightButton = null;
    target.mLeftButton = null;
    target.mNotifyImg = null;

    // Removing the listeners drops the anonymous classes' reference to the old target, which the
    // buttons would otherwise keep alive.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
