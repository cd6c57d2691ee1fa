package com.brideren.di.injector;

import com.brideren.account.forgetpass.ResetPasswrodActivity;

/**
 * This is typed on ResetPasswrodActivity, the spelling that the component's map key also uses.
 */
public interface ResetPasswordActivitySubcomponent extends dagger.android.b<ResetPasswrodActivity> {
    abstract class Builder extends dagger.android.b.a<ResetPasswrodActivity> {
    }
}
