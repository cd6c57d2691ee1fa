/*
 * Shows long, centred toasts with a custom layout, through a single instance created on first use.
 * The layout view is inflated on the first call and kept. Later calls only set its text and attach
 * it to a new Toast.
 */
package com.brideren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brideren.saasclient.R;

/**
 * 功能：Toast操作
 */
public class ToastHelper
{
    //自定义Toast的布局View内容
    private View toastView;

    /**
     * toastView is inflated once with the application context and reused for all later toasts, so
     * the static instance holds no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToastHelper instance;

    private ToastHelper()
    {

    }

    /**
     * 获取实例的唯一方法
     * */
    public static ToastHelper getInstance()
    {
        if (instance == null)
        {
            instance = new ToastHelper();
        }
        return instance;
    }

    /**
     * 显示Toast
     * @param content 显示文本
     * */
    @SuppressLint({"WrongConstant", "InflateParams"})
    public void showToast(Context context, String content)
    {
        if(toastView==null)
        {
            LayoutInflater inflater=LayoutInflater.from(context.getApplicationContext());
            toastView=inflater.inflate(R.layout.toast_layout,null);
        }
        // Because one view is shared, a toast still on screen switches to the new text as soon as
        // a later call sets it.
        TextView toastText=(TextView) toastView.findViewById(R.id.toast_text);
        toastText.setText(content);
        // A new Toast is made on every call, so each call queues its own toast even though they
        // share one view.
        Toast toast=new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
