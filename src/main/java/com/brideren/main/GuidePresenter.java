/*
 * Decides whether to show the guide and fetches home index data. A view must be bound with
 * attachView before checkGuide, which reads the GUIDE_FRIST preference (default false) and calls
 * showGuide while it is false. requestData reports a network-busy error through the callback when
 * offline; otherwise it sends the stored token (empty if none) in a request that shows loading.
 */
package com.brideren.main;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public
class GuidePresenter {
    private GuideContract.GuideView listener;

    GuidePresenter() {
    }

    /**
     * 解绑操作
     */
    public void detachView() {
        listener = null;
    }

    public void checkGuide(Context context) {
        boolean isFirst = (boolean) SpUtils.getValue(context, "GUIDE_FRIST", false);
        if (!isFirst) {
            listener.showGuide();
        }
    }

    /**
     * 绑定操作
     * @param view
     */
    public void attachView(GuideContract.GuideView view) {
        listener = view;
    }

    /**
     * 请求网络操作
     * @param callback
     */
    public void requestData(ApiCallHandler.ResultCallback callback, Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
            return;
        }
        ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().getHomeIndex((String) SpUtils.getValue(context,"TOKEN",""))).setLoading(true, "").setCallback(callback).execute();
    }
}
