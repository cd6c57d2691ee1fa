package com.brideren.main;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.StringUtil;

public class JsBridge {

    interface BackListener {
        void onBackRequested(String mobile);
    }

    private Activity activity;
    private BackListener callback;

    JsBridge(Activity activity, BackListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void backSuperView(String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            activity.finish();
        } else {
            callback.onBackRequested(mobile);
        }
    }

    @JavascriptInterface
    public void refreshThrowbill(String channel) {
        BaseApplication.getInstance().debuggable = true;
        BaseApplication.getInstance().channel = channel;
        if (channel.equals("0")) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void savePhone(String phone) {
        BaseApplication.getInstance().setAgreedToTerms(true);
        BaseApplication.getInstance().deviceId = phone;
        activity.finish();
    }
}
