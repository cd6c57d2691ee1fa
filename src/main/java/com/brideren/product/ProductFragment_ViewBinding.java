/*
 * Binds the fragment's recycler view, back image, title and no-data layout by resource id, and
 * nulls them on unbind. A second unbind throws IllegalStateException. Binding must happen before
 * initData and the list updates use these fields.
 */
package com.brideren.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brideren.saasclient.R;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  @UiThread
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.mRcyView = Utils.findRequiredViewAsType(source, R.id.productRecyclerview, "field 'mRcyView'", XRecyclerView.class);
    target.mimgReturn = Utils.findRequiredViewAsType(source, R.id.returnmain, "field 'mimgReturn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mImgNoData = Utils.findRequiredViewAsType(source, R.id.fragment_product_img, "field 'mImgNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyView = null;
    target.mimgReturn = null;
    target.title = null;
    target.mImgNoData = null;
  }
}
