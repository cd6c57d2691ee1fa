/*
 * Binds MainActivity's four tab TextViews to their fields and click methods using Butter Knife.
 * The constructor finds each required view, checks that it is a TextView, stores it in the
 * activity, keeps its own reference and attaches a debouncing listener that calls the matching
 * click method. unbind reverses all of this exactly once: it clears the activity fields, removes
 * the listeners and drops the held views.
 */
package com.brideren.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MainActivity target;

    private View mainView;

    private View capitalView;

    private View shuaiDanView;

    private View myView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, with a message naming
        // the field and the method. castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.activity_main_maintext, "field 'mTxtMainBtn' and method 'clickMainBtn'");
        target.mTxtMainBtn = Utils.castView(view, R.id.activity_main_maintext, "field 'mTxtMainBtn'", TextView.class);
        mainView = view;
        // Butter Knife's debouncing listener ignores a repeat click that arrives before the
        // previous one has been handled, so a double tap runs showFragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMainBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_capital, "field 'mTxtCapitalBtn' and method 'clickCapitalBtn'");
        target.mTxtCapitalBtn = Utils.castView(view, R.id.activity_main_capital, "field 'mTxtCapitalBtn'", TextView.class);
        capitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCapitalBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_shuaidantext, "field 'mTxtShuaiDanBtn' and method 'clickSdBtn'");
        target.mTxtShuaiDanBtn = Utils.castView(view, R.id.activity_main_shuaidantext, "field 'mTxtShuaiDanBtn'", TextView.class);
        shuaiDanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSdBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_mytext, "field 'mTxtMyBtn' and method 'clickMyBtn'");
        target.mTxtMyBtn = Utils.castView(view, R.id.activity_main_mytext, "field 'mTxtMyBtn'", TextView.class);
        myView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMyBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtMainBtn = null;
        target.mTxtCapitalBtn = null;
        target.mTxtShuaiDanBtn = null;
        target.mTxtMyBtn = null;

        // Listeners are removed from the views this object kept, since the activity's fields are
        // already null at this point.
        mainView.setOnClickListener(null);
        mainView = null;
        capitalView.setOnClickListener(null);
        capitalView = null;
        shuaiDanView.setOnClickListener(null);
        shuaiDanView = null;
        myView.setOnClickListener(null);
        myView = null;
    }
}
