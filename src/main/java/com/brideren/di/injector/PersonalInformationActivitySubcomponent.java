/*
 * Declares the injector type for PersonalInformationActivity; its nested Builder must be seeded
 * with that activity and then builds the injector.
 */
package com.brideren.di.injector;

import com.brideren.account.information.PersonalInformationActivity;

public interface PersonalInformationActivitySubcomponent extends dagger.android.AndroidInjector<PersonalInformationActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<PersonalInformationActivity> {
    }
}
