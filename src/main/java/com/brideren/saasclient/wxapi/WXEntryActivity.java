/*
 * Receives the WeChat SDK's callbacks. onCreate and onNewIntent hand the incoming intent to an
 * IWXAPI, which calls back onReq or onResp on this activity. For a send-message response, onResp
 * maps the error code to a string resource, shows it as a long toast and closes the activity.
 * onNewIntent stores the new intent before handling it, so later getIntent calls see the latest
 * callback.
 */
package com.brideren.saasclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brideren.saasclient.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 结果回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A failure here is only printed, and the activity stays open with no response handled.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        switch (baseReq.getType()) {
        }
    }
    //回调
    @Override
    public void onResp(BaseResp baseResp) {

        // 命令发送的返回处理
        Log.e("WXEntryActivity", "baseresp.getType = " + baseResp.getType());

        // Only send-message responses get a toast and close the activity. Every other type is
        // logged only, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Starts as the unknown-error text, so any error code not matched below still gets a
            // message.
            int stringId = R.string.errcode_unknown;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    stringId = R.string.errcode_success;//成功
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    stringId = R.string.errcode_cancel;//用户取消
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    stringId = R.string.errcode_deny;//授权失败
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    stringId = R.string.errcode_unsupported;//不支持
                    break;
                default:
                    break;
            }
            Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
            // Closes this activity after every send-message response, whatever its error code.
            finish();
        }
    }
}
