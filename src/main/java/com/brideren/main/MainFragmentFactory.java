/*
 * Builds MainFragment instances for Dagger injection. get delegates to newInstance, which takes a
 * fresh GuidePresenter from the provider and injects it. The static create does no injection at
 * all.
 */
package com.brideren.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentFactory implements Factory<MainFragment> {
    private Provider<GuidePresenter> presenterProvider;

    public MainFragmentFactory(Provider<GuidePresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
    }

    public static MainFragment create() {
      return new MainFragment();
    }

    public MainFragment newInstance() {
      MainFragment instance = new MainFragment();
      MainFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public MainFragment get() {
      return newInstance();
    }
  }
