/*
 * Builds MyFragment instances, taking a presenter from the provider on each get() or
 * createFragment(). newInstance() skips that, leaving presenter null until initData creates one.
 */
package com.brideren.account.my;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for injecting a presenter into a fragment.
 * <p>
 * 生成PresenterFragment的工厂类.
 * <p>
 */
public final class MyFragmentFactory implements Factory<MyFragment> {
    private Provider<MyPresenter> presenterProvider;

    public MyFragmentFactory(Provider<MyPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Each call asks the provider again, so whether fragments share a presenter depends on that
     * provider.
     */
    public MyFragment createFragment() {
        MyFragment instance = new MyFragment();
        MyFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }
    
    @Override public MyFragment get() {
        return createFragment();
    }
}
