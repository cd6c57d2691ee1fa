package com.brideren.main;

import com.brideren.account.my.MyFragment;
import com.brideren.product.ProductFragment;
import com.brideren.throwbill.ThrowBillFragment;

public final class MainActivityInjector {

    public static void injectMyFragment(MainActivity astInstance, MyFragment value) {
        astInstance.myFragment = value;
    }

    public static void injectMainFragment(MainActivity astInstance, MainFragment value) {
        astInstance.mainFragment = value;
    }

    public static void injectDataPresenter(MainActivity astInstance, DataPresenter value) {
        astInstance.presenter = value;
    }

    public static void injectProductFragment(MainActivity astInstance, ProductFragment value) {
        astInstance.productFragment = value;
    }

    public static void injectThrowBillFragment(MainActivity astInstance, ThrowBillFragment value) {
        astInstance.throwBillFragment = value;
    }
}
