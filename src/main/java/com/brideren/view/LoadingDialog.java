package com.brideren.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 功能：加载进度框。One small, non-cancelable progress dialog shared by the whole app; it is bound
 * to the context it was last shown for. dismiss and hide are safe when nothing is showing.
 */
public class LoadingDialog {

    private static LoadingDialog instance;

    private Dialog dialog;
    private Context context;

    private LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    /**
     * Shows the dialog over context. A dialog made for another context is dismissed and replaced.
     */
    public void show(Context context) {
        if (dialog != null && this.context != context) {
            dismiss();
        }
        if (dialog == null) {
            this.context = context;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window of a finished activity is already gone.
                e.printStackTrace();
            }
        }
        dialog = null;
        context = null;
    }

    /**
     * Same as dismiss.
     */
    public void hide() {
        dismiss();
    }
}
