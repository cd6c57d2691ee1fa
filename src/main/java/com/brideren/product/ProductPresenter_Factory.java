/*
 * Factory for ProductPresenter: create and get each return a new, unattached presenter.
 */
package com.brideren.product;

import dagger.internal.Factory;

public final class ProductPresenter_Factory implements Factory<ProductPresenter> {

  private static final ProductPresenter_Factory INSTANCE = new ProductPresenter_Factory();

  public static ProductPresenter create() {
    return new ProductPresenter();
  }

  @Override
  public ProductPresenter get() {
    return new ProductPresenter();
  }

}
