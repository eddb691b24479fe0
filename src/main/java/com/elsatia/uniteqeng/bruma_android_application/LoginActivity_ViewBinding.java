/*
 * Binds LoginActivity's two text fields and its checkbox to views in a layout, and routes taps on
 * the login and enroll buttons to its Login and Enroll methods. Both buttons are also kept in
 * private fields so unbind can remove their listeners. unbind also nulls the activity's fields and
 * throws if it runs a second time.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131230927;

    private View view2131230845;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view has a
        // different type.
        target.edtxtLoginID = Utils.findRequiredViewAsType(source, R.id.login_id, "field 'edtxtLoginID'", EditText.class);
        target.edtxtLoginPW = Utils.findRequiredViewAsType(source, R.id.login_pw, "field 'edtxtLoginPW'", EditText.class);
        target.chkLoginSession = Utils.findRequiredViewAsType(source, R.id.login_session, "field 'chkLoginSession'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_button, "method 'Login'");
        view2131230927 = view;
        // The debouncing listener drops a repeat tap that arrives before the first has been
        // handled, so a quick double tap runs Login once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Login();
            }
        });
        view = Utils.findRequiredView(source, R.id.enroll_button, "method 'Enroll'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Enroll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check makes a second unbind fail instead of working on listeners that are
        // already cleared.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtxtLoginID = null;
        target.edtxtLoginPW = null;
        target.chkLoginSession = null;

        view2131230927.setOnClickListener(null);
        view2131230927 = null;
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
    }
}
