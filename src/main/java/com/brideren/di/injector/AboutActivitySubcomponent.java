/*
 * Declares the injector type for AboutActivity, whose builder is seeded with the activity before
 * building.
 */
package com.brideren.di.injector;

import com.brideren.account.about.AboutActivity;

public interface AboutActivitySubcomponent extends dagger.android.AndroidInjector<AboutActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<AboutActivity> {
    }
}
