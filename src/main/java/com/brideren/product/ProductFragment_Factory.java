/*
 * Dagger-style factory for ProductFragment. get builds a fragment and injects a presenter from the
 * provider. The static create returns one with no presenter, leaving initData to make one.
 */
package com.brideren.product;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductFragment_Factory implements Factory<ProductFragment> {
  private Provider<ProductPresenter> presenterProvider;

  public ProductFragment_Factory(Provider<ProductPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static ProductFragment create() {
    return new ProductFragment();
  }

  @Override public ProductFragment get() {
    ProductFragment instance = new ProductFragment();
    ProductFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }
}
