/*
 * Butter Knife binding that fills the five view fields of ForgetPasswordActivity and wires
 * debounced clicks to send, next and resetOk. The three clickable views are kept so unbind can
 * detach their listeners. unbind also nulls every bound field and throws if it runs twice.
 */
package com.brideren.account.forgetpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;
    private View sendView;
    private View nextView;
    private View resetOkView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;
        target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.countdown_number, "field 'mTxtNumber'", TextView.class);
        // The resend text is both a bound field and the send button, so it is found once and then
        // cast with castView rather than looked up twice. The description names both uses for the
        // error message thrown if the view is missing.
        View view = Utils.findRequiredView(source, R.id.forget_reset_sendtext, "field 'mTxtCountText' and method 'send'");
        target.mTxtCountText = Utils.castView(view, R.id.forget_reset_sendtext, "field 'mTxtCountText'", TextView.class);
        this.sendView = view;
        // Debouncing stops a quick double tap from firing two verification-code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.mTxtPassCode = Utils.findRequiredViewAsType(source, R.id.pass_new2, "field 'mTxtPassCode'", TextView.class);
        target.mTxtResetPass = Utils.findRequiredViewAsType(source, R.id.forget_resetpassword, "field 'mTxtResetPass'", EditText.class);
        target.mEitPassReset2 = Utils.findRequiredViewAsType(source, R.id.forget_resetpassword2, "field 'mEitPassReset2'", EditText.class);
        // These bindings are for methods only: next and resetOk are reached through these views,
        // but no field on the activity holds them.
        view = Utils.findRequiredView(source, R.id.forget_btn, "method 'next'");
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_ok_btn_reset, "method 'resetOk'");
        this.resetOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local first lets the activity's fields be cleared after this.target
        // is nulled.
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtNumber = null;
            target.mTxtCountText = null;
            target.mTxtPassCode = null;
            target.mTxtResetPass = null;
            target.mEitPassReset2 = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.resetOkView.setOnClickListener(null);
            this.resetOkView = null;
        }
    }
}
