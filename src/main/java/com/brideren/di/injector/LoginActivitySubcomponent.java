/*
 * Declares the injector for LoginActivity, with a builder that takes the activity as seed before
 * building.
 */
package com.brideren.di.injector;

import com.brideren.account.login.LoginActivity;

public interface LoginActivitySubcomponent extends dagger.android.AndroidInjector<LoginActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<LoginActivity> {
    }
}
