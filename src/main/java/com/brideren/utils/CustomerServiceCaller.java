/*
 * Phones a customer-service number after a yes/no confirmation dialog. Dialing goes through a
 * CallPermission supplied by setPermission. That permission must be set before callIfPermitted is
 * called or the confirm button is pressed, since both call it without a null check. The number is
 * dialed only when requestCallPermission returns true.
 */
package com.brideren.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CustomerServiceCaller {

    private CallPermission permission;

    CustomerServiceCaller() {
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which requires the
     * CALL_PHONE permission. That permission is checked through CallPermission at both call sites.
     */
    @SuppressLint({"MissingPermission"})
    private void dialPhone(Context context, String callPhone) {
        // The number is appended to the tel: URI exactly as given.
        Uri uri = Uri.parse("tel:" + callPhone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        context.startActivity(intent);
    }

    public void showCallDialog(Context context, String callPhone) {
        new AlertDialog.Builder(context)
                .setTitle("致电客服人员")
                .setPositiveButton("是", new CustomerServiceCaller.ConfirmCallListener(context, callPhone))
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    // The negative button does nothing beyond the dialog's own dismissal.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    public void setPermission(CallPermission permission) {
        this.permission = permission;
    }

    public void callIfPermitted(Context context, String callPhone) {
        if (permission.requestCallPermission()) {
            dialPhone(context, callPhone);
        }
    }

    /**
     * Holds the context and number until the user confirms, then applies the same permission check
     * as callIfPermitted.
     */
    private class ConfirmCallListener implements DialogInterface.OnClickListener {
        Context context;
        String phone;


        ConfirmCallListener(Context context, String phone) {
            this.context = context;
            this.phone = phone;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (permission.requestCallPermission()) {
                dialPhone(context, phone);
            }
        }
    }

    public interface CallPermission {
        boolean requestCallPermission();
    }
}
