package com.brideren.account.opinion;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;

public class OpinionFeedbackPresenter {
    /**
     * Package-private, so presenters are created through the factory in this package.
     */
    OpinionFeedbackPresenter(){ }
    public void submit(ApiCallHandler.ResultCallback context, Context app, String p1, String p2, String p3, String p4, String is_look, String remark, String token)
    {
        // When offline, the error is reported through onError with a null throwable, and no
        // request is made.
        if (!NetworkUtil.isNetworkAvailable(app)) {
            context.onError("网络繁忙，请稍后再试", null);
            return;
        }
        ApiCallHandler.getInstance(app).setCall(BaseApplication.getInstance().getApiService().submitFeedback(p1, p2, p3, p4, is_look, remark, token)).setLoading(true, "").setCallback(context).execute();
    }

}
