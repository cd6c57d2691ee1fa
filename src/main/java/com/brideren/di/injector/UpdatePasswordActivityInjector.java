package com.brideren.di.injector;

import com.brideren.account.password.UpdatePasswordActivity;

import dagger.android.AndroidInjector;

public interface UpdatePasswordActivityInjector extends AndroidInjector<UpdatePasswordActivity> {

    /**
     * Left empty on purpose: AndroidInjector.Builder already declares the seed and build steps.
     */
    abstract class UpdatePasswordActivityInjectorBuilder extends AndroidInjector.Builder<UpdatePasswordActivity> {

    }
}
