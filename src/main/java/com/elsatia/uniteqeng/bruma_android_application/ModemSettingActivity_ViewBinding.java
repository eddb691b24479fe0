/*
 * Connects ModemSettingActivity's fields and handlers to its views. The next button and the Wi-Fi
 * list button get debouncing click listeners that call onNextButtonClick and clickFindWifiList.
 * The Wi-Fi name and password fields both get watchers that call afterInput once each change has
 * been applied. The session checkbox passes its new checked state to routerSessionCheckChanged,
 * and the two check images are plain lookups. unbind undoes all of this and nulls the fields.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModemSettingActivity_ViewBinding implements Unbinder {
  private ModemSettingActivity target;

  private View nextButtonView;
  private View wifiInputView;
  private TextWatcher wifiInputTextWatcher;
  private View passwordInputView;
  private TextWatcher passwordInputTextWatcher;
  private View sessionCheckView;
  /**
   * This button is bound to a method only, with no field in the activity, so this reference exists
   * just so unbind can remove its listener.
   */
  private View wifiListView;

  @UiThread
  public ModemSettingActivity_ViewBinding(ModemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModemSettingActivity_ViewBinding(final ModemSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mButton' and method 'onNextButtonClick'");
    target.mButton = Utils.castView(view, R.id.button_next, "field 'mButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    // castView fails if the view is not an AutoCompleteTextView, so the layout must declare that
    // type for this id.
    view = Utils.findRequiredView(source, R.id.input_wifi, "field 'mInputWifi' and method 'afterInput'");
    target.mInputWifi = Utils.castView(view, R.id.input_wifi, "field 'mInputWifi'", AutoCompleteTextView.class);
    wifiInputView = view;
    // Unlike the enroll screen, this watcher forwards afterTextChanged, so afterInput gets the
    // Editable after the change is in place.
    wifiInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterInput(s);
      }
    };
    ((TextView) view).addTextChangedListener(wifiInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.input_password, "field 'mInputPassword' and method 'afterInput'");
    target.mInputPassword = Utils.castView(view, R.id.input_password, "field 'mInputPassword'", EditText.class);
    passwordInputView = view;
    passwordInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Both fields call the same afterInput with only the Editable, so one handler receives
        // edits to either field.
        target.afterInput(s);
      }
    };
    ((TextView) view).addTextChangedListener(passwordInputTextWatcher);
    target.mCheckWifi = Utils.findRequiredViewAsType(source, R.id.image_check_wifi, "field 'mCheckWifi'", ImageView.class);
    target.mCheckPassword = Utils.findRequiredViewAsType(source, R.id.image_check_password, "field 'mCheckPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.router_session_checkbox, "field 'mRouterSessionCheckBox' and method 'routerSessionCheckChanged'");
    target.mRouterSessionCheckBox = Utils.castView(view, R.id.router_session_checkbox, "field 'mRouterSessionCheckBox'", CheckBox.class);
    sessionCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the checkbox's new checked state; the CompoundButton itself is not passed on.
        target.routerSessionCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_list_btn, "method 'clickFindWifiList'");
    wifiListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindWifiList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind throws IllegalStateException instead of
    // working on views that were already released.
    ModemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mInputWifi = null;
    target.mInputPassword = null;
    target.mCheckWifi = null;
    target.mCheckPassword = null;
    target.mRouterSessionCheckBox = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    ((TextView) wifiInputView).removeTextChangedListener(wifiInputTextWatcher);
    wifiInputTextWatcher = null;
    wifiInputView = null;
    ((TextView) passwordInputView).removeTextChangedListener(passwordInputTextWatcher);
    passwordInputTextWatcher = null;
    passwordInputView = null;
    ((CompoundButton) sessionCheckView).setOnCheckedChangeListener(null);
    sessionCheckView = null;
    wifiListView.setOnClickListener(null);
    wifiListView = null;
  }
}
