package com.brideren.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * 功能：上传完成回调。The SDK calls it on a worker thread; subclasses hand their UI work to the
 * main thread with postResult.
 */
public class OssUploadCallback<R extends OSSRequest, S extends OSSResult> implements OSSCompletedCallback<R, S> {

    private final MainThreadHandler handler;

    public OssUploadCallback(MainThreadHandler handler) {
        this.handler = handler;
    }

    /**
     * Posts whichever of the two runnables is not null to the main thread.
     */
    public void postResult(Runnable onSuccess, Runnable onFailure) {
        if (onSuccess != null) {
            handler.post(onSuccess);
        }
        if (onFailure != null) {
            handler.post(onFailure);
        }
    }

    @Override
    public void onSuccess(R request, S result) {
    }

    @Override
    public void onFailure(R request, ClientException clientException, ServiceException serviceException) {
    }
}
