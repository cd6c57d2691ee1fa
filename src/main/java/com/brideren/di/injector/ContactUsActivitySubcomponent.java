/*
 * Declares the injector for ContactUsActivity, with a builder that takes the activity as seed
 * before building.
 */
package com.brideren.di.injector;

import com.brideren.account.about.ContactUsActivity;

public interface ContactUsActivitySubcomponent extends dagger.android.AndroidInjector<ContactUsActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<ContactUsActivity> {
    }
}
