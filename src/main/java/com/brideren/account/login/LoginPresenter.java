package com.brideren.account.login;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

public class LoginPresenter{

    private LoginContract.LoginView view;

    LoginPresenter() {

    }

    public void detachView() {
        view = null;
    }

    /**
     * Stores token and phone under the "TOKEN" and "PHONE" keys that MyFragment reads back.
     * setMyRefreshNeeded(true) makes MyFragment.refreshIfNeeded reload the user info once.
     */
    public void saveLoginInfo(Context context, LoginBean result) {
        SpUtils.putValue(context, "TOKEN", result.userToken);
        SpUtils.putValue(context, "PHONE", result.phone);
        BaseApplication.getInstance().setMainRefreshNeeded(true);
        BaseApplication.getInstance().setMyRefreshNeeded(true);
        BaseApplication.getInstance().setProductRefreshNeeded(true);
        BaseApplication.getInstance().setThrowBillRefreshNeeded(true);
    }


    public void attachView(LoginContract.LoginView mainView) {
        this.view = mainView;
    }

    /**
     * With no network, the callback gets onError at once and no request is sent. Otherwise the
     * login request runs with the loading indicator on.
     */
    public void login(ApiCallHandler.ResultCallback callback, Context context, String username, String password) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().login(username, password,"APP"))
                    .setLoading(true, "")
                    .setCallback(callback).execute();
        }
    }


    

}
