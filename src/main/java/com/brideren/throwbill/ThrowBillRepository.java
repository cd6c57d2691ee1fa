/*
 * Sends authenticated order requests for the throw-bill screens through ApiCallHandler, which runs
 * each call and reports back to the caller's ResultCallback. Both request methods check
 * connectivity first. When offline they report an error straight to the callback and send no
 * request. The saved "TOKEN" preference goes with every request, and an empty string is sent if
 * none is stored. A view can be attached and detached, but neither request method reads it.
 */
package com.brideren.throwbill;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class ThrowBillRepository {
    private ThrowBillContract.ThrowBillView view;

    ThrowBillRepository() {
    }

    public void grabOrder(ApiCallHandler.ResultCallback callback, Context context,
            String orderNo) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Grabbing an order always shows the loading indicator, unlike the paged list, where
            // the caller decides.
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService()
                    .grabOrder(orderNo, (String) SpUtils.getValue(context, "TOKEN", "")))
                    .setLoading(true, "").setCallback(callback).execute();
        } else {
            // The second argument is null because no response or exception exists when the request
            // is never made.
            callback.onError("网络繁忙，请稍后再试", null);
        }
    }

    public void getSaleOrderList(ApiCallHandler.ResultCallback callback, Context context,
            boolean isLoading, int pageIndex) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // pageIndex is passed to the API unchanged; isLoading only controls whether a loading
            // indicator appears during the call.
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService()
                    .getSaleOrderList(pageIndex, (String) SpUtils.getValue(context, "TOKEN", "")))
                    .setLoading(isLoading, "").setCallback(callback).execute();
        } else {
            callback.onError("网络繁忙，请稍后再试", null);
        }
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(ThrowBillContract.ThrowBillView view) {
        this.view = view;
    }
}
