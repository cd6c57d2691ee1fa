/*
 * Declares the injector for ShareActivity, with a builder that takes the activity as seed first.
 */
package com.brideren.di.injector;

import com.brideren.account.share.ShareActivity;

public interface ShareActivitySubcomponent extends dagger.android.AndroidInjector<ShareActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<ShareActivity> {
    }
}
