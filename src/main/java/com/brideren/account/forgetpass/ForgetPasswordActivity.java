/*
 * Runs two-step password recovery for the phone number passed in the intent. Step one
 * (forget_visilayout_1) takes the verification code while a 60-second resend countdown runs; step
 * two (forget_visilayout_2) takes the new password. Requests go through VerifyCodeManager with
 * this activity as the ResultCallback, and onSuccess tells replies apart by type: a VerfityBean
 * means a code was sent, a CheckVerfityBean moves to step two, and any other type opens the dialog
 * that leads back to login. The title text records which step is showing.
 */
package com.brideren.account.forgetpass;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.ApiCallHandler;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.MaxLengthWatcher;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;
import com.brideren.view.CustomDialog;
import com.brideren.view.LoadingDialog;

public class ForgetPasswordActivity extends BaseActivity implements CountDownContract.CountDownListener, ApiCallHandler.ResultCallback {
    /**
     * Set by ForgetPasswordActivityInjector; initViews uses it at once, so injection has to come
     * first.
     */
    VerifyCodeManager verifyCodeManager;
    @BindView(R.id.countdown_number)
    TextView mTxtNumber;
    @BindView(R.id.forget_reset_sendtext)
    TextView mTxtCountText;
    @BindView(R.id.pass_new2)
    TextView mTxtPassCode;
    @BindView(R.id.forget_resetpassword)
    EditText mTxtResetPass;
    @BindView(R.id.forget_resetpassword2)
    EditText mEitPassReset2;
    /**
     * Not bound by Butter Knife: initViews looks it up by R.id.title, and it is read later to tell
     * which step is showing.
     */
    TextView titleView;
    private String phoneNumber;
    private CustomDialog dialog;

    public ForgetPasswordActivity() {
    }

    public void showLoading() {
        LoadingDialog.getInstance().show(this);
    }

    @Override
    public void onTick(long seconds) {
        this.mTxtNumber.setText(String.valueOf(seconds));
    }

    @Override
    public void onSuccess(Object body) {
        if (body instanceof VerfityBean) {
            VerfityBean bean = (VerfityBean) body;
            ToastHelper.getInstance().showToast(this, bean.retMsg);
            // A resend succeeded, so the 60-second countdown restarts and the seconds label
            // replaces the resend text until onCountdownFinish swaps them back.
            this.verifyCodeManager.startCountdown();
            this.mTxtNumber.setVisibility(View.VISIBLE);
            this.mTxtCountText.setVisibility(View.GONE);
        } else if (body instanceof CheckVerfityBean) {
            // The back handler in initViews compares the title against this text to know that step
            // two is showing.
            this.titleView.setText("重置密码");
            this.findViewById(R.id.forget_visilayout_1).setVisibility(View.GONE);
            this.findViewById(R.id.forget_visilayout_2).setVisibility(View.VISIBLE);
        } else {
            this.dialog = new CustomDialog(this, R.style.Theme_Dialog);
            this.dialog.setCancelable(true);
            // Consuming every key stops the back key from closing the dialog despite
            // setCancelable(true), which leaves the OK button as the way out.
            this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_single_layout, null);
            view.findViewById(R.id.single_dialog_okbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ForgetPasswordActivity.this.dialog != null) {
                        ForgetPasswordActivity.this.dialog.dismiss();
                    }

                    // Clears the stored token and phone before finishing and opening
                    // LoginActivity, so the user has to sign in again.
                    SpUtils.putValue(ForgetPasswordActivity.this, "TOKEN", "");
                    SpUtils.putValue(ForgetPasswordActivity.this, "PHONE", "");
                    ForgetPasswordActivity.this.finish();
                    ApkInstaller.startActivity(ForgetPasswordActivity.this, LoginActivity.class);
                }
            });
            this.dialog.setContentView(view);
            this.dialog.show();
        }

    }

    @Override
    public void onMessage(String message) {
        this.showLoading();
    }

    @Override
    public void onError(String message, Throwable e) {
        // An exact match on the send-failure message puts the resend text back in place of the
        // countdown so the user can try again; any other error only shows a toast.
        if (message.equals("发送失败")) {
            this.mTxtNumber.setVisibility(View.GONE);
            this.mTxtCountText.setVisibility(View.VISIBLE);
        }

        ToastHelper.getInstance().showToast(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews() {
        // The phone number arrives under the extra key "0". If the extra is absent, phoneNumber
        // stays null and is passed on as null.
        this.phoneNumber = this.getIntent().getStringExtra("0");
        // The callback must be set before startCountdown, because the timer calls it on every
        // tick.
        this.verifyCodeManager.setCallback(this);
        this.mTxtResetPass.addTextChangedListener(new MaxLengthWatcher(this.mTxtResetPass, 18));
        this.mEitPassReset2.addTextChangedListener(new MaxLengthWatcher(this.mEitPassReset2, 18));
        // The countdown starts at once because ResetPasswrodActivity opens this screen right after
        // a code has been sent.
        this.verifyCodeManager.startCountdown();
        this.mTxtNumber.setVisibility(View.VISIBLE);
        this.mTxtCountText.setVisibility(View.GONE);
        if (this.findViewById(R.id.returnmain) != null) {
            this.findViewById(R.id.returnmain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On step two, back returns to step one and shows the resend text at once; on
                    // step one it closes the screen.
                    if (ForgetPasswordActivity.this.titleView.getText().toString().equals("重置密码")) {
                        ForgetPasswordActivity.this.titleView.setText("忘记密码");
                        ForgetPasswordActivity.this.onCountdownFinish();
                        ForgetPasswordActivity.this.findViewById(R.id.forget_visilayout_1).setVisibility(View.VISIBLE);
                        ForgetPasswordActivity.this.findViewById(R.id.forget_visilayout_2).setVisibility(View.GONE);
                    } else {
                        ForgetPasswordActivity.this.finish();
                    }

                }
            });
        }

        this.titleView = (TextView) this.findViewById(R.id.title);
    }

    @Override
    public String getTitleText() {
        return "忘记密码";
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void onCountdownFinish() {
        // The back handler also calls this to show the resend text when it returns to step one.
        this.mTxtNumber.setVisibility(View.GONE);
        this.mTxtCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.hideLoading();
    }

    @OnClick({R.id.forget_btn})
    public void next() {
        if (StringUtil.isEmpty(this.mTxtPassCode.getText().toString())) {
            ToastHelper.getInstance().showToast(this, "请输入验证码");
        } else {
            this.verifyCodeManager.verifyCode(this, this, this.phoneNumber, this.mTxtPassCode.getText().toString());
        }

    }

    @OnClick({R.id.forget_ok_btn_reset})
    public void resetOk() {
        if (StringUtil.isEmpty(this.mTxtResetPass.getText().toString())) {
            ToastHelper.getInstance().showToast(this, "请输入新登录密码");
        } else if (StringUtil.isEmpty(this.mEitPassReset2.getText().toString())) {
            ToastHelper.getInstance().showToast(this, "请输入确认登录密码");
        } else if (!this.mEitPassReset2.getText().toString().equals(this.mTxtResetPass.getText().toString())) {
            ToastHelper.getInstance().showToast(this, "两次输入的密码不一致");
        } else if (!StringUtil.isValidPassword(this.mTxtResetPass.getText().toString())) {
            ToastHelper.getInstance().showToast(this, this.getString(R.string.passhint_text));
        } else {
            this.verifyCodeManager.resetPassword(this, this, this.phoneNumber, this.mTxtResetPass.getText().toString());
        }

    }

    @OnClick({R.id.forget_reset_sendtext})
    public void send() {
        this.verifyCodeManager.sendVerifyCode(this, this, this.phoneNumber);
    }
}
