package com.brideren.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能：应用启动时的一次性初始化，由 BaseApplication.onCreate 调用。
 * The helpers take their context when used (ToastHelper, SpUtils, DiskCache, ActivityStack), so
 * the only start-up step is registering the app id with WeChat, which ShareHelper's share
 * requests and WXEntryActivity's responses need.
 */
public class AppInitializer {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static AppInitializer instance;

    private AppInitializer() {
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        wxApi.registerApp(WECHAT_APP_ID);
    }
}
