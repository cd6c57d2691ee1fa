/*
 * Supplies GuidePresenter objects: create, newInstance and get each return a new instance, so
 * callers never share a presenter.
 */
package com.brideren.main;

import dagger.internal.Factory;

public final class MainPresenterFactory implements
        Factory<GuidePresenter> {
    private static final MainPresenterFactory INSTANCE = new MainPresenterFactory();

    public static GuidePresenter create() {
      return new GuidePresenter();
    }

    public GuidePresenter newInstance() {
      return new GuidePresenter();
    }

    @Override
    public GuidePresenter get() {
      return newInstance();
    }
  }
