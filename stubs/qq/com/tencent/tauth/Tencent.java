// Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth), which is not served: a
// share goes to the QQ app as an intent carrying the share parameters, and the app's answer comes
// back through onActivityResult. Written from the app's callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_SHARE = 10100;
    /** A share was handed to the QQ app and its answer has not been reported yet. */
    private static boolean answerPending;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Sends params (req_type 5 with imageLocalUrl for an image, 1 with targetUrl, title, summary and
     * imageUrl for a link; appName) to the QQ app with request code 10100. The answer reaches the
     * listener given to onActivityResultData; listener hears only that QQ is missing.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType(params.getInt("req_type") == 5 ? "image/*" : "text/plain");
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        intent.putExtra("callerPackage", context.getPackageName());
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE);
            answerPending = true;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
        }
    }

    /**
     * Reports the QQ app's answer to a share (request code 10100): RESULT_OK completes with the
     * answer's extras, RESULT_CANCELED cancels, any other code is an error. Returns whether the
     * result was a share answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE) {
            return false;
        }
        answerPending = false;
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(extrasOf(data));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "share failed", String.valueOf(extrasOf(data))));
        }
        return true;
    }

    /**
     * Reports an answer that onActivityResultData has not reported yet: none when data is null (a
     * cancel), data's extras otherwise. Does nothing once the answer is reported.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (!answerPending) {
            return false;
        }
        answerPending = false;
        if (data == null) {
            listener.onCancel();
        } else {
            listener.onComplete(extrasOf(data));
        }
        return true;
    }

    private static Bundle extrasOf(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        return extras == null ? new Bundle() : extras;
    }
}
