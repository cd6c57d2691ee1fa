/*
 * Sets the fragment's package-private presenter field directly, so initData will not create its
 * own.
 */
package com.brideren.throwbill;

public final class ThrowBillFragment_MembersInjector {

  public static void injectPresenter(ThrowBillFragment instance, ThrowBillRepository presenter) {
    instance.presenter = presenter;
  }
}
