/*
 * Shows the about screen and lets the user tap a phone number to open a call dialog through
 * CustomerServiceCaller. This activity is the caller's CallPermission, so the caller can ask for
 * CALL_PHONE through requestCallPermission. The answer comes back in onRequestPermissionsResult,
 * which reopens the dialog when the permission is granted and shows a toast when it is denied.
 * AboutActivity_ViewBinding binds phoneText, and AboutActivityInjector sets phoneCaller.
 */
package com.brideren.account.about;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.CustomerServiceCaller;
import com.brideren.utils.PermissionHelper;
import com.brideren.utils.ToastHelper;

public class AboutActivity extends BaseActivity implements CustomerServiceCaller.CallPermission {
    @BindView(R.id.about_click_phone)
    TextView phoneText;
    /**
     * Package-private so AboutActivityInjector can assign it; it stays null until that runs.
     */
    CustomerServiceCaller phoneCaller;

    public AboutActivity() {
    }

    @Override
    public boolean requestCallPermission() {
        // Request code 1 is the value that onRequestPermissionsResult matches, so changing one
        // without the other leaves a grant unhandled.
        return PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        this.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number given to the caller comes from the about_phone string resource, not
                // from the text shown in phoneText.
                AboutActivity.this.phoneCaller.showCallDialog(AboutActivity.this, AboutActivity.this.getResources().getString(R.string.about_phone));
            }
        });
        // phoneCaller is set by AboutActivityInjector and is dereferenced here, so injection must
        // have run before initViews.
        this.phoneCaller.setPermission(this);
    }

    @Override
    public String getTitleText() {
        return this.getResources().getString(R.string.title_about);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Once granted, the call dialog opens straight away without a second tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        this.phoneCaller.showCallDialog(this, getResources().getString(R.string.about_phone));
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
