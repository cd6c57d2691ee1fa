/*
 * Binds LoginFragment2's edit and text fields from its inflated layout and routes taps on the city
 * selector, loan-type selector and main button to its methods. unbind() undoes both and may run
 * only once, since a second call finds the target cleared and throws.
 */
package com.brideren.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class LoginFragment2_ViewBinding implements Unbinder {
    private LoginFragment2 target;

    /**
     * Kept only so unbind() can detach their listeners; the other bound views need no reference
     * here.
     */
    private View cityView;
    private View loanTypeView;
    private View commitView;

    @UiThread
    public LoginFragment2_ViewBinding(final LoginFragment2 target, View source) {
        this.target = target;

        // Shared by each view that is both a field and a click target, so it can be cast into the
        // field and then given its listener.
        View view;
        target.mEitPassNumber = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'mEitPassNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cityselect_login, "field 'mTxtCity' and method 'showCitySelect'");
        target.mTxtCity = Utils.castView(view, R.id.cityselect_login, "field 'mTxtCity'", TextView.class);
        cityView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run
        // showCitySelect twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showCitySelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.producttype_login, "field 'mTxtLoanType' and method 'selectTye'");
        target.mTxtLoanType = Utils.castView(view, R.id.producttype_login, "field 'mTxtLoanType'", TextView.class);
        loanTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.selectTye();
            }
        });
        target.mTxtTimeNumber = Utils.findRequiredViewAsType(source, R.id.login_add_timer, "field 'mTxtTimeNumber'", TextView.class);
        target.mEitPhone = Utils.findRequiredViewAsType(source, R.id.eit_login_phone, "field 'mEitPhone'", EditText.class);
        // Bound for its click only; no field on the target holds this view.
        view = Utils.findRequiredView(source, R.id.main_btn, "method 'commit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any repeat call trips the check above.
        this.target = null;

        target.mEitPassNumber = null;
        target.mTxtCity = null;
        target.mTxtLoanType = null;
        target.mTxtTimeNumber = null;
        target.mEitPhone = null;

        // Each listener holds the target, so it is removed to stop the views keeping the fragment
        // reachable.
        cityView.setOnClickListener(null);
        cityView = null;
        loanTypeView.setOnClickListener(null);
        loanTypeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
