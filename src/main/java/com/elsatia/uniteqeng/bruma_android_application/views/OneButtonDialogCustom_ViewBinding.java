/*
 * Binds OneButtonDialogCustom's image view, button and content container from a view tree and
 * sends button clicks to onClickComplete. The one-argument constructor searches the dialog's
 * window decor view, so the dialog's content must already be set when binding happens. unbind
 * clears the dialog's three fields and the click listener, and works only once.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class OneButtonDialogCustom_ViewBinding implements Unbinder {
  private OneButtonDialogCustom target;

  private View buttonView;

  @UiThread
  public OneButtonDialogCustom_ViewBinding(OneButtonDialogCustom target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneButtonDialogCustom_ViewBinding(final OneButtonDialogCustom target, View source) {
    this.target = target;

    View view;
    // The lookup also checks the type, failing with a message that names the field if the view is
    // missing or is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view_dialog, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickComplete'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables, so a quick
    // double tap calls onClickComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
    target.mOneButtonContent = Utils.findRequiredViewAsType(source, R.id.dialog_one_button_content, "field 'mOneButtonContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneButtonDialogCustom target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any dialog method that uses these fields, such as setAfterFinishProgress, would
    // dereference null.
    target.mImageView = null;
    target.mButton = null;
    target.mOneButtonContent = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
