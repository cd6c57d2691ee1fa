/*
 * Butter Knife binding that finds three views in the source view and attaches debouncing click
 * listeners that call phonecall, phonecall2 and copyEmail on the activity. Each view is kept in a
 * field only so unbind can remove its listener. unbind then drops the references and throws if it
 * is called a second time.
 */
package com.brideren.account.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    private ContactUsActivity target;
    private View phoneView;
    private View phone2View;
    private View emailView;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;
        // findRequiredView throws, naming the method in its message, if the layout lacks this id,
        // so a missing view fails at bind time rather than on click.
        View view = Utils.findRequiredView(source, R.id.us_phone, "method 'phonecall'");
        this.phoneView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // opens a single call dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phonecall();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_click_phone, "method 'phonecall2'");
        this.phone2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phonecall2();
            }
        });
        view = Utils.findRequiredView(source, R.id.us_click_email, "method 'copyEmail'");
        this.emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyEmail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.phoneView.setOnClickListener(null);
            this.phoneView = null;
            this.phone2View.setOnClickListener(null);
            this.phone2View = null;
            this.emailView.setOnClickListener(null);
            this.emailView = null;
        }
    }
}
