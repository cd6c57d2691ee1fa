/*
 * Connects UpdatePasswordActivity to its layout. The constructor finds the three password fields
 * and the two clickable views in the given root, assigns the fields to the activity's
 * package-visible members and routes the clicks to update and forgetTo; unbind undoes all of it.
 */
package com.brideren.account.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    private View viewPassBtn;
    private View viewUpdateToforget;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtpass_old = Utils.findRequiredViewAsType(source, R.id.pass_old, "field 'mTxtpass_old'", TextView.class);
        target.mTxtpass_new1 = Utils.findRequiredViewAsType(source, R.id.pass_new1, "field 'mTxtpass_new1'", TextView.class);
        target.mTxtOkpas = Utils.findRequiredViewAsType(source, R.id.pass_new2, "field 'mTxtOkpas'", TextView.class);
        // findRequiredView throws an exception naming the description string when the layout lacks
        // this id, so a renamed id fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.pass_btn, "method 'update'");
        viewPassBtn = view;
        // The debounced listener keeps a quick double tap on the confirm button from calling
        // update twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_toforget, "method 'forgetTo'");
        viewUpdateToforget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetTo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // A second unbind throws instead of repeating silently; afterwards the activity's text
        // fields are null and must not be read.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtpass_old = null;
        target.mTxtpass_new1 = null;
        target.mTxtOkpas = null;

        viewPassBtn.setOnClickListener(null);
        viewPassBtn = null;
        viewUpdateToforget.setOnClickListener(null);
        viewUpdateToforget = null;
    }
}
