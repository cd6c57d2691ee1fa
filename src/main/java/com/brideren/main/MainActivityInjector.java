/*
 * Assigns the supplied fragments and DataPresenter directly into MainActivity's fields, with one
 * static setter per field and no null checks. Callers choose which setters to invoke and in what
 * order, so any field whose setter is not called keeps its previous value.
 */
package com.brideren.main;

import com.brideren.account.my.MyFragment;
import com.brideren.product.ProductFragment;
import com.brideren.throwbill.ThrowBillFragment;

public final class MainActivityInjector {

    public static void injectMyFragment(MainActivity instance, MyFragment value) {
        instance.myFragment = value;
    }

    public static void injectMainFragment(MainActivity instance, MainFragment value) {
        instance.mainFragment = value;
    }

    public static void injectDataPresenter(MainActivity instance, DataPresenter value) {
        instance.presenter = value;
    }

    public static void injectProductFragment(MainActivity instance, ProductFragment value) {
        instance.productFragment = value;
    }

    public static void injectThrowBillFragment(MainActivity instance, ThrowBillFragment value) {
        instance.throwBillFragment = value;
    }
}
