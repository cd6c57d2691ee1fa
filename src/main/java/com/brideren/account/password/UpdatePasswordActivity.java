/*
 * Lets a signed-in user change the login password. update validates the three text fields locally
 * and, only when every check passes, asks the presenter to send the request with this activity as
 * the result callback. The callback methods drive the loading dialog and, on success, clear the
 * stored TOKEN and PHONE values and return to the login screen. The presenter field must be
 * injected before the confirm button is tapped.
 */
package com.brideren.account.password;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brideren.account.forgetpass.ResetPasswrodActivity;
import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.BaseBean;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;

public class UpdatePasswordActivity extends BaseActivity implements ApiCallHandler.ResultCallback<BaseBean<String>> {

    @BindView(R.id.pass_new2)
    TextView mTxtOkpas;
    @BindView(R.id.pass_new1)
    TextView mTxtpass_new1;
    @BindView(R.id.pass_old)
    TextView mTxtpass_old;

    /**
     * Set from outside through UpdatePasswordInjector; update dereferences it only after every
     * local check passes.
     */
    UpdatePasswordPresenter presenter;

    public void showProgress() {
        LoadingDialog.getInstance().show(this); //展示加载进度
    }

    @Override
    public void onSuccess(BaseBean<String> data) {
        ToastHelper.getInstance().showToast(this, data.retMsg);
        SpUtils.putValue(this, "TOKEN", "");
        SpUtils.putValue(this, "PHONE", "");
        ApkInstaller.startActivity(this, LoginActivity.class);
        finish();
    }

    /**
     * The loading dialog shown here is hidden again in onFinish.
     */
    @Override
    public void onMessage(String msg) {
        showProgress();
    }

    @Override
    public void onError(String errMsg, Throwable t) {
        ToastHelper.getInstance().showToast(this, errMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return "修改登录密码";
    }

    public void hideProgress() {
        LoadingDialog.getInstance().dismiss();
    }

    @OnClick(R.id.update_toforget)
    public void forgetTo(){
        ApkInstaller.startActivity(this, ResetPasswrodActivity.class);
    }

    @Override
    public void onFinish() {
        hideProgress();
    }

    @OnClick(R.id.pass_btn)
    public void update(){
        if(StringUtil.isEmpty(mTxtpass_old.getText().toString())){
            ToastHelper.getInstance().showToast(UpdatePasswordActivity.this,"请输入原登录密码");
        }else if(StringUtil.isEmpty(mTxtpass_new1.getText().toString())){
            ToastHelper.getInstance().showToast(UpdatePasswordActivity.this,"请输入新登录密码");
        }else if(StringUtil.isEmpty(mTxtOkpas.getText().toString())){
            ToastHelper.getInstance().showToast(UpdatePasswordActivity.this,"请输入确认登录密码");
        } else if(!mTxtpass_new1.getText().toString().equals(mTxtOkpas.getText().toString())){
            ToastHelper.getInstance().showToast(UpdatePasswordActivity.this,"两次输入的新密码不一致");
        }else if(!StringUtil.isValidPassword(mTxtpass_new1.getText().toString())){
            ToastHelper.getInstance().showToast(UpdatePasswordActivity.this,getString(R.string.passhint_text));
        }else {
            presenter.updatePassword(
                    UpdatePasswordActivity.this,
                    UpdatePasswordActivity.this,
                    mTxtpass_old.getText().toString(),
                    mTxtpass_new1.getText().toString(),
                    mTxtOkpas.getText().toString());
        }

    }

}
