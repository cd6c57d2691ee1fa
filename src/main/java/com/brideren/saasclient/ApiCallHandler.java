/*
 * Runs Retrofit calls through one shared handler and turns each server reply into calls on a
 * ResultCallback. Callers get the single instance, set the call, the callback and the loading
 * message through chained setters, and then call execute, which queues the call. Because these
 * fields sit on one shared object, a request's setters have to come right before its execute.
 * Replies are judged by the BaseBean fields retCode, retMsg and success. A retCode of "40001" goes
 * to handleTokenExpired, which clears the stored login and opens the login screen instead of
 * calling onSuccess or onError.
 */
package com.brideren.saasclient;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brideren.account.login.LoginActivity;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 对网络请求的统一处理类
 */

public class ApiCallHandler<T extends BaseBean> {
    private static volatile ApiCallHandler instance;
    private Context context;
    private Call call;
    private ResultCallback callback;
    private boolean showLoading;
    private String loadingMessage;

    private ApiCallHandler(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is kept for the handler's whole life, and contexts
     * passed on later calls are ignored.
     */
    public static synchronized ApiCallHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiCallHandler.class) {
                if (instance == null) {
                    instance = new ApiCallHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each setter returns the shared instance, so the calls can be chained ahead of execute.
     */
    public ApiCallHandler setCallback(ResultCallback callback) {
        this.callback = callback;
        return instance;
    }

    public ApiCallHandler setCall(Call call) {
        if (this.call == null)
            this.call = call;
        synchronized (this.call) {
            this.call = call;
        }
        return instance;
    }

    public ApiCallHandler setLoading(boolean showLoading, String loadingMessage) {
        this.showLoading = showLoading;
        this.loadingMessage = loadingMessage;
        return instance;
    }

    public void execute() {
        // Each request answers the callback it was sent with, even when another starts meanwhile.
        final ResultCallback callback = this.callback;
        // The loading text goes to onMessage before the request is queued.
        if (showLoading) {
            callback.onMessage(loadingMessage);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // For a 2xx reply, onFinish fires first, before the body is checked, so onSuccess
                // or onError comes after it; a 2xx reply with no body ends with onFinish alone.
                if (response.isSuccessful()) {
                    callback.onFinish();
                    if (response.body() != null) {
                        boolean isExpire = handleTokenExpired(response);
                        if (isExpire) return;

                        // A body counts as success when retCode is "00" or the success flag is
                        // true; for example, retCode "10" with success false goes to onError with
                        // retMsg cast to String.
                        if ((response.body().retCode != null && response.body().retCode.equals("00")) || response.body().success) {
                            callback.onSuccess(response.body());
                        } else {
                            if (response.body().retMsg != null) {
                                callback.onError((String) response.body().retMsg, null);
                            } else
                                callback.onError("网络繁忙，请稍后再试", null);
                        }
                    }
                } else {
                    // Retrofit leaves body null for non-2xx replies, so reading retMsg throws
                    // NullPointerException and the catch reports the default busy message;
                    // onFinish comes last on this path.
                    try {
                        if ((response.body() != null) && handleTokenExpired(response)) {
                            return;
                        }
                        if (response.body().retMsg instanceof String)
                            if (response.body() != null && response.body().retMsg != null) {
                                callback.onError((String) response.body().retMsg, null);
                            } else {
                                callback.onError("网络繁忙，请稍后再试", null);
                            }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        callback.onError("网络繁忙，请稍后再试", e);
                    }
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                callback.onError("网络繁忙，请稍后再试", t);
                callback.onFinish();
            }
        });
    }

    /**
     * 检测token是否过期
     *
     * @param response
     */
    public boolean handleTokenExpired(@NonNull Response<T> response) {
        // The response passed in must have a non-null body. Only retCode "40001" counts as expiry,
        // and it empties the stored TOKEN and PHONE values before starting the login activity from
        // the stored context.
        if (response.body().retCode != null) {
            boolean hasResponse = response.body().retCode.equals("40001");
            if (hasResponse) {
                SpUtils.putValue(context, "TOKEN", "");
                SpUtils.putValue(context, "PHONE", "");
                ApkInstaller.startActivity(context, LoginActivity.class);
                return true;
            }
        }
        return false;
    }


    /**
     * onError carries a message and an optional cause; onFinish marks the end of handling for one
     * reply.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onMessage(String message);

        void onError(String message, Throwable throwable);

        void onFinish();
    }

}
