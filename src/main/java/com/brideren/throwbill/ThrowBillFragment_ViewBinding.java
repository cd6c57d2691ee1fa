/*
 * Connects ThrowBillFragment's annotated fields and click methods to its layout. The constructor
 * finds each view by id, casts it and sets it on the fragment. It routes right_title clicks to
 * myListToWebView and product_fb clicks to fb through debouncing listeners. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.brideren.throwbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brideren.saasclient.R;

public class ThrowBillFragment_ViewBinding implements Unbinder {
  private ThrowBillFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View rightTitleView;

  private View productFbView;

  @UiThread
  public ThrowBillFragment_ViewBinding(final ThrowBillFragment target, View source) {
    this.target = target;

    target.mRcyView = Utils.findRequiredViewAsType(source, R.id.fragment_throwbill_recyview, "field 'mRcyView'", XRecyclerView.class);
    target.mimgReturn = Utils.findRequiredViewAsType(source, R.id.returnmain, "field 'mimgReturn'", ImageView.class);
    View view;
    // right_title is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'mTxtRighttitle' and method 'myListToWebView'");
    target.mTxtRighttitle = Utils.castView(view, R.id.right_title, "field 'mTxtRighttitle'", TextView.class);
    rightTitleView = view;
    // A DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myListToWebView();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mImgNoData = Utils.findRequiredViewAsType(source, R.id.fragment_throwbill_img, "field 'mImgNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.product_fb, "method 'fb'");
    productFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThrowBillFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyView = null;
    target.mimgReturn = null;
    target.mTxtRighttitle = null;
    target.title = null;
    target.mImgNoData = null;

    // Removing the listeners drops their references to the fragment.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    productFbView.setOnClickListener(null);
    productFbView = null;
  }
}
