/*
 * Exposes three methods to page JavaScript, each acting on the hosting Activity or on shared
 * application state. backSuperView finishes the Activity for an empty argument and otherwise
 * passes the number to the listener. refreshThrowbill flags a reload, stores the channel and
 * finishes only for channel "0". savePhone records the new phone number and finishes.
 */
package com.brideren.main;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.StringUtil;

public class JsBridge {

    interface CallListener {
        void onCallRequested(String mobile);
    }

    private Activity activity;
    private CallListener callback;

    JsBridge(Activity activity, CallListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void backSuperView(String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            activity.finish();
        } else {
            callback.onCallRequested(mobile);
        }
    }

    @JavascriptInterface
    public void refreshThrowbill(String channel) {
        BaseApplication.getInstance().throwBillReloadRequested = true;
        BaseApplication.getInstance().channel = channel;
        if (channel.equals("0")) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void savePhone(String phone) {
        BaseApplication.getInstance().setPhoneChanged(true);
        BaseApplication.getInstance().newPhone = phone;
        activity.finish();
    }
}
