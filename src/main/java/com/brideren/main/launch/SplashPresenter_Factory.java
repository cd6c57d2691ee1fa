/*
 * Dagger-style factory for SplashPresenter. Both create and get build a new, unattached presenter
 * on each call, so no two callers share one.
 */
package com.brideren.main.launch;

import dagger.internal.Factory;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {

    private static final SplashPresenter_Factory INSTANCE = new SplashPresenter_Factory();

    public static SplashPresenter create() {
        return new SplashPresenter();
    }

    @Override
    public SplashPresenter get() {
        return new SplashPresenter();
    }

}
