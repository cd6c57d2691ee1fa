package com.brideren.account.about;

import com.brideren.utils.CustomerServiceCaller;

public final class ContactUsActivityInjector {
    /**
     * Sets the field directly; initViews dereferences phoneCaller.
     */
    public static void inject(ContactUsActivity instance, CustomerServiceCaller fieldValue) {
        instance.phoneCaller = fieldValue;
    }
}
