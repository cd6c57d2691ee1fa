/*
 * Declares the injector for SplashActivity, with a builder that takes the activity as seed first.
 */
package com.brideren.di.injector;

import com.brideren.main.launch.SplashActivity;

public interface SplashActivitySubcomponent extends dagger.android.AndroidInjector<SplashActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<SplashActivity> {
    }
}
