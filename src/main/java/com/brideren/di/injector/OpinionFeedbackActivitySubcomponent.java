/*
 * Declares the injector type for OpinionFeedbackActivity; its nested Builder takes the activity as
 * seed and then builds the injector.
 */
package com.brideren.di.injector;

import com.brideren.account.opinion.OpinionFeedbackActivity;

public interface OpinionFeedbackActivitySubcomponent extends dagger.android.AndroidInjector<OpinionFeedbackActivity> {
    abstract class Builder extends dagger.android.AndroidInjector.Builder<OpinionFeedbackActivity> {
    }
}
