package com.brideren.account.about;

import com.brideren.utils.CustomerServiceCaller;

public final class AboutActivityInjector {
    /**
     * Sets the field directly; initViews dereferences phoneCaller.
     */
    public static void inject(AboutActivity instance, CustomerServiceCaller fieldValue) {
        instance.phoneCaller = fieldValue;
    }
}
