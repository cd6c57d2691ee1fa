/*
 * Declares the injector for ResetPasswrodActivity; its Builder is seeded with that activity before
 * it builds.
 */
package com.brideren.di.injector;

import com.brideren.account.forgetpass.ResetPasswrodActivity;

public interface ResetPasswordActivitySubcomponent extends dagger.android.AndroidInjector<ResetPasswrodActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<ResetPasswrodActivity> {
    }
}
