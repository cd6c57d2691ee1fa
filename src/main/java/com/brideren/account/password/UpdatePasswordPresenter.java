/*
 * Sends a password change. It reads the stored token, passes the old and new passwords through
 * EncryptUtil.encrypt and hands the resulting call to ApiCallHandler, which shows loading and
 * reports to the given callback.
 */
package com.brideren.account.password;

import android.content.Context;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.BaseBean;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;

import retrofit2.Call;

public class UpdatePasswordPresenter {

    UpdatePasswordPresenter() {}

    public void updatePassword(ApiCallHandler.ResultCallback callBack, Context context, String oldPassword, String newPassword, String conFirmNewPassword) {

        // With no network the method returns without calling the callback, so the screen shows no
        // response.
        if (NetworkUtil.isNetworkAvailable(context)){
            Call<BaseBean<String>> call = BaseApplication.getInstance().getApiService().savePassword(
                    (String) SpUtils.getValue(context,"TOKEN","")
                    , EncryptUtil.encrypt(oldPassword)
                    ,EncryptUtil.encrypt(newPassword));
            ApiCallHandler
                    .getInstance(context)
                    .setCall(call)
                    .setLoading(true, "")
                    .setCallback(callBack)
                    .execute();
        }
    }
}
