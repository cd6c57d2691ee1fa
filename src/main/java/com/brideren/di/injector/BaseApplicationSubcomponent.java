/*
 * Declares the application-level injector, whose builder must receive the BaseApplication before
 * build().
 */
package com.brideren.di.injector;

import com.brideren.saasclient.BaseApplication;

public interface BaseApplicationSubcomponent extends dagger.android.AndroidInjector<BaseApplication> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<BaseApplication> {
    }
}
