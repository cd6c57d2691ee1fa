/*
 * Tests of the in-app browser screen, driven by intent extras: "1" is the url and "2" set to "1"
 * shows the title bar. Through Robolectric's ShadowWebView they check the session parameters added
 * to urls, titles, page alerts and confirms, the JS bridge registered as backSuperView, tel:
 * links, the login and root pages, the image file chooser with its permission prompts, and the
 * back-key rules. navigate follows a link the way a WebView would: the activity's WebViewClient
 * may take it over, otherwise it is added to history and reported as started. MediaProvider fills
 * in for the system media provider the chooser needs.
 */
package com.brideren.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.brideren.account.about.AboutActivity;
import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewActivityTest extends AppTest {

    /** Job 16: a my-tab page gets the session, and its savePhone shows the phone on the my tab. */
    @Test
    public void myTabPageSavesPhone() throws Exception {
        // login returns the session token, which must show up in the loaded url.
        String token = login("zhangwei", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        click(main, R.id.activity_main_mytext);
        TextView phone = main.findViewById(R.id.myphone);
        // Waiting for the stored phone makes sure the my tab has loaded before its button is
        // tapped.
        StubServer.await(() -> "13800000001".equals(phone.getText().toString()));
        click(main, R.id.getmonkey);
        WebViewActivity web = start(WebViewActivity.class, nextOf(main, WebViewActivity.class));
        WebView webView = web.findViewById(R.id.webview);
        // Expected url: the page path plus userToken, a fixed fingerMark of 123123, and flag=1 for
        // a page opened from the my tab.
        assertEquals("http://m.portal.example/bump/applyInfo/applyInfoList?userToken=" + token + "&fingerMark=123123&flag=1",
                Shadows.shadowOf(webView).getLastLoadedUrl());

        // Main is paused while the page is open, and the new phone must show on it only after it
        // resumes.
        controller.pause();
        // savePhone both stores the number and closes the page.
        bridge(web).savePhone("13912345678");
        assertTrue(web.isFinishing());
        controller.resume();
        assertEquals("13912345678", phone.getText().toString());
    }

    /** Token and fingerMark with "?" or "&", not for the loan page; flag=1; client host; bar; title. */
    @Test
    public void urlRulesBarAndTitle() {
        // A token with + / = checks URL encoding: it must appear as a%2Bb%2Fc%3D.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "TOKEN", "a+b/c=");
        // Three cases: a url with a query gets "&userToken=…"; the loan page is left as it is; a
        // relative path gets the client host prefixed and "?userToken=…".
        String[][] cases = {
                {"http://m.host.example/bump/saleOrder/details?orderNo=SO1", "http://m.host.example/bump/saleOrder/details?orderNo=SO1&userToken=a%2Bb%2Fc%3D&fingerMark=123123"},
                {"http://m.client.example/bump/loan/loan?id=7", "http://m.client.example/bump/loan/loan?id=7"},
                {"bump/customer/list", "http://m.client.example/bump/customer/list?userToken=a%2Bb%2Fc%3D&fingerMark=123123"}};
        for (String[] c : cases) {
            WebViewActivity web = open(c[0]);
            WebView webView = web.findViewById(R.id.webview);
            assertEquals(c[1], Shadows.shadowOf(webView).getLastLoadedUrl());
            // Without extra "2" the title bar stays hidden for every case.
            assertEquals(View.GONE, web.findViewById(R.id.webview_include_layout).getVisibility());
        }

        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("1", "http://m.host.example/a").putExtra("2", "1"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_include_layout).getVisibility());
        WebView webView = web.findViewById(R.id.webview);
        TextView title = web.findViewById(R.id.title);
        Shadows.shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "我的客户");
        // An empty title is ignored, so the bar keeps the last non-empty one.
        Shadows.shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("我的客户", title.getText().toString());
    }

    /** The page's alert and confirm get an answer (ok, and no without a dialog), so its script goes on. */
    @Test
    public void pageDialogsAreAnswered() {
        WebView webView = open("http://m.host.example/a").findViewById(R.id.webview);
        List<Boolean> answers = new ArrayList<>();
        // Each JsResult records whether it was confirmed or cancelled, so the page's dialogs can
        // be checked without a UI.
        JsResult confirm = new JsResult(result -> answers.add(result.getResult()));
        Shadows.shadowOf(webView).getWebChromeClient().onJsAlert(webView, "http://m.host.example/a", "已保存",
                new JsResult(result -> answers.add(result.getResult())));
        Shadows.shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "http://m.host.example/a", "确定删除？", confirm);
        // Only the alert's answer, true, is recorded; the confirm is answered by cancelling, which
        // its shadow shows.
        assertEquals(Arrays.asList(true), answers);
        assertTrue(Shadows.shadowOf(confirm).wasCancelled());
    }

    /** The JS bridge, tel: links, the login page and the client root. */
    @Test
    public void bridgeLinksLoginAndRoot() throws Exception {
        WebViewActivity web = open("http://m.host.example/a");
        JsBridge bridge = bridge(web);
        // refreshThrowbill("1") sets the throw-bill reload request and the channel "1" but leaves
        // the page open.
        bridge.refreshThrowbill("1");
        assertTrue(BaseApplication.getInstance().throwBillReloadRequested);
        assertEquals("1", BaseApplication.getInstance().channel);
        // backSuperView with a number asks for the call permission; once granted, a tel: intent
        // for that number is started.
        bridge.backSuperView("13812345678");
        answerPermission(web, true);
        assertEquals("tel:13812345678", nextStarted(web).getDataString());
        // true means the WebViewClient took the tel: link itself and placed an ACTION_CALL instead
        // of loading it.
        assertTrue(navigate(web, "tel:4000000000"));
        Intent call = nextStarted(web);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        assertFalse(web.isFinishing());
        // refreshThrowbill("0") closes the page.
        bridge.refreshThrowbill("0");
        assertTrue(web.isFinishing());
        web = open("http://m.host.example/a");
        // An empty number starts no call and just closes the page.
        bridge(web).backSuperView("");
        assertTrue(web.isFinishing());

        // the login page ends the session; the client root closes all but the main screen
        for (String url : new String[]{"http://m.client.example/login/login?from=h5", "http://m.client.example/"}) {
            String token = login("zhangwei", "abc123");
            MainActivity main = start(MainActivity.class, new Intent());
            AboutActivity other = start(AboutActivity.class, new Intent());
            web = open("http://m.host.example/a");
            // Drops intents queued by the setup above, so nextStarted sees only what this
            // navigation starts.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            navigate(web, url);
            // Both urls close every screen above main, here the about screen and the page, while
            // main stays open.
            assertTrue(other.isFinishing() && web.isFinishing());
            assertFalse(main.isFinishing());
            boolean toLogin = url.contains("login/login");
            // The default "x" tells a cleared "" apart from a missing key: the login page empties
            // the token, the root keeps it.
            assertEquals(toLogin ? "" : token, SpUtils.getValue(web, "TOKEN", "x"));
            if (toLogin) {
                assertEquals("验证身份失败，请重新登录", lastToast());
                assertEquals("", SpUtils.getValue(web, "PHONE", "x"));
                assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
            } else {
                assertNull(nextStarted(web));
            }
        }
    }

    /** The file chooser asks for camera and storage, then returns the picked or captured image. */
    @Test
    public void fileChooserReturnsPickedOrCapturedImage() throws Exception {
        // Registers a camera app so ACTION_IMAGE_CAPTURE resolves and the chooser can offer a
        // capture.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The chooser calls the media provider for its capture file; without this registration
        // that call has no target.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        WebViewActivity web = open("http://m.host.example/upload");
        WebView webView = web.findViewById(R.id.webview);
        List<Uri[]> received = new ArrayList<>();

        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        // The first request asks for CAMERA and then WRITE_EXTERNAL_STORAGE, in that order, before
        // any chooser opens.
        assertEquals(Manifest.permission.CAMERA, answerPermission(web, true));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermission(web, true));
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.parse("content://media/external/images/media/12");
        // A picked content uri reaches the page as a one-element array.
        Shadows.shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received.get(0));

        // second time the permissions are held: straight to the chooser; the camera writes its file
        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        chooser = Shadows.shadowOf(web).getNextStartedActivityForResult();
        // The camera intent comes first among the chooser's initial intents, and its EXTRA_OUTPUT
        // names the file to write.
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64×48 PNG as the camera would; the result then carries no data, so the page
        // must get the output uri itself.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, received.get(1));
        assertEquals(64, BitmapFactory.decodeFile(output.getPath()).getWidth());

        // a cancelled chooser gives the page nothing
        Shadows.shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null);
        chooser = Shadows.shadowOf(web).getNextStartedActivityForResult();
        Shadows.shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled chooser still calls back, with null, so the page is not left waiting.
        assertNull(received.get(2));
    }

    /** Back goes back in the page, except the two sale-order rules that close the screen. */
    @Test
    public void backFollowsSaleOrderRules() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        WebViewActivity web = open("http://m.host.example/bump/saleOrder/dumpSaleOrderList");
        navigate(web, "http://m.host.example/bump/saleOrder/details?orderNo=SO1");
        // On an ordinary page, back is consumed and steps back once in the page's history.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // published: the order list after the publish steps closes the screen on back
        web = open("http://m.host.example/bump/saleOrder/goPublishSaleOrder");
        navigate(web, "http://m.host.example/bump/saleOrder/goNextPublishSaleOrder?step=2");
        navigate(web, "http://m.host.example/bump/saleOrder/dumpSaleOrderList");
        // After the publish steps, the order list closes the screen on back without going back in
        // the page.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getGoBackInvocations());
        assertTrue(web.isFinishing());

        // back onto the publish form closes the screen
        web = open("http://m.host.example/bump/saleOrder/goPublishSaleOrder");
        navigate(web, "http://m.host.example/bump/saleOrder/goNextPublishSaleOrder?step=2");
        // Going back from step 2 would land on the publish form, so the screen closes instead.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
    }

    /** The system's media provider, absent under Robolectric: a chooser offering the camera scans its output file. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static WebViewActivity open(String url) {
        // Extra "1" is the url; no "2", so the title bar stays hidden.
        return start(WebViewActivity.class, new Intent().putExtra("1", url));
    }

    private static JsBridge bridge(WebViewActivity web) {
        // The bridge is the object the activity registered under the JavaScript name
        // backSuperView.
        return (JsBridge) Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("backSuperView");
    }

    /** Follows a link as the WebView does (the first call also enters the start page). */
    private static boolean navigate(WebViewActivity web, String url) {
        WebView webView = web.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // Before the first link, the history is empty: the start page is pushed and reported as
        // started, so the activity knows the page the user is leaving.
        if (webView.copyBackForwardList().getSize() == 0) {
            shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
            shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        }
        // When the client takes the link over, nothing is added to history and true is returned.
        if (shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url)) {
            return true;
        }
        // Otherwise the link is loaded as a WebView would: pushed onto history and reported as
        // started.
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        return false;
    }
}
