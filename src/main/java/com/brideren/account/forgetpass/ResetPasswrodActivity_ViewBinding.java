/*
 * Butter Knife binding that stores the phone input in mTxtPhone and wires a debounced click on the
 * pass_btn_reset view to toPassActivity. unbind removes that listener, clears both references and
 * throws if the bindings were already cleared.
 */
package com.brideren.account.forgetpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ResetPasswrodActivity_ViewBinding implements Unbinder {
    private ResetPasswrodActivity target;
    private View resetView;

    @UiThread
    public ResetPasswrodActivity_ViewBinding(final ResetPasswrodActivity target, View source) {
        this.target = target;
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.pass_new_resetpasword, "field 'mTxtPhone'", TextView.class);
        // The view is kept here, not in a field on the activity, so unbind can remove its listener
        // later. Debouncing stops a double tap from sending two code requests.
        View view = Utils.findRequiredView(source, R.id.pass_btn_reset, "method 'toPassActivity'");
        this.resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPassActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswrodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtPhone = null;
            this.resetView.setOnClickListener(null);
            this.resetView = null;
        }
    }
}
