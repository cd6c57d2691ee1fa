/*
 * Tests of the products tab against the stub server. productsTab clicks the tab and waits until
 * its list holds a given count. Through it, the tests check how page 1 is formatted and that rows
 * open a detail page. Scrolling to the end asks for the next page, a failed load-more is retried,
 * and loading stops at the page count. A drag from the top restarts at page 1, an empty result
 * shows the placeholder, and a later start with no network shows the cached first page.
 */
package com.brideren.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brideren.main.MainActivity;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ProductFragmentTest extends AppTest {

    /**
     * Detail page url; each product's id is appended, e.g. P001.
     */
    private static final String DETAIL = "http://m.product-portal.example/bump/productInfo/productInfoDetail?id=";

    /** Taps the products tab and waits for its list to hold count rows. */
    private static RecyclerView productsTab(MainActivity main, int count) {
        click(main, R.id.activity_main_capital);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductFragment) {
                RecyclerView list = f.getView().findViewById(R.id.productRecyclerview);
                // Waits for both the adapter and the row count, since the adapter is set only
                // after the first response.
                StubServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
                return list;
            }
        }
        // Reached only if no ProductFragment exists after the tab click.
        throw new AssertionError("no products tab");
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** Scrolls to the end of the list, where it asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is far more than ten or more rows take up, so the list ends at its last
        // row.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A downward drag at the top of the list, as a user pulls to refresh. */
    static void pull(View list) {
        // All three events share down time t; the finger moves from y 10 to 400 at x 50, a
        // downward drag that pulls to refresh when the list is at its top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** Job 7: page 1 of the products, formatted per layout; a row or its button opens the product. */
    @Test
    public void productsTabListsPageOneAndOpensProduct() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = productsTab(main, 10);

        View first = row(list, 0);
        assertEquals("薪享贷", text(first, R.id.adapter_product_sd_title));
        assertEquals("10,000~100,000", text(first, R.id.product_number));
        assertEquals("3~36", text(first, R.id.adapter_product_date));
        assertEquals("0.35", text(first, R.id.adapter_product_rate));
        // The first product uses the first row layout and hides the second; the second product
        // shows the reverse.
        assertEquals(View.VISIBLE, shown(first, R.id.adapter_product_algin1text_visiblelayout1));
        assertEquals(View.GONE, shown(first, R.id.adapter_product_algin1text_visiblelayout2));
        first.performClick();
        assertEquals(DETAIL + "P001", openedUrl(main));

        View second = row(list, 1);
        assertEquals("抵押贷", text(second, R.id.adapter_product_sd_title));
        assertEquals("100,000~1,002,500.5", text(second, R.id.product_number));
        assertEquals(View.GONE, shown(second, R.id.adapter_product_algin1text_visiblelayout1));
        assertEquals(View.VISIBLE, shown(second, R.id.adapter_product_algin1text_visiblelayout2));
        assertEquals("是", text(second, R.id.adapter_product_has_bzj));
        // The date text, not only the row, also opens the product's detail page.
        second.findViewById(R.id.adapter_product_date_text).performClick();
        assertEquals(DETAIL + "P002", openedUrl(main));
    }

    @Test
    public void amountsAreCutPagesLoadUntilPageCountRefreshRestartsAndEmptyShowsPlaceholder() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = productsTab(main, 10);
        assertEquals("否", text(row(list, 3), R.id.adapter_product_has_bzj));
        // P005's 102500.509 is cut to 102500.50, not rounded up
        assertEquals("10,000~102,500.5", text(row(list, 4), R.id.product_number));

        // a load-more that fails offline asks for the same page again
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline, so the next load fails with
        // the busy toast.
        shadowOf(network).setActiveNetworkInfo(null);
        scrollToEnd(list);
        assertEquals("网络繁忙，请稍后再试", lastToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Scrolling back up a little first lets the next scroll to the end ask for the page again.
        list.scrollBy(0, -200);
        scrollToEnd(list);
        // Page 2 brings 20 rows and page 3 brings 24, so the last page of the stub's 24 products
        // holds four.
        StubServer.await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        StubServer.await(() -> list.getAdapter().getItemCount() == 24);
        assertEquals(24, list.getAdapter().getItemCount());
        // Adding 11 products on the server does not extend the list: after the last page,
        // scrolling asks for nothing more. The sleep and idle leave time for a request that must
        // not come.
        for (int i = 0; i < 11; i++) {
            server.products.add(server.products.get(0));
        }
        scrollToEnd(list);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, list.getAdapter().getItemCount());

        // Back at the top, and with the scroll settled, the drag counts as a pull to refresh.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(list);
        // The refresh starts over at page 1, so the list drops back to 10 rows and the placeholder
        // stays hidden.
        StubServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        View placeholder = main.findViewById(R.id.fragment_product_img);
        assertEquals(View.GONE, placeholder.getVisibility());

        // With the server's list emptied, a refresh yields 0 rows and the placeholder appears.
        while (server.products.size() > 0) {
            server.products.remove(0);
        }
        pull(list);
        StubServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void offlineShowsCachedFirstPage() throws Exception {
        login("zhangwei", "abc123");
        // Loading page 1 online first stores it in the cache.
        productsTab(start(MainActivity.class, new Intent()), 10);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity offline = start(MainActivity.class, new Intent());
        RecyclerView list = productsTab(offline, 10);
        // The offline start shows the busy toast and still fills the list from the cached first
        // page.
        assertEquals("网络繁忙，请稍后再试", lastToast());
        assertEquals("薪享贷", text(row(list, 0), R.id.adapter_product_sd_title));
    }
}
