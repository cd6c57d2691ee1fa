/*
 * Returns a new MyPresenter from every get(), createPresenter() or newInstance() call, so callers
 * never receive the same presenter twice.
 */
package com.brideren.account.my;

import dagger.internal.Factory;

public final class MyPresenterFactory implements Factory<MyPresenter> {
  private static final MyPresenterFactory INSTANCE = new MyPresenterFactory();

  public static MyPresenter newInstance() {
    return new MyPresenter();
  }

  public MyPresenter createPresenter() {
    return new MyPresenter();
  }

  @Override
  public MyPresenter get() {
    return createPresenter();
  }
}
