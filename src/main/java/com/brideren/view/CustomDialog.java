/*
 * Dialog built with a theme style chosen by the caller; it adds nothing to Dialog.
 */
package com.brideren.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 功能：自定义样式的对话框，内容由调用方 setContentView 提供
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
