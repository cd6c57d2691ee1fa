/*
 * Binds MyFragment's six view fields from the inflated layout and connects eleven clickable views
 * to its navigation, profile and update-check methods; unbind() reverses both. Only the
 * user_header view is both a field and a click target, while the other ten are kept only so their
 * listeners can be removed. The constructor must run before initData, which uses the swipe layout,
 * and unbind() may run only once.
 */
package com.brideren.account.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what the repeat-call check tests.
     */
    private MyFragment target;

    /**
     * Each stored view is a click target, kept so unbind() can detach its listener.
     */
    private View headerView;
    private View aboutView;
    private View contactUsView;
    private View shareView;
    private View selfInfoView;
    private View feedbackView;
    private View versionView;
    private View rechargeView;
    private View applyView;
    private View customerView;
    private View selectView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Shared by each binding step, so the header can be cast into its field and then given its
        // listener.
        View view;
        // MyFragment.refreshIfNeeded treats this field being null as views not yet bound, so
        // binding it is what lets reloads run at once.
        target.mTxtuser_orderScoreTotal = Utils.findRequiredViewAsType(source, R.id.user_ordernumber, "field 'mTxtuser_orderScoreTotal'", TextView.class);
        target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mTxtVersion'", TextView.class);
        target.mTxtsaleOrderCount = Utils.findRequiredViewAsType(source, R.id.user_amountSum, "field 'mTxtsaleOrderCount'", TextView.class);
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.myphone, "field 'mTxtPhone'", TextView.class);
        // One lookup serves both the mImgHeader field and the informationTo click.
        view = Utils.findRequiredView(source, R.id.user_header, "field 'mImgHeader' and method 'informationTo'");
        target.mImgHeader = Utils.castView(view, R.id.user_header, "field 'mImgHeader'", ImageView.class);
        headerView = view;
        // Each listener is debounced, so rapid repeat taps are dropped rather than opening a
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.informationTo();
            }
        });
        // initSwipeRefresh dereferences this field, so it must be bound before initData runs.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.qdjl, "method 'abouatTo'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.abouatTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.xxzx, "method 'usTo'");
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.usTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.myorder, "method 'shareTo'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.shareTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.selfinfo, "method 'noobTo'");
        selfInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.noobTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.yjfk, "method 'ideaFeedbackTo'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.ideaFeedbackTo();
            }
        });
        // checkVersionUpdate returns early when the fragment has no host activity.
        view = Utils.findRequiredView(source, R.id.jcgx, "method 'checkVersionUpdate'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.checkVersionUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge, "method 'recharge'");
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.recharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.getmonkey, "method 'apply'");
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.apply();
            }
        });
        view = Utils.findRequiredView(source, R.id.bankcard, "method 'customer'");
        customerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.customer();
            }
        });
        view = Utils.findRequiredView(source, R.id.record_click, "method 'select'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.select();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // A second call finds the target cleared and throws instead of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any repeat call trips the check above.
        this.target = null;

        // Nulling this makes later refreshIfNeeded calls defer their reload until views are bound
        // again.
        target.mTxtuser_orderScoreTotal = null;
        target.mTxtVersion = null;
        target.mTxtsaleOrderCount = null;
        target.mTxtPhone = null;
        target.mImgHeader = null;
        target.swipeRefreshLayout = null;

        // Every listener holds the target, so each is removed to stop the views keeping the
        // fragment reachable.
        headerView.setOnClickListener(null);
        headerView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        selfInfoView.setOnClickListener(null);
        selfInfoView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        customerView.setOnClickListener(null);
        customerView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
