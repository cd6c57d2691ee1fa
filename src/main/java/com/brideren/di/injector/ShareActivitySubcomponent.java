package com.brideren.di.injector;

import com.brideren.account.share.ShareActivity;

/**
 * Builder's concrete subclass is in DaggerApplicationComponent; build() fails without a
 * ShareActivity.
 */
public interface ShareActivitySubcomponent extends dagger.android.b<ShareActivity> {
    abstract class Builder extends dagger.android.b.a<ShareActivity> {
    }
}
