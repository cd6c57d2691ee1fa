package com.brideren.account.my;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class MyPresenter {

    private MyContract.MyView view;

    /**
     * Package-private, so instances come from MyPresenterFactory or MyFragment.
     */
    MyPresenter() {

    }

    public void attachView(MyContract.MyView view) {
        this.view = view;
    }

    /**
     * With no network, onError fires at once and no request is sent. Otherwise it sends the
     * stored token, or an empty string if none, with the loading dialog off.
     */
    public void loadUserInfo(ApiCallHandler.ResultCallback callback, Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().
                            getPersonalCenter((String) SpUtils.getValue(context, "TOKEN", "")))
                    .setLoading(false, "")//静默加载
                    .setCallback(callback).execute();
        }
    }


}
