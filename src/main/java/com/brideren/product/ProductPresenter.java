/*
 * Holds the attached product view and starts product-page requests through ApiCallHandler, passing
 * the stored TOKEN and the page number. Results go straight to the given callback, not through the
 * view.
 */
package com.brideren.product;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class ProductPresenter {
    private ProductContract.ProductView view;
    ProductPresenter() {

    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(ProductContract.ProductView view) {
        this.view = view;
        // Attaching also sets up the list, so the view's widgets must already be bound.
        view.initRecyclerView();
    }
    public void loadProducts(ApiCallHandler.ResultCallback callback, Context context,int page,boolean isLoading) {
        if(!NetworkUtil.isNetworkAvailable(context)){
            // When offline, the callback's onError is called at once with a null Throwable and no
            // request is made.
            callback.onError("网络繁忙，请稍后再试",null);
        }else {
            // isLoading decides whether this call shows the loading dialog: the first load passes
            // true, while refresh and load-more pass false.
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().getProductInfo((String) SpUtils.getValue(context,"TOKEN",""),page)).setLoading(isLoading,"").setCallback(callback).execute();
        }
    }
}
