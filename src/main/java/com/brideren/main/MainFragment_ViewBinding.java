/*
 * Connects MainFragment's annotated fields and click methods to views in its inflated layout, and
 * disconnects them again. The constructor looks up five views by id and assigns them to the
 * fragment's fields, then finds four clickable views and gives each a debounced listener that
 * calls the matching fragment method. unbind reverses both steps and may run once. A missing view
 * or wrong type makes the lookup throw, naming the field or method in the message.
 */
package com.brideren.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;
import com.brideren.view.CarouselView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private MainFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View queryView;
    private View zhzView;
    private View zkhView;
    private View zzpView;
    /**
     * Runs on the UI thread with source being the fragment's root view, so all the lookups below
     * search that hierarchy.
     */
    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // The description string is used only in the exception thrown when the view is missing or
        // of the wrong type.
        target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.mainactivity_rellheaderview, "field 'mCarouselView'", CarouselView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLayoutGuide1 = Utils.findRequiredViewAsType(source, R.id.main_guide, "field 'mLayoutGuide1'", LinearLayout.class);
        target.mLayoutGuide2 = Utils.findRequiredViewAsType(source, R.id.main_guide2, "field 'mLayoutGuide2'", LinearLayout.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mainnew_title, "field 'mTxtTitle'", TextView.class);
        queryView = Utils.findRequiredView(source, R.id.query, "method 'query'");
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables on the
        // main thread, so a quick double tap calls the fragment method once.
        queryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.query();
            }
        });

        zhzView = Utils.findRequiredView(source, R.id.main_fragment_zhz, "method 'zhz'");
        zhzView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.zhz();
            }
        });

        zkhView = Utils.findRequiredView(source, R.id.zkh, "method 'zkh'");
        zkhView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.zkh();
            }
        });

        zzpView = Utils.findRequiredView(source, R.id.zzp, "method 'zzp'");
        zzpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.zzp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCarouselView = null;
        target.swipeRefreshLayout = null;
        target.mLayoutGuide1 = null;
        target.mLayoutGuide2 = null;
        target.mTxtTitle = null;

        // Removing the listeners stops the views from keeping references to the fragment after it
        // is unbound.
        queryView.setOnClickListener(null);
        queryView = null;
        zhzView.setOnClickListener(null);
        zhzView = null;
        zkhView.setOnClickListener(null);
        zkhView = null;
        zzpView.setOnClickListener(null);
        zzpView = null;
    }
}
