/*
 * Declares MainActivity's injector type and its builder, which is seeded with the activity before
 * building.
 */
package com.brideren.di.injector;

import com.brideren.main.MainActivity;

public interface MainActivitySubcomponent extends dagger.android.AndroidInjector<MainActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<MainActivity> {
    }
}
