/*
 * Tests the invite-share screen: loading share data from StubServer, the QR code and poster it
 * draws, and the WeChat and QQ share requests it sends. The screen fetches shareBean on start, and
 * its buttons fetch again while it is still null. The poster file is written only after the
 * storage permission is granted, and both share paths use that poster. Private state (cacheFile,
 * shareHelper, request) is read by reflection, and the WeChat API object is replaced by a
 * recording proxy that still forwards every call. The second test holds the server's lock to keep
 * a request pending while the activity is destroyed.
 */
package com.brideren.account.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ShareActivityTest extends AppTest {

    private static final String LINK = "http://m.loanplatform.example/share/register?inviter=U10001";

    /** Job 14: share data, QR, poster after the storage permission, WeChat and QQ requests. */
    @Test
    public void shareFromMyTab() throws Exception {
        // myorder is the account-tab entry that opens this screen.
        ShareActivity share = openFromMyTab(R.id.myorder, ShareActivity.class);
        // shareBean is set when the answer arrives; waiting on it keeps the view checks from
        // running before the data is bound.
        StubServer.await(() -> share.shareBean != null);

        assertEquals("3", ((TextView) share.findViewById(R.id.share_number)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_zxingimg)).getDrawable()).getBitmap();
        // Decoding the whole bitmap from its top-left corner shows the code encodes the invite
        // link and stays readable despite the logo.
        assertEquals(LINK, decodeQr(qr, 0, 0, qr.getWidth()));
        Bitmap logo = BitmapFactory.decodeResource(share.getResources(), R.mipmap.logo_share_center);
        // The centre pixel matches the logo's centre, so the logo is drawn over the middle of the
        // code.
        assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), qr.getPixel(qr.getWidth() / 2, qr.getHeight() / 2));

        // the poster waits for the storage permission, then is drawn on the server's background
        File poster = field(share, "cacheFile");
        assertFalse(poster.exists());
        // The poster is not written until the permission request is answered with a grant.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermission(share, true));
        StubServer.await(() -> poster.exists());
        Bitmap back = BitmapFactory.decodeFile(poster.getAbsolutePath());
        assertEquals(750, back.getWidth());
        assertEquals(1334, back.getHeight());
        int size = qr.getWidth();
        // The QR is centred across the 750-wide poster, with its bottom edge a quarter of the
        // height, 333 px, above the bottom: a 200 px code would start at x=275 and
        // y=1334-200-333=801.
        assertEquals(LINK, decodeQr(back, 750 / 2 - size / 2, 1334 - size - 1334 / 4, size));
        // The red channel near the top-left corner lies within 8 of 0xfb, so the server's
        // background was drawn under the code.
        assertTrue(Math.abs(((back.getPixel(5, 5) >> 16) & 0xff) - 0xfb) < 8);

        // WeChat friend and moments: the request goes to the real SDK (WeChat is absent here)
        List<BaseReq> sent = spyWeChat(share);
        click(share, R.id.share_clicklayout1);
        click(share, R.id.share_click2);
        // Both buttons send a request; scenes 0 and 1 come from clicklayout1 and click2, in that
        // order.
        assertEquals(2, sent.size());
        for (int scene = 0; scene < 2; scene++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(scene);
            assertEquals(scene, req.scene);
            assertTrue(req.checkArgs());
            byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
            // The image sent is the full 750-wide poster, not the QR alone.
            assertEquals(750, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        }

        // QQ: the cached file goes to the QQ app, its answer reaches the toast listener
        click(share, R.id.share_click3);
        // QQ sharing is started for a result; the package, request code, req_type and the poster's
        // path are the values the screen sets.
        ShadowActivity.IntentForResult toQq = Shadows.shadowOf(share).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getPackage());
        assertEquals(10100, toQq.requestCode);
        assertEquals(5, toQq.intent.getIntExtra("req_type", 0));
        assertEquals(poster.getAbsolutePath(), toQq.intent.getStringExtra("imageLocalUrl"));
        // Delivering a result for that request makes the screen's listener show the success toast.
        Shadows.shadowOf(share).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", lastToast());
    }

    /** Before the data arrives every button asks for it again; refusals and leaving the screen. */
    @Test
    public void buttonsRefetchRecordPhoneAndRefusals() throws Exception {
        login("zhangwei", "abc123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = Shadows.shadowOf(connectivity);
        // Each pass starts offline so the first fetch fails, then restores the network and taps
        // one button, which must fetch again because shareBean is still null.
        for (int id : new int[]{R.id.share_clicklayout1, R.id.share_click2, R.id.share_click3, R.id.right_title}) {
            network.setActiveNetworkInfo(null);
            ShareActivity share = start(ShareActivity.class, new Intent());
            assertEquals("网络繁忙，请稍后再试", lastToast());
            network.setActiveNetworkInfo(online);
            click(share, id);
            StubServer.await(() -> share.shareBean != null);
            assertEquals("3", ((TextView) share.findViewById(R.id.share_number)).getText().toString());
        }

        // storage refused: no poster, and QQ asks again instead of sharing
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShareActivity share = start(ShareActivity.class, new Intent());
        StubServer.await(() -> share.shareBean != null);
        answerPermission(share, false);
        assertEquals("权限被拒绝,请检查权限", lastToast());
        click(share, R.id.share_click3);
        // With the permission refused again, tapping QQ asks for it once more and starts nothing.
        answerPermission(share, false);
        assertNull(nextStarted(share));

        click(share, R.id.right_title);
        Intent record = nextStarted(share);
        assertEquals(WebViewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("http://m.loanplatform.example/share/record?inviter=U10001", record.getStringExtra("1"));
        click(share, R.id.about_click_phone);
        assertEquals("致电客服人员", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // a request cancelled by leaving the screen is dropped without a toast
        ShadowToast.reset();
        ActivityController<ShareActivity> left;
        // Holding the server's monitor blocks its reply, so the activity goes through pause, stop
        // and destroy while its request is still pending.
        synchronized (server) { // the server answers under its own lock: it waits until the screen is left
            left = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup();
            left.pause().stop().destroy();
        }
        // Once the blocked answer arrives the request field is cleared, and the checks below show
        // that shareBean stays null and no toast appears.
        StubServer.await(() -> field(left.get(), "request") == null);
        assertNull(field(left.get(), "request"));
        assertNull(left.get().shareBean);
        assertEquals(0, ShadowToast.shownToastCount());
    }


    /** Puts a recorder in front of the share helper's real IWXAPI; sendReq still reaches the SDK. */
    private static List<BaseReq> spyWeChat(ShareActivity share) throws Exception {
        Object helper = field(share, "shareHelper");
        Field apiField = helper.getClass().getDeclaredField("wxApi");
        apiField.setAccessible(true);
        IWXAPI api = (IWXAPI) apiField.get(helper);
        List<BaseReq> sent = new ArrayList<>();
        // Every call goes on to the real api; sendReq must return false here, as no WeChat app is
        // present, and each request is recorded.
        apiField.set(helper, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            Object result = method.invoke(api, args);
            if (method.getName().equals("sendReq")) {
                assertEquals(false, result);
                sent.add((BaseReq) args[0]);
            }
            return result;
        }));
        return sent;
    }

    private static String decodeQr(Bitmap bitmap, int x, int y, int size) throws Exception {
        int[] pixels = new int[size * size];
        // Copies a size-by-size square starting at (x, y) into a row-major array with stride size,
        // the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, size, x, y, size, size);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
