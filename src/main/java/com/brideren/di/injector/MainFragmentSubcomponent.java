/*
 * Declares the injector for MainFragment, built from a builder seeded with the fragment.
 */
package com.brideren.di.injector;

import com.brideren.main.MainFragment;

public interface MainFragmentSubcomponent extends dagger.android.AndroidInjector<MainFragment> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<MainFragment> {
    }
}
