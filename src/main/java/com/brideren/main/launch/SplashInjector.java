/*
 * Sets SplashActivity's package-visible presenter field directly.
 */
package com.brideren.main.launch;

public final class SplashInjector {
    public static void injectPresenter(SplashActivity activity, SplashPresenter presenter) {
        activity.presenter = presenter;
    }
}
