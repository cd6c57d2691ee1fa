/*
 * Hands the presenter to the activity's package-visible field, which commit then uses.
 */
package com.brideren.account.opinion;

public final class PresenterInjector {
    public static void injectPresenter(OpinionFeedbackActivity activity, OpinionFeedbackPresenter presenter) {
        activity.presenter = presenter;
    }
}
