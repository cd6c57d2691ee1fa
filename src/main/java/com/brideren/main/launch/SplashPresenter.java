/*
 * Holds the attached splash view and sends one launch report through ReporterFacade, built from
 * stored preferences and the device id.
 */
package com.brideren.main.launch;

import android.content.Context;

import com.loan.tjlibrary.ReporterFacade;
import com.loan.tjlibrary.device.ParamUtils;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;

public class SplashPresenter {

    private SplashContract.SplashView view;
    SplashPresenter() {}

    public void detachView() {
        this.view = null;
    }

    public void attachView(SplashContract.SplashView view) {
        this.view = view;
    }

    /**
     * Reads TOKEN, the device id and the "lontitude" and "longitude" preferences, then reports
     * with a last argument of 1. Any exception is printed and swallowed so the splash goes on.
     */
    public void reportLaunch(Context context) {
        try {
            String token = (String) SpUtils.getValue(context,"TOKEN","");
            String deviceId = ParamUtils.getDeviceId(context);
            String tokens = StringUtil.isEmpty(token) ? "" : token;
            ReporterFacade.report(context,tokens,deviceId,(String) SpUtils.getValue(context,"lontitude",""),(String) SpUtils.getValue(context,"longitude",""),1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
