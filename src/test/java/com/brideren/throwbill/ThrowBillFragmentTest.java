/*
 * These Robolectric tests drive MainActivity's throw-bill tab against the local server. They cover
 * rows filled from server data, and grabbing an order, which is recorded in server.grabbed, with
 * its dialog and a refused second grab. They also cover the web pages opened under PAGES,
 * load-more paging with an offline failure, pull-to-refresh, and a reload flagged through the
 * JsBridge. The last test also checks the cached list shown when offline. ordersTab and tap act on
 * the UI and run the main looper, and StubServer.await waits for network answers.
 */
package com.brideren.throwbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brideren.main.JsBridge;
import com.brideren.main.MainActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ThrowBillFragmentTest extends AppTest {

    /**
     * Every page the tab opens starts with this; openedUrl reads it from the WebViewActivity's
     * extra "1".
     */
    private static final String PAGES = "http://m.host.example/bump/saleOrder/";

    /** Taps the throw-bill tab and waits for its list to hold count rows. */
    private static RecyclerView ordersTab(MainActivity main, int count) {
        // await needs the adapter present and exactly count rows; on timeout the caller's
        // assertions report what is missing.
        click(main, R.id.activity_main_shuaidantext);
        RecyclerView list = main.findViewById(R.id.fragment_throwbill_recyview);
        StubServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Takes a View rather than an id, for list rows and dialog buttons, then runs posted
     * main-looper work.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 8: the orders list, a grab with its dialog and details page, and a refused second grab. */
    @Test
    public void ordersTabGrabsAnOrderOnce() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = ordersTab(main, 10);
        View first = row(list, 0);
        assertEquals("信用贷", text(first, R.id.adapter_product_sd_title));
        assertEquals("5", text(first, R.id.product_number));
        assertEquals("上海市", text(first, R.id.throwbill_city));
        assertEquals("2024-05-28 09:00", text(first, R.id.throwbill_datenew));
        assertEquals("立即抢单", text(first, R.id.main_btn));

        // The dialog appears only after the server answers, so the test waits for its type rather
        // than idling once.
        tap(first.findViewById(R.id.main_btn));
        StubServer.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您，抢单成功", ((TextView) dialog.findViewById(R.id.single_title)).getText().toString());
        // grabbed maps order number to account, so this proves the grab reached the server as
        // zhangwei.
        assertEquals("zhangwei", server.grabbed.get("SO20240528001"));
        // The row is fetched again and shows the new button text, which the server answer caused.
        assertEquals("已抢单", text(row(list, 0), R.id.main_btn));
        tap(dialog.findViewById(R.id.single_dialog_okbtn));
        assertFalse(dialog.isShowing());
        // Confirming the dialog opens the details page of the order just grabbed.
        assertEquals(PAGES + "details?orderNo=SO20240528001", openedUrl(main));

        // A second grab of the same row is refused with a ToastHelper toast.
        tap(row(list, 0).findViewById(R.id.main_btn));
        StubServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已抢过该订单", lastToast());
    }

    @Test
    public void rowsPagesRefreshAndOrderPages() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = ordersTab(main, 10);
        assertEquals("30.1", text(row(list, 1), R.id.product_number));
        assertEquals("1.5345", text(row(list, 3), R.id.product_number));
        // Tapping the row itself, not its button, opens that order's details.
        tap(row(list, 2));
        assertEquals(PAGES + "details?orderNo=SO20240526003", openedUrl(main));
        tap(main.findViewById(R.id.product_fb));
        assertEquals(PAGES + "goPublishSaleOrder", openedUrl(main));
        tap(main.findViewById(R.id.right_title));
        assertEquals(PAGES + "dumpSaleOrderList", openedUrl(main));

        // a load-more that fails offline asks for the same page again
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored; a null active network makes the app see no
        // connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络繁忙，请稍后再试", lastToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Scrolling up a little and down again triggers load-more anew: 10 rows plus the retried
        // page of 10 gives 20, then a last page of 4 gives 24.
        list.scrollBy(0, -200);
        for (int count : new int[]{20, 24}) {
            list.scrollBy(0, 100000);
            StubServer.await(() -> list.getAdapter().getItemCount() == count);
            assertEquals(count, list.getAdapter().getItemCount());
        }
        // Marked server-side for another account, so only a reload can change the first row's
        // button.
        server.grabbed.put("SO20240528001", "lina");
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Down at y 10, move and up at y 400 within 100 ms, a 390 px pull down from the top that
        // starts a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        // Refresh replaces the 24 loaded rows with the first page of 10.
        StubServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("已抢单", text(row(list, 0), R.id.main_btn));
    }

    @Test
    public void bridgeFlagReloadsOnResumeAndOfflineShowsCache() throws Exception {
        login("zhangwei", "abc123");
        // The controller is kept so this same MainActivity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        RecyclerView list = ordersTab(controller.get(), 10);
        tap(controller.get().findViewById(R.id.product_fb));
        WebViewActivity publish = start(WebViewActivity.class, nextStarted(controller.get()));
        WebView page = publish.findViewById(R.id.webview);
        // Changed before the bridge call so the reload it leads to returns the grabbed state.
        server.grabbed.put("SO20240528001", "lina");
        ((JsBridge) shadowOf(page).getJavascriptInterface("backSuperView")).refreshThrowbill("0");
        assertTrue(publish.isFinishing());
        // Pausing and resuming runs onResume, where the flag set by refreshThrowbill("0") reloads
        // the list.
        controller.pause().resume();
        StubServer.await(() -> "已抢单".equals(text(row(list, 0), R.id.main_btn)));
        assertEquals("已抢单", text(row(list, 0), R.id.main_btn));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before a new MainActivity starts: it still shows 10 rows, including the grabbed
        // state loaded earlier, together with the busy toast, from the cache this test filled
        // (AppTest clears DiskCache only at test start).
        shadowOf(network).setActiveNetworkInfo(null);
        RecyclerView cached = ordersTab(start(MainActivity.class, new Intent()), 10);
        assertEquals("网络繁忙，请稍后再试", lastToast());
        assertEquals("已抢单", text(row(cached, 0), R.id.main_btn));
    }
}
