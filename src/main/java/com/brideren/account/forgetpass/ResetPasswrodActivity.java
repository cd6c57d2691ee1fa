/*
 * First step of password recovery: takes a phone number and asks the server for a verification
 * code. On success it hands the number to ForgetPasswordActivity and closes itself. This activity
 * is its own ResultCallback, so the loading dialog opens in onMessage and closes in onFinish.
 */
package com.brideren.account.forgetpass;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.NetworkUtil;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;

public class ResetPasswrodActivity extends BaseActivity implements ApiCallHandler.ResultCallback {
    @BindView(R.id.pass_new_resetpasword)
    TextView mTxtPhone;

    public ResetPasswrodActivity() {
    }

    @OnClick({R.id.pass_btn_reset})
    public void toPassActivity() {
        if (!StringUtil.isEmpty(this.mTxtPhone.getText().toString())) {
            // An entry passes when it is exactly 11 characters long; a 10-character number gets
            // the correct-number toast.
            if (this.mTxtPhone.getText().toString().length() == 11) {
                this.requestVerifyCode(this, this);
            } else {
                ToastHelper.getInstance().showToast(this, "请输入正确的手机号");
            }
        } else {
            ToastHelper.getInstance().showToast(this, "请输入手机号");
        }

    }

    private void requestVerifyCode(ApiCallHandler.ResultCallback callback, Context context) {
        // With no network, the error callback runs directly and no request is made; onError then
        // shows the message.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onError("网络繁忙，请稍后再试", null);
        } else {
            // Sends the stored token, or an empty string when none is saved, and the typed number,
            // with the same fixed arguments as VerifyCodeManager.sendVerifyCode.
            ApiCallHandler.getInstance(context).setCall(BaseApplication.getInstance().getApiService().getVerifyCode((String) SpUtils.getValue(context, "TOKEN", ""), this.mTxtPhone.getText().toString(), "2", "")).setLoading(true, "").setCallback(callback).execute();
        }
    }

    @Override
    public void onSuccess(Object body) {
        // Other reply types are ignored, which leaves the user on this screen.
        if (body instanceof VerfityBean) {
            VerfityBean bean = (VerfityBean) body;
            ToastHelper.getInstance().showToast(this, bean.retMsg);
            // ForgetPasswordActivity reads this number from its intent in initViews and starts its
            // countdown straight away, since a code has just been sent.
            ApkInstaller.startActivity(this, ForgetPasswordActivity.class, this.mTxtPhone.getText().toString());
            this.finish();
        }

    }

    @Override
    public void onMessage(String message) {
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void onError(String message, Throwable e) {
        ToastHelper.getInstance().showToast(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_passwrod;
    }

    @Override
    public void initViews() {
    }

    @Override
    public String getTitleText() {
        return "忘记密码";
    }

    @Override
    public void onFinish() {
        LoadingDialog.getInstance().dismiss();
    }
}
