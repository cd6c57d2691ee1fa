/*
 * Declares the injector type for ForgetPasswordActivity; its nested Builder takes the activity as
 * seed and then builds the injector.
 */
package com.brideren.di.injector;

import com.brideren.account.forgetpass.ForgetPasswordActivity;

public interface ForgetPasswordActivitySubcomponent extends dagger.android.AndroidInjector<ForgetPasswordActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<ForgetPasswordActivity> {
    }
}
