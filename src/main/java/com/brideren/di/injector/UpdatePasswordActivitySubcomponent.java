/*
 * Declares a Dagger Android injector type for UpdatePasswordActivity, with a nested
 * AndroidInjector.Builder subclass for building it.
 */
package com.brideren.di.injector;

import com.brideren.account.password.UpdatePasswordActivity;

import dagger.android.AndroidInjector;

public interface UpdatePasswordActivitySubcomponent extends AndroidInjector<UpdatePasswordActivity> {

    abstract class Builder extends AndroidInjector.Builder<UpdatePasswordActivity> {

    }
}
