/*
 * Connects MemberEnrollActivity's annotated fields and handlers to its views. Each required view
 * is looked up by id and stored in its field. The three text fields get watchers that pass
 * onTextChanged to idInputChanged, pwInput and pwRecheck, and the two buttons get debouncing click
 * listeners that call idDupCheck and enrollFinish. Each view that has a listener is kept in a
 * field with its watcher, so unbind can detach exactly those instances and null the activity's
 * fields. The labels, checkbox and spinner are plain lookups with no listener.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberEnrollActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null target marks the binding as already released.
   */
  private MemberEnrollActivity target;

  private View idInputView;
  private TextWatcher idInputTextWatcher;
  private View pwInputView;
  private TextWatcher pwInputTextWatcher;
  private View pwRecheckInputView;
  private TextWatcher pwRecheckInputTextWatcher;
  private View dupCheckView;
  private View enrollFinishView;

  @UiThread
  public MemberEnrollActivity_ViewBinding(MemberEnrollActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberEnrollActivity_ViewBinding(final MemberEnrollActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.member_id_enroll_input, "field 'mIDInput' and method 'idInputChanged'");
    target.mIDInput = Utils.castView(view, R.id.member_id_enroll_input, "field 'mIDInput'", EditText.class);
    idInputView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are empty. So the activity
    // sees each edit once, with its start, before and count values.
    idInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.idInputChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(idInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.member_pw_enroll_input, "field 'mPWInput' and method 'pwInput'");
    target.mPWInput = Utils.castView(view, R.id.member_pw_enroll_input, "field 'mPWInput'", EditText.class);
    pwInputView = view;
    pwInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwInput(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.member_pw_enroll_recheck_input, "field 'mPWRecheckInput' and method 'pwRecheck'");
    target.mPWRecheckInput = Utils.castView(view, R.id.member_pw_enroll_recheck_input, "field 'mPWRecheckInput'", EditText.class);
    pwRecheckInputView = view;
    pwRecheckInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwRecheck(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwRecheckInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.member_enroll_dup_check, "field 'mDupCheck' and method 'idDupCheck'");
    target.mDupCheck = Utils.castView(view, R.id.member_enroll_dup_check, "field 'mDupCheck'", Button.class);
    dupCheckView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs idDupCheck
    // and its network request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idDupCheck();
      }
    });
    // These views get no listeners, so they are found and cast in one step.
    target.dupTextView = Utils.findRequiredViewAsType(source, R.id.member_enroll_dup_textview, "field 'dupTextView'", TextView.class);
    target.pwRecheckTextView = Utils.findRequiredViewAsType(source, R.id.member_enroll_pw_match_text, "field 'pwRecheckTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_enroll_finish_button, "field 'enrollFinishButton' and method 'enrollFinish'");
    target.enrollFinishButton = Utils.castView(view, R.id.member_enroll_finish_button, "field 'enrollFinishButton'", Button.class);
    enrollFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enrollFinish();
      }
    });
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_membership_text_view, "field 'termsTextView'", TextView.class);
    target.agreeCheckbox = Utils.findRequiredViewAsType(source, R.id.agree_membership_checkbox, "field 'agreeCheckbox'", CheckBox.class);
    target.zoneSpinner = Utils.findRequiredViewAsType(source, R.id.zone_spinner, "field 'zoneSpinner'", Spinner.class);
  }

  /**
   * Releases everything in one pass. It clears target first so that a second call throws, then
   * nulls each activity field. Finally it removes the same watcher and click listener instances
   * that were added, so the views no longer hold handlers that point back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberEnrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIDInput = null;
    target.mPWInput = null;
    target.mPWRecheckInput = null;
    target.mDupCheck = null;
    target.dupTextView = null;
    target.pwRecheckTextView = null;
    target.enrollFinishButton = null;
    target.termsTextView = null;
    target.agreeCheckbox = null;
    target.zoneSpinner = null;

    ((TextView) idInputView).removeTextChangedListener(idInputTextWatcher);
    idInputTextWatcher = null;
    idInputView = null;
    ((TextView) pwInputView).removeTextChangedListener(pwInputTextWatcher);
    pwInputTextWatcher = null;
    pwInputView = null;
    ((TextView) pwRecheckInputView).removeTextChangedListener(pwRecheckInputTextWatcher);
    pwRecheckInputTextWatcher = null;
    pwRecheckInputView = null;
    dupCheckView.setOnClickListener(null);
    dupCheckView = null;
    enrollFinishView.setOnClickListener(null);
    enrollFinishView = null;
  }
}
