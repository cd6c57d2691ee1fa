/*
 * Connects ShareActivity to its layout. The constructor finds the share-count, title and QR views
 * and five clickable views in the given root, assigns the views to the activity's package-visible
 * fields and routes each click to its handler. unbind clears every field and listener that the
 * constructor set.
 */
package com.brideren.account.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View viewAboutClickPhone;
    private View viewRightTitle;
    private View viewShareClick3;
    private View viewShareClick2;
    private View viewShareClicklayout1;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtshare_number = Utils.findRequiredViewAsType(source, R.id.share_number, "field 'mTxtshare_number'", TextView.class);
        // right_title is both a field and a click target, so it is looked up once and then cast.
        // castView throws, naming the description, if that view is not a TextView.
        view = Utils.findRequiredView(source, R.id.right_title, "field 'mTxtRighttitle' and method 'record'");
        target.mTxtRighttitle = Utils.castView(view, R.id.right_title, "field 'mTxtRighttitle'", TextView.class);
        viewRightTitle = view;
        // Debounced listeners keep a fast double tap from running a handler twice in a row. This
        // matters because each share handler may start a network request or build a poster.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.record();
            }
        });
        target.mImgZxing = Utils.findRequiredViewAsType(source, R.id.share_zxingimg, "field 'mImgZxing'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.about_click_phone, "method 'call'");
        viewAboutClickPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_clicklayout1, "method 'share'");
        viewShareClicklayout1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_click2, "method 'sharePYQ'");
        viewShareClick2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sharePYQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_click3, "method 'shareqq'");
        viewShareClick3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareqq();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind throws; afterwards the activity's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtshare_number = null;
        target.mTxtRighttitle = null;
        target.mImgZxing = null;

        // Each listener is removed before its reference is dropped, so a view that is still
        // attached cannot call back into a destroyed activity.
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewAboutClickPhone.setOnClickListener(null);
        viewAboutClickPhone = null;
        viewShareClicklayout1.setOnClickListener(null);
        viewShareClicklayout1 = null;
        viewShareClick2.setOnClickListener(null);
        viewShareClick2 = null;
        viewShareClick3.setOnClickListener(null);
        viewShareClick3 = null;
    }
}
