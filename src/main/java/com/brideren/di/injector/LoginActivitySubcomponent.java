package com.brideren.di.injector;

import com.brideren.account.login.LoginActivity;

/**
 * Builder's concrete subclass is in DaggerApplicationComponent; build() fails without a
 * LoginActivity.
 */
public interface LoginActivitySubcomponent extends dagger.android.b<LoginActivity> {
    abstract class Builder extends dagger.android.b.a<LoginActivity> {
    }
}
