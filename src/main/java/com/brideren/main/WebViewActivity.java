/*
 * Hosts a web page in a WebView and bridges it to native features: phone calls, camera or gallery
 * uploads, login redirects and back navigation. initViews builds the page address from intent
 * extra "1" by appending the stored token and other query parameters. It then sets up the
 * WebViewClient before the WebChromeClient, which loads the page. File chooser requests pass
 * through camera and storage permission checks to openCamera, and the result returns through
 * onActivityResult to the page's callback. Calls from tel: links and from JsBridge both save
 * phoneNumber, so onRequestPermissionsResult can place the call once permission is granted.
 */
package com.brideren.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.BaseActivity;
import com.brideren.saasclient.R;
import com.brideren.utils.ActivityStack;
import com.brideren.utils.ApkFileUtils;
import com.brideren.utils.ApkInstaller;
import com.brideren.utils.CustomerServiceCaller;
import com.brideren.utils.PermissionHelper;
import com.brideren.utils.SpUtils;
import com.brideren.utils.StringUtil;
import com.brideren.utils.ToastHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览器界面
 */
public class WebViewActivity extends BaseActivity implements CustomerServiceCaller.CallPermission {
    /**
     * Injected by WebViewActivityInjector. Every call path registers this Activity as its
     * permission requester before dialing.
     */
    CustomerServiceCaller callHelper;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * url is the address built in initViews; currentUrl tracks the page most recently started and
     * is read by the back-key handling.
     */
    private String url, currentUrl;
    /**
     * cameraFile and cameraImageUri name the photo file that openCamera asks camera apps to write.
     * That Uri is the fallback result when the picker returns no data.
     */
    private File cameraFile;
    /**
     * Receives a marker key once the publish-next sale-order page has started. After that,
     * pressing back on the sale-order list finishes the Activity instead of going back in the
     * WebView.
     */
    Map<String, String> pendingParams = new HashMap<>();
    private ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and cleared after each answer, so a later activity result cannot
     * reply to the same request twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The last number requested, kept so the call can be placed after the CALL_PHONE permission
     * result arrives.
     */
    String phoneNumber;
    private Uri cameraImageUri;

    /**
     * Turns the picker result into the Uri array for filePathCallback. With RESULT_OK and no
     * intent, the camera produced the photo, so the file is decoded, saved again and its Uri
     * returned. With an intent, the ClipData items are collected, but a data string replaces them:
     * two clip items plus a data string yield one Uri.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || filePathCallback == null)
            return;

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                //保存照相的时候的照片
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                    ApkFileUtils.saveBitmap(bmp, cameraFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // Checked after the ClipData loop, so a single data Uri overrides any
                // multi-selection array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            // When the result is OK but nothing was collected, the camera Uri is sent; otherwise
            // null tells the page the choice was cancelled. Either way the callback is cleared.
            results = resultCode == RESULT_OK ? new Uri[]{cameraImageUri} : null;
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * Installs the chrome client and then loads url. It must run after initViews has built url and
     * after setupWebViewClient, so the first load already has the page hooks, settings and
     * JavaScript bridge.
     */
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // Alerts are acknowledged at once without showing any dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            // Every confirm is answered as cancelled without showing a dialog, so page scripts
            // always get false.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            // At 100 the bar hides; any lower value shows it with that progress, so 40 shows the
            // bar at 40.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TextView webTitle = (TextView) findViewById(R.id.title);
                // An empty title keeps whatever the title view already shows.
                if (!StringUtil.isEmpty(title)) {
                    webTitle.setText(title);
                }
            }

            // Stores the callback and starts the permission chain. Returning true tells the
            // WebView that the app will answer the callback later, from onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewActivity.this.filePathCallback = filePathCallback;
                requestCameraPermission();
                return true;
            }

        });

        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Installs the URL hooks, configures the settings, clears session cookies and registers
     * JsBridge to page scripts under the name backSuperView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                if (currentUrl.contains("saleOrder/goNextPublishSaleOrder")) {
                    pendingParams.put("saleOrders_goNextPublishSaleOrder", "saleOrder/goNextPublishSaleOrder");
                }
            }

            //监听即将加载的url链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true only for tel: links that were parsed into a number. The home page,
                // the login redirect and every other URL return false, so the WebView still loads
                // them; the home page also closes every Activity except the main one, plus this
                // one.
                if ("http://m.client.example/".equals(url)) {
                    ActivityStack.getInstance(WebViewActivity.this).finishAllExceptMain();
                    WebViewActivity.this.finish();
                } else if (url.contains("tel:")) {
                    try {
                        String phone = url.split("//")[1];
                        phoneNumber = phone;
                        callHelper.setPermission(WebViewActivity.this);
                        callHelper.callIfPermitted(WebViewActivity.this, phone);
                        return true;
                    } catch (Exception e) {
                        if (e instanceof IndexOutOfBoundsException) {
                            if (!url.contains("//")) {
                                try {
                                    // Takes the text after the first ":", so "tel:123" gives
                                    // "123". Any failure here is logged, and the URL is then left
                                    // to load normally.
                                    String phone = url.split(":")[1];
                                    phoneNumber = phone;
                                    callHelper.setPermission(WebViewActivity.this);
                                    callHelper.callIfPermitted(WebViewActivity.this, phone);
                                    return true;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // A redirect to the login page means the session was rejected. The stored
                    // token and phone are cleared, other screens are closed and the login screen
                    // is started, while this URL still loads here.
                    if (url.contains("login/login")) {
                        ToastHelper.getInstance().showToast(WebViewActivity.this, "验证身份失败，请重新登录");
                        SpUtils.putValue(WebViewActivity.this, "TOKEN", "");
                        SpUtils.putValue(WebViewActivity.this, "PHONE", "");
                        ActivityStack.getInstance(WebViewActivity.this)
                                .finishAllExceptMain();
                        ApkInstaller.startActivity(WebViewActivity.this, LoginActivity.class);
                    }
                }
                return false;
            }
        });
        // These settings apply to every later page load. JavaScript must be enabled for both the
        // page scripts and the bridge to run.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);

        // 清除会话cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();


        // 允许webview读取文件
        webView.getSettings().setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Calls requested by the page use the same permission path as tel: links.
        JsBridge jsBridge = new JsBridge(WebViewActivity.this, new JsBridge.CallListener() {
            @Override
            public void onCallRequested(String phone) {
                phoneNumber = phone;
                callHelper.setPermission(WebViewActivity.this);
                callHelper.callIfPermitted(WebViewActivity.this, phone);
            }
        });
        //绑定Android方法到H5页面，便于js调用android本地方法
        webView.addJavascriptInterface(jsBridge, "backSuperView");
    }

    /**
     * Builds a chooser that offers gallery images plus one capture intent for each installed
     * camera app. Each capture intent writes to a new timestamped JPEG in the public
     * Pictures/MyApp folder. The chooser starts with request code 1, which onActivityResult routes
     * back.
     */
    private void openCamera() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        cameraFile = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraImageUri = Uri.fromFile(cameraFile);
        List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // Each capture-capable activity gets its own explicit intent, so it appears as a separate
        // entry in the chooser.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        //创建图片选择器
        Intent chooserIntent = Intent.createChooser(i, "上传图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Asks PermissionHelper for CALL_PHONE with request code 1 and returns what it reports. A
     * result that arrives later is handled by case 1 of onRequestPermissionsResult.
     */
    @Override
    public boolean requestCallPermission() {
        if (PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CALL_PHONE, 1)) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webviewloading;
    }

    /**
     * Decorates the address from extra "1" in order. Unless it is the loan page, the encoded token
     * and a fixed fingerMark are appended. The apply-info list then gets flag=1, and a value
     * without "http" gets the client host prefixed. For example, "page/x" with token "a b" becomes
     * "page/x?userToken=a+b&fingerMark=…" and then receives the host prefix.
     */
    @Override
    public void initViews() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.myProgressBar);
        url = getIntent().getStringExtra("1");
        if (!url.contains("http://m.client.example/bump/loan/loan")) {//如果是借款页URL则不需加token
            String encodedtoken;
            try {
                // Encoding stops characters such as "&" or spaces in the token from breaking the
                // query string; if UTF-8 encoding fails, the raw token is used.
                encodedtoken = URLEncoder.encode((String) SpUtils.getValue(this, "TOKEN", ""), "utf-8");
            } catch (UnsupportedEncodingException e) {
                encodedtoken = (String) SpUtils.getValue(this, "TOKEN", "");
            }
            // A "?" already present means the URL has parameters, so "&" is used as the separator
            // instead.
            if (!StringUtil.isEmpty(url) && url.contains("?")) {
                url = url + "&userToken=" + encodedtoken + "&fingerMark=" + 123123;
            } else {
                url = url + "?userToken=" + encodedtoken + "&fingerMark=" + 123123;
            }
        }
        if (url.contains("http://m.portal.example/bump/applyInfo/applyInfoList")) {
            url += "&" + "flag=" + 1;
        }
        if (!url.contains("http")) {
            url = "http" + "://m.client.example/" + url;
        }
        // Order matters: setupWebChromeClient ends by loading url, so the web client, settings and
        // bridge must already be in place.
        setupWebViewClient();
        setupWebChromeClient();
        // Only extra "2" equal to "1" shows the included layout; any other or absent value leaves
        // it as the layout defines.
        String channel = getIntent().getStringExtra("2");
        if (!StringUtil.isEmpty(channel) && channel.equals("1")) {
            findViewById(R.id.webview_include_layout).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empty here; the title view is instead filled from the page by onReceivedTitle.
     */
    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Asks for the camera permission (code 2) and, only if that check passes, storage (code 12),
     * then opens the camera when both pass. A grant for either code calls this method again, so
     * the permissions are requested one at a time. A denial opens the camera anyway.
     */
    public void requestCameraPermission() {
        if (PermissionHelper.getInstance().requestPermission(this, Manifest.permission.CAMERA, 2)
                && PermissionHelper.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 12)) {
            openCamera();
        }
    }

    /**
     * Handles only request code 1 from openCamera's chooser. filePathCallback takes priority.
     * Otherwise uploadCallback gets the picked Uri, or the camera file Uri when there is no data
     * or the result was not OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (null == uploadCallback && null == filePathCallback)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                Log.e("result", "" + result);
                if (result == null) {
                    uploadCallback.onReceiveValue(cameraImageUri);
                    uploadCallback = null;
                    Log.e("imageUri", "" + cameraImageUri);
                } else {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }

    /**
     * Clears the WebView cache and destroys the WebView, then drops the references; the WebView
     * and pendingParams must not be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        webView.destroy();
        pendingParams = null;
        webView = null;
    }

    // 监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, back from the sale-order list after the publish-next page closes
        // the Activity. Otherwise the WebView goes back, and the Activity also closes if the page
        // returned to is the publish-order page. With no history, the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (!StringUtil.isEmpty(pendingParams.get("saleOrders_goNextPublishSaleOrder")) && currentUrl.contains("saleOrder/dumpSaleOrderList")) {
                finish();
                return true;
            }
            // The history snapshot is taken before goBack, so the current index minus one is the
            // page being returned to.
            WebBackForwardList history = webView.copyBackForwardList();
            webView.goBack(); // goBack()表示返回webView的上一页面
            if (history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl().contains("saleOrder/goPublishSaleOrder")) { //如果WebView返回的上一页面是发布订单的页面则结束该Activity
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes by the request codes used above. Code 1 places the call with the saved phoneNumber,
     * while 2 and 12 re-run requestCameraPermission to ask for the next permission. A denial shows
     * a toast, and for the camera codes the picker still opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, which Android delivers when a request is
                // interrupted, throws here and is caught and logged.
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            callHelper.callIfPermitted(this, phoneNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            requestCameraPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                        openCamera();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            requestCameraPermission();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(this, "权限被拒绝,请检查权限");
                        openCamera();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
