/*
 * A plain Handler on the looper passed in; upload callbacks post their runnables through it.
 */
package com.brideren.oss;

import android.os.Handler;
import android.os.Looper;

/**
 * 功能：把上传回调的结果切回主线程
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
