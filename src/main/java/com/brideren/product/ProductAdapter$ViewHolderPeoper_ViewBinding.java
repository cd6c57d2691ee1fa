/*
 * Binds the eight views of a product row to ViewHolderPeoper fields by resource id and clears them
 * on unbind. The constructor runs on the UI thread with the row's inflated view.
 * findRequiredViewAsType fails if an id is missing or has the wrong type, naming the field in its
 * message. unbind works once per binding; a second call throws IllegalStateException.
 */
package com.brideren.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ProductAdapter$ViewHolderPeoper_ViewBinding implements Unbinder {
  private ProductAdapter.ViewHolderPeoper target;

  @UiThread
  public ProductAdapter$ViewHolderPeoper_ViewBinding(ProductAdapter.ViewHolderPeoper target, View source) {
    this.target = target;

    // Each id pairs with the same field as in ViewHolderPeoper's @BindView annotations, so a
    // layout change must keep both in step.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.adapter_product_date, "field 'mTxtDate'", TextView.class);
    target.mTxtRate = Utils.findRequiredViewAsType(source, R.id.adapter_product_rate, "field 'mTxtRate'", TextView.class);
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.product_number, "field 'mTxtNumber'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.adapter_product_sd_title, "field 'mTxtTitle'", TextView.class);
    target.mBtnDetails = Utils.findRequiredViewAsType(source, R.id.adapter_product_date_text, "field 'mBtnDetails'", TextView.class);
    target.mVisibleLayout1 = Utils.findRequiredViewAsType(source, R.id.adapter_product_algin1text_visiblelayout1, "field 'mVisibleLayout1'", LinearLayout.class);
    target.mTxtBzj = Utils.findRequiredViewAsType(source, R.id.adapter_product_has_bzj, "field 'mTxtBzj'", TextView.class);
    target.mVisibleLayout2 = Utils.findRequiredViewAsType(source, R.id.adapter_product_algin1text_visiblelayout2, "field 'mVisibleLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.ViewHolderPeoper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // nulling fields twice.
    this.target = null;

    target.mTxtDate = null;
    target.mTxtRate = null;
    target.mTxtNumber = null;
    target.mTxtTitle = null;
    target.mBtnDetails = null;
    target.mVisibleLayout1 = null;
    target.mTxtBzj = null;
    target.mVisibleLayout2 = null;
  }
}
