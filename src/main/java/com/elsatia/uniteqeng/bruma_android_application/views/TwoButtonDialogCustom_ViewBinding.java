/*
 * Connects a TwoButtonDialogCustom to four views of its layout, a content layout, two buttons and
 * an image, by looking each one up by id and storing it in the dialog's fields. It also clears
 * those fields again when unbind is called. The one-argument constructor searches the dialog
 * window's decor view, and the two-argument one does the actual lookups. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsatia.uniteqeng.bruma_android_application.R;

public class TwoButtonDialogCustom_ViewBinding implements Unbinder {
  private TwoButtonDialogCustom target;

  @UiThread
  public TwoButtonDialogCustom_ViewBinding(TwoButtonDialogCustom target) {
    // The decor view is the root of the whole dialog window, so the dialog's content view must
    // already be set for these ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoButtonDialogCustom_ViewBinding(TwoButtonDialogCustom target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.dialog_two_button_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mRightButton'", Button.class);
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mLeftButton'", Button.class);
    target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.dialog_two_button_img, "field 'mNotifyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before its fields are cleared, so a repeated unbind fails at the check
    // instead of clearing twice.
    TwoButtonDialogCustom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mRightButton = null;
    target.mLeftButton = null;
    target.mNotifyImg = null;
  }
}
