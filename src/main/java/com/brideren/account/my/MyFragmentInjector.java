/*
 * Sets a fragment's presenter field directly; MyFragmentFactory calls it after creating the
 * fragment.
 */
package com.brideren.account.my;

public final class MyFragmentInjector {
    public static void injectPresenter(MyFragment instance, MyPresenter presenter) {
        instance.presenter = presenter;
    }
}
