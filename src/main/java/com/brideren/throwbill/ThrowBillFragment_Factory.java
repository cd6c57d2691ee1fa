/*
 * Builds a ThrowBillFragment through its no-arg constructor, then hands it the repository from the
 * provider through ThrowBillFragment_MembersInjector. Each get call makes a new fragment and asks
 * the provider again.
 */
package com.brideren.throwbill;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThrowBillFragment_Factory implements Factory<ThrowBillFragment> {
  private Provider<ThrowBillRepository> presenterProvider;

  public ThrowBillFragment_Factory(Provider<ThrowBillRepository> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static ThrowBillFragment newFragment() {
    return new ThrowBillFragment();
  }

  public ThrowBillFragment createInstance() {
    ThrowBillFragment instance = newFragment();
    // Because initData creates a repository only when presenter is null, this injected one is the
    // one used.
    ThrowBillFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public ThrowBillFragment get() {
    return createInstance();
  }
}
