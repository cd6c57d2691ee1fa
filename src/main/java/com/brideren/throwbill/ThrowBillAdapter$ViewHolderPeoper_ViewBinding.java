/*
 * Wires the nine text views of one list row into a ViewHolderPeoper. The constructor looks each
 * one up in the row view by id, casts it and stores it on the holder, and unbind sets those fields
 * back to null. findRequiredViewAsType throws if an id is absent from the layout or the view is
 * not a TextView, so the row layout must keep all of these ids.
 */
package com.brideren.throwbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class ThrowBillAdapter$ViewHolderPeoper_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null marks a binding that has already been
   * released.
   */
  private ThrowBillAdapter.ViewHolderPeoper target;

  @UiThread
  public ThrowBillAdapter$ViewHolderPeoper_ViewBinding(ThrowBillAdapter.ViewHolderPeoper target,
                                                       View source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the view is missing or has the
    // wrong type.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.adapter_product_date, "field 'mTxtDate'", TextView.class);
    target.mTxtRate = Utils.findRequiredViewAsType(source, R.id.adapter_product_rate, "field 'mTxtRate'", TextView.class);
    target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.product_number, "field 'mTxtNumber'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.adapter_product_sd_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.throwbill_city, "field 'mTxtCity'", TextView.class);
    target.mTxtDateNew = Utils.findRequiredViewAsType(source, R.id.throwbill_datenew, "field 'mTxtDateNew'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.adapter_product_date_text, "field 'mTxtType'", TextView.class);
    target.mTxtmain_btn = Utils.findRequiredViewAsType(source, R.id.main_btn, "field 'mTxtmain_btn'", TextView.class);
    target.mTxtState = Utils.findRequiredViewAsType(source, R.id.adapter_product_rate_text, "field 'mTxtState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThrowBillAdapter.ViewHolderPeoper target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.mTxtRate = null;
    target.mTxtNumber = null;
    target.mTxtTitle = null;
    target.mTxtCity = null;
    target.mTxtDateNew = null;
    target.mTxtType = null;
    target.mTxtmain_btn = null;
    target.mTxtState = null;
  }
}
