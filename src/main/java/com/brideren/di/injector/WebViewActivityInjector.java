package com.brideren.di.injector;

import com.brideren.main.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivityInjector extends AndroidInjector<WebViewActivity> {

    /**
     * Left empty on purpose: AndroidInjector.Builder already declares the seed and build steps.
     */
    abstract class WebViewActivityInjectorBuilder extends AndroidInjector.Builder<WebViewActivity> {
    }
}
