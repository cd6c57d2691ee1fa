/*
 * Stores the given CustomerServiceCaller in WebViewActivity's callHelper field, which every
 * phone-call path there uses.
 */
package com.brideren.main;

import com.brideren.utils.CustomerServiceCaller;

public final class WebViewActivityInjector {

    public static void injectCallHelper(WebViewActivity instance, CustomerServiceCaller value) {
        instance.callHelper = value;
    }
}
