package com.brideren.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * 功能：上传进度回调。Called on a worker thread; postToMain runs UI work on the main thread.
 */
public class ProgressCallback<T> implements OSSProgressCallback<T> {

    private final MainThreadHandler handler;

    public ProgressCallback(MainThreadHandler handler) {
        this.handler = handler;
    }

    public void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onProgress(T request, long currentSize, long totalSize) {
    }
}
