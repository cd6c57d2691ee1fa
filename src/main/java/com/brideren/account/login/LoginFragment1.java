/*
 * First login tab: it checks the account and password fields, sends the encrypted password through
 * LoginPresenter, and on success stores the login data, reports device details and closes the
 * login screen. The fragment is both the presenter's view and the request's result callback, so
 * onMessage and onFinish open and close the loading dialog around each call.
 */
package com.brideren.account.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brideren.account.forgetpass.ResetPasswrodActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseFragment;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.MaxLengthWatcher;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.LoadingDialog;
import com.loan.tjlibrary.ReporterFacade;
import com.loan.tjlibrary.device.ParamUtils;

public class LoginFragment1 extends BaseFragment<LoginActivity> implements LoginContract.LoginView, ApiCallHandler.ResultCallback<LoginBean> {


    @BindView(R.id.eit_login_phone)
    EditText mEitName;
    @BindView(R.id.password_login)
    EditText mEitPass;

    /**
     * Created and attached in initData and detached in onDestroy, so login needs initData to have
     * run first.
     */
    LoginPresenter presenter;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loginfragment_1, container, false);
    }


    @Override
    public void initData() {
        presenter = new LoginPresenter();
        presenter.attachView(this);

        // Length watchers with limits of 20 for the account and 18 for the password.
        mEitName.addTextChangedListener(new MaxLengthWatcher(mEitName, 20));
        mEitPass.addTextChangedListener(new MaxLengthWatcher(mEitPass, 18));


    }

    /**
     * The loading dialog is shown from this request callback and hidden again in onFinish.
     */
    @Override
    public void onMessage(String message) {
        showLoading();

    }

    /**
     * Shows the error message from the request as a toast.
     */
    @Override
    public void onError(String message, Throwable throwable) {
        ToastHelper.getInstance().showToast(hostActivity, message);
    }

    public void showLoading() {
        LoadingDialog.getInstance().show(hostActivity);

    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Checks the account first, then the password, and shows a toast for the first one that is
     * empty. The request is sent only when both are filled.
     */
    @OnClick(R.id.main_btn)
    public void login() {
        if (StringUtil.isEmpty(mEitName.getText().toString())) {
            ToastHelper.getInstance().showToast(hostActivity, "请输入账号或手机号");

        } else if (StringUtil.isEmpty(mEitPass.getText().toString())) {
            ToastHelper.getInstance().showToast(hostActivity, "请输入密码");
        } else {


            // The password reaches the presenter only after EncryptUtil.encrypt.
            presenter.login(LoginFragment1.this, hostActivity, mEitName.getText().toString(),EncryptUtil.encrypt(mEitPass.getText().toString()));
        }

    }


    @OnClick(R.id.login_forget)
    public void forgetTo() {
        ApkInstaller.startActivity(hostActivity, ResetPasswrodActivity.class);

    }


    /**
     * Copies the typed account into the bean before saveLoginInfo stores it. The token is then
     * read back from SpUtils, and an empty string is used when it is missing.
     */
    @Override
    public void onSuccess(LoginBean loginBean) {

        loginBean.phone = mEitName.getText().toString();

        presenter.saveLoginInfo(hostActivity, loginBean);

        // Reporting runs inside a try block, so a failure there is only printed and the login
        // screen still closes.
        try {



            String token = (String) SpUtils.getValue(hostActivity,
                    "TOKEN", "");

            ReporterFacade.report(hostActivity, StringUtil.isEmpty(token) ? "" : token, ParamUtils.getDeviceId(hostActivity), (String) SpUtils.getValue(hostActivity,
                    "lontitude", ""), (String) SpUtils.getValue(hostActivity,
                    "longitude", ""), 2);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Finishing the host activity closes both tabs with it.
        hostActivity.finish();
    }

    @Override
    public void onFinish() {

        hideLoading();

    }


    /**
     * Detaches after super.onDestroy, so the presenter drops its reference to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
