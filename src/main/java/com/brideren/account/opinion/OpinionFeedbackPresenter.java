/*
 * Sends the feedback form to the API. submit checks network availability, then builds the
 * submitFeedback call, runs it through ApiCallHandler with loading enabled, and reports the result
 * to the given callback, which is the activity.
 */
package com.brideren.account.opinion;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;

public class OpinionFeedbackPresenter {
    OpinionFeedbackPresenter(){ }
    public void submit(ApiCallHandler.ResultCallback callback, Context context, String filePath1, String filePath2, String filePath3, String filePath4, String isAnonymous, String remark, String token)
    {
        // When offline, the error is reported through onError with a null throwable, and no
        // request is made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
            return;
        }
        // The four image URLs, the flag, the text and the token go to submitFeedback in that
        // order.
        ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().submitFeedback(filePath1, filePath2, filePath3, filePath4, isAnonymous, remark, token)).setLoading(true, "").setCallback(callback).execute();
    }

}
