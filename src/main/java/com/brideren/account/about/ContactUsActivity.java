/*
 * Backs the contact-us screen: tapping the email view copies the address to the clipboard, and
 * either of two phone views opens the customer-service call dialog. As in AboutActivity, this
 * activity is the CallPermission handed to phoneCaller, so CALL_PHONE is requested with code 1.
 * The result handler reopens the dialog when the permission is granted.
 * ContactUsActivity_ViewBinding wires the click methods and ContactUsActivityInjector sets
 * phoneCaller.
 */
package com.brideren.account.about;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.CustomerServiceCaller;
import com.brideren.utils.PermissionHelper;
import com.brideren.utils.ToastHelper;

public class ContactUsActivity extends BaseActivity implements CustomerServiceCaller.CallPermission {
    CustomerServiceCaller phoneCaller;

    public ContactUsActivity() {
    }

    @Override
    public boolean requestCallPermission() {
        // Request code 1 must stay in step with the case in onRequestPermissionsResult.
        return PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initViews() {
        // phoneCaller comes from ContactUsActivityInjector and must be set before this runs.
        this.phoneCaller.setPermission(this);
    }

    @OnClick(R.id.us_click_email)
    public void copyEmail() {
        // Copies the us_email string resource, not text read from the tapped view.
        ApkInstaller.copyToClipboard(this.getString(R.string.us_email), this);
        ToastHelper.getInstance().showToast(this, "已复制邮箱地址");
    }

    @OnClick(R.id.us_phone)
    public void phonecall() {
        this.phoneCaller.showCallDialog(this, this.getResources().getString(R.string.about_phone));
    }

    /**
     * Does the same as phonecall but is bound to a second view id, so both phone entries in the
     * layout open the dialog.
     */
    @OnClick(R.id.about_click_phone)
    public void phonecall2() {
        this.phoneCaller.showCallDialog(this, this.getResources().getString(R.string.about_phone));
    }

    @Override
    public String getTitleText() {
        return "联系我们";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Once granted, the dialog opens without another tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        this.phoneCaller.showCallDialog(this, this.getResources().getString(R.string.about_phone));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                }
            default:
        }
    }
}
