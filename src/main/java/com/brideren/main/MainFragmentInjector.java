/*
 * Sets MainFragment's presenter field to the given GuidePresenter.
 */
package com.brideren.main;

public final class MainFragmentInjector {

    public static void injectPresenter(MainFragment instance, GuidePresenter value) {
        instance.presenter = value;
    }
}
