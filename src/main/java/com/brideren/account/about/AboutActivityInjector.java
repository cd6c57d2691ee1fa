package com.brideren.account.about;

import com.brideren.utils.CustomerServiceCaller;

public final class AboutActivityInjector {
    /**
     * Sets the field directly; initViews dereferences presenter.
     */
    public static void inject(AboutActivity instance, CustomerServiceCaller fieldValue) {
        instance.presenter = fieldValue;
    }
}
