/*
 * Lets other code replace BaseApplication's fragment injector by assigning its package-visible
 * field directly.
 */
package com.brideren.saasclient;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class InjectorInstaller {
    public static void setAndroidInjector(BaseApplication application, DispatchingAndroidInjector<Fragment> injector) {
        application.androidInjector = injector;
    }
}
