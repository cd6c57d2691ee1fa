/*
 * Butter Knife binding for AboutActivity: the constructor finds the about_click_phone TextView in
 * the given view and stores it in phoneText, and unbind clears it again. findRequiredViewAsType
 * throws if the view is missing or has another type. A second unbind throws because target is
 * already null.
 */
package com.brideren.account.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View view) {
        this.target = target;
        target.phoneText = Utils.findRequiredViewAsType(view, R.id.about_click_phone, "field 'phoneText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.phoneText = null;
        }
    }
}
