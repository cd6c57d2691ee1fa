package com.brideren.account.share;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

import retrofit2.Call;

public class SharePresenter {

    private ShareContract.ShareContractView view;

    SharePresenter() {}

    /**
     * With no network, this reports through onError and returns null, so callers must allow a
     * null call. A missing token is sent as "". The returned call lets the screen cancel it later.
     */
    public Call requestShareData(ApiCallHandler.ResultCallback callback, Context context) {
        Call<ShareBean> call=null;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            call = BaseApplication.getInstance().getApiService().getShareInfo((String) SpUtils.getValue(context, "TOKEN", ""));
            ApiCallHandler.getInstance(context).setCall(call).setLoading(true, "").setCallback(callback).execute();
        }
        return call;
    }

    public void setView(ShareContract.ShareContractView view) {
        this.view = view;
    }
}
