/*
 * Sets ProductFragment's package-visible presenter field, so initData does not create its own.
 */
package com.brideren.product;

public final class ProductFragmentInjector {
    public static void injectPresenter(ProductFragment fragment, ProductPresenter presenter) {
        fragment.presenter = presenter;
    }
}
