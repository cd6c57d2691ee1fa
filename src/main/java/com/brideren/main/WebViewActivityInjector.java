package com.brideren.main;

import com.brideren.utils.CustomerServiceCaller;

public final class WebViewActivityInjector {

    public static void injectCallHelper(WebViewActivity astInstance, CustomerServiceCaller value) {
        astInstance.callHelper = value;
    }
}
