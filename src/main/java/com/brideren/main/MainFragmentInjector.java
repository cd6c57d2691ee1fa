package com.brideren.main;

public final class MainFragmentInjector {

    public static void injectPresenter(MainFragment astInstance, GuidePresenter value) {
        astInstance.presenter = value;
    }
}
