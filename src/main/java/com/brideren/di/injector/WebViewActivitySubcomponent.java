/*
 * Declares a Dagger Android injector type for WebViewActivity, with a nested
 * AndroidInjector.Builder subclass.
 */
package com.brideren.di.injector;

import com.brideren.main.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

    abstract class Builder extends AndroidInjector.Builder<WebViewActivity> {
    }
}
