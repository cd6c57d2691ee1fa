package com.brideren.account.opinion;

public final class OpinionFeedbackPresenterFactory implements dagger.internal.Factory<OpinionFeedbackPresenter> {
    private static final OpinionFeedbackPresenterFactory instance = new OpinionFeedbackPresenterFactory();

    /**
     * Returns a new presenter on every call. get() and newInstance() do the same, and nothing is
     * cached.
     */
    public OpinionFeedbackPresenter createPresenter() {
        return new OpinionFeedbackPresenter();
    }

    public static OpinionFeedbackPresenter newInstance() {
        return new OpinionFeedbackPresenter();
    }

    @Override
    public OpinionFeedbackPresenter get() {
        return createPresenter();
    }
}
