/*
 * Loads and saves response beans in the disk cache, and asks the API for the app version.
 * attachView stores the view and immediately calls its onLoaded, and detachView clears it.
 * requestData returns silently when no network is available; otherwise it builds the call through
 * ApiCallHandler and passes the result to the caller's callback.
 */
package com.brideren.main;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseBean;
import com.brideren.utils.DiskCache;
import com.brideren.utils.NetworkUtil;

public class DataPresenter {
    private LoadContract.LoadView view;

    /**
     * The cached object is cast to BaseBean, so a non-null object of another type throws
     * ClassCastException here.
     */
    public  BaseBean parseResponse(String key, DiskCache diskCache){
       return  (BaseBean) diskCache.getObject(key);
    }

    public void detachView() {
        view = null;
    }

    public void attachView(LoadContract.LoadView view) {
        this.view = view;
        view.onLoaded();
    }

    public void requestData(ApiCallHandler.ResultCallback callback, Context context,boolean isShow) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().getAppVersion("1")).setLoading(isShow,"").setCallback(callback).execute();
    }
    public void saveResponse(String key, DiskCache diskCache, BaseBean rsp){
         diskCache.put(String.valueOf(key),rsp);
    }
}
