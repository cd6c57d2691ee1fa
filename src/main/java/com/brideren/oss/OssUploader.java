package com.brideren.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 功能：图片上传到 OSS 图片库。A key is stored at OssUtils.URL_PREFIX + key; uploads run on the
 * SDK's threads and report through the given callbacks.
 */
public class OssUploader {

    private static final String ENDPOINT = "http://demo-bucket.example";
    private static final String BUCKET = "demo-bucket";
    private static final String ACCESS_KEY_ID = "demo-access-key-id";
    private static final String ACCESS_KEY_SECRET = "demo-access-key-secret";

    private final Context context;
    private OSS oss;
    /**
     * Progress callback for uploads that are given none.
     */
    private OSSProgressCallback<PutObjectRequest> listener;

    public OssUploader(Context context) {
        this.context = context;
        init(null);
    }

    /**
     * (Re)creates the client with the given credentials, or with the app's keys when null.
     */
    public void init(OSSCredentialProvider credentialProvider) {
        if (credentialProvider == null) {
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        }
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setHttpDnsEnable(false);
        oss = new OSSClient(context, ENDPOINT, credentialProvider, configuration);
    }

    public void setListener(OSSProgressCallback<PutObjectRequest> listener) {
        this.listener = listener;
    }

    /**
     * Uploads the file at localPath under key; the result reaches completedCallback.
     */
    public void upload(String key, String localPath,
                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                       OSSProgressCallback<PutObjectRequest> progressCallback) {
        uploadAsync(key, localPath, completedCallback, progressCallback);
    }

    /**
     * Same as upload, and returns the task so the caller can cancel it.
     */
    public OSSAsyncTask<PutObjectResult> uploadAsync(String key, String localPath,
                                                     OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                                     OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, localPath);
        request.setProgressCallback(progressCallback != null ? progressCallback : listener);
        return oss.asyncPutObject(request, completedCallback);
    }
}
