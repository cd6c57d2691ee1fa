/*
 * Forwards picker requests to the listener set last and starts the profile query, so showPicker
 * needs setListener to have been called first. requestData reports the offline case straight to
 * the callback's onError without sending a request; otherwise it queries the user with the stored
 * token and lets ApiCallHandler deliver the result.
 */
package com.brideren.account.information;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class PhotoPickerPresenter{
    /**
     * 显示图片选择框的回调
     */
    private PhotoPickerContract.PickerListener listener;



    /**
     * 显示图片选择框
     */
    public void showPicker() {
        listener.showPickerDialog();
    }

    public void setListener(PhotoPickerContract.PickerListener listener) {
        this.listener = listener;
    }

    PhotoPickerPresenter(){
    }

    public void requestData(ApiCallHandler.ResultCallback callback, Context context, boolean isLoading) {
        if(!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试",null);
        }else{
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().queryUser((String) SpUtils.getValue(context, "TOKEN","")))
                    .setLoading(isLoading,"").setCallback(callback).execute();
        }
    }

}
