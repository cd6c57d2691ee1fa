/*
 * Holds the 60-second resend countdown and issues the three recovery requests: send a code, check
 * a code, and save a new password. Each request first checks the network; with no network it
 * reports an error through the given callback instead of calling the API. Otherwise it builds the
 * call with the stored token and hands it to ApiCallHandler. The countdown reports to a single
 * CountDownListener set through setCallback.
 */
package com.brideren.account.forgetpass;

import android.content.Context;
import android.os.CountDownTimer;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class VerifyCodeManager {
    private CountDownContract.CountDownListener callback;
    /**
     * Ticks every second for 60 seconds. The listener gets millisUntilFinished divided by 1000, so
     * 59400 ms left is reported as 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            VerifyCodeManager.this.callback.onCountdownFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            VerifyCodeManager.this.callback.onTick(millisUntilFinished / 1000L);
        }
    };

    VerifyCodeManager() {
    }

    public void startCountdown() {
        // setCallback must already have run, because both timer callbacks dereference callback.
        this.timer.start();
    }

    public void setCallback(CountDownContract.CountDownListener callback) {
        this.callback = callback;
    }

    public void sendVerifyCode(ApiCallHandler.ResultCallback callback, Context context, String phone) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().getVerifyCode((String) SpUtils.getValue(context, "TOKEN", ""), phone, "2", "")).setLoading(true, "").setCallback(callback).execute();
        }
    }

    public void verifyCode(ApiCallHandler.ResultCallback callback, Context context, String phone, String checkCode) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().checkVerifyCode((String) SpUtils.getValue(context, "TOKEN", ""), phone, checkCode)).setLoading(true, "").setCallback(callback).execute();
        }
    }

    public void resetPassword(ApiCallHandler.ResultCallback callback, Context context, String phone, String password) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            // The password goes through EncryptUtil.encrypt before it is sent; the phone is sent
            // as given.
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().resetSave((String) SpUtils.getValue(context, "TOKEN", ""), phone, EncryptUtil.encrypt(password))).setLoading(true, "").setCallback(callback).execute();
        }
    }
}
