/*
 * Binds OneButtonDialog's text view, image view and button from a view tree and sends button
 * clicks to onClickComplete. The one-argument constructor searches the dialog window's decor view,
 * so the dialog's content has to be in place first. unbind nulls those three fields and removes
 * the click listener, and it may run only once.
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

public class OneButtonDialog_ViewBinding implements Unbinder {
  private OneButtonDialog target;

  private View buttonView;

  @UiThread
  public OneButtonDialog_ViewBinding(OneButtonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneButtonDialog_ViewBinding(final OneButtonDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup also checks the view's type and fails with a message naming the field
    // if the view is absent or has another type.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view_dialog, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view_dialog, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClickComplete'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    // Debouncing drops a click that comes before the listener re-enables itself, so a rapid double
    // tap dismisses the dialog and runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneButtonDialog target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
