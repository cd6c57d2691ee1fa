package com.brideren.throwbill;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class ThrowBillRepository {
    private ThrowBillContract.ThrowBillView cache;

    ThrowBillRepository() {
    }

    public void submitThrowBillByNo(ApiCallHandler.ResultCallback tResultCallback, Context context,
            String pick_no) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService()
                    .grabOrder(pick_no, (String) SpUtils.getValue(context, "TOKEN", "")))
                    .setLoading(true, "").setCallback(tResultCallback).execute();
        } else {
            tResultCallback.onError("网络繁忙，请稍后再试", null);
        }
    }

    public void submitThrowBillById(ApiCallHandler.ResultCallback tResultCallback, Context context,
            boolean cacheData, int id) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService()
                    .getSaleOrderList(id, (String) SpUtils.getValue(context, "TOKEN", "")))
                    .setLoading(cacheData, "").setCallback(tResultCallback).execute();
        } else {
            tResultCallback.onError("网络繁忙，请稍后再试", null);
        }
    }

    public void clearCache() {
        this.cache = null;
    }

    public void setCache(ThrowBillContract.ThrowBillView cache) {
        this.cache = cache;
    }
}
