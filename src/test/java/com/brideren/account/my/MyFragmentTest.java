/*
 * Drives MainActivity's account tab under Robolectric against StubServer and checks what the tab
 * shows and where its entries lead. Each test logs in, then myTab starts MainActivity, taps the
 * tab and blocks until the score field reads the expected value, so later assertions see loaded
 * data. The server's grabbed map is state shared with the app: an entry put before a load or a
 * refresh becomes the grabbed-order count. The refresh test then clears the active network and
 * starts a second activity, to show the tab falls back to the figures from the last load.
 */
package com.brideren.account.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.brideren.account.about.AboutActivity;
import com.brideren.account.about.ContactUsActivity;
import com.brideren.account.information.PersonalInformationActivity;
import com.brideren.account.opinion.OpinionFeedbackActivity;
import com.brideren.account.share.ShareActivity;
import com.brideren.main.MainActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** Native graphics, so the circle-cropped avatar has real pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentTest extends AppTest {

    /** Taps the account tab and waits for the score the server sends. */
    private static MainActivity myTab(String score) {
        // A new intent each call, so the offline test can start a second MainActivity after the
        // first one has loaded.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.activity_main_mytext);
        // The tab's request is asynchronous, so the helper polls the score field; returning
        // earlier would let callers read fields before the answer lands.
        StubServer.await(() -> score.equals(text(main, R.id.user_ordernumber)));
        return main;
    }

    /** The centre colour of the avatar the view shows (a circle cut from the image). */
    private static int avatarColour(ImageView header) {
        Bitmap bitmap = ((BitmapDrawable) header.getDrawable()).getBitmap();
        // Samples the middle pixel because the corners fall outside the circle crop, while the
        // centre keeps the source image's colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Job 9: score, grabbed-order count, phone, avatar and version; the avatar opens the profile. */
    @Test
    public void accountTabShowsTheUsersFigures() throws Exception {
        // Recording one grabbed order for the account before login makes the count field read 1
        // once the tab loads.
        server.grabbed.put("SO20240528001", "zhangwei");
        login("zhangwei", "abc123");
        MainActivity main = myTab("120");
        assertEquals("1", text(main, R.id.user_amountSum));
        assertEquals("13800000001", text(main, R.id.myphone));
        assertEquals("V1.0", text(main, R.id.version));
        ImageView header = main.findViewById(R.id.user_header);
        // The avatar can arrive after the text fields, so its colour is polled before it is
        // asserted.
        StubServer.await(() -> avatarColour(header) == 0xFF8E24AA);
        assertEquals(0xFF8E24AA, avatarColour(header));
        click(main, R.id.user_header);
        assertEquals(PersonalInformationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsScreenOrPage() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = myTab("120");
        // Parallel arrays: screens[i] must open opened[i], and each click is checked against the
        // next started intent in turn.
        int[] screens = {R.id.qdjl, R.id.xxzx, R.id.myorder, R.id.yjfk};
        Class<?>[] opened = {AboutActivity.class, ContactUsActivity.class, ShareActivity.class, OpinionFeedbackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(main, screens[i]);
            assertEquals(opened[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        // Every web entry opens WebViewActivity and passes the portal base plus urls[i] under
        // extra key "1".
        int[] pages = {R.id.getmonkey, R.id.bankcard, R.id.selfinfo, R.id.recharge, R.id.record_click};
        String[] urls = {"bump/applyInfo/applyInfoList", "bump/customer/customerList", "noviceGuidance",
                "bump/saleOrder/dumpSaleOrderList", "bump/houseHistory/list"};
        for (int i = 0; i < pages.length; i++) {
            click(main, pages[i]);
            Intent web = nextStarted(main);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://m.portal.example/" + urls[i], web.getStringExtra("1"));
        }
    }

    @Test
    public void pullRefreshAsksAgainAndOfflineShowsCachedCopy() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = myTab("120");
        // No grabbed order exists yet, so the count starts at 0; adding one afterwards shows that
        // a refresh requests again.
        assertEquals("0", text(main, R.id.user_amountSum));
        server.grabbed.put("SO20240528001", "zhangwei");
        // The fragment's root view is the SwipeRefreshLayout, found by picking the MyFragment out
        // of the fragment manager.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get().getView();
        // The private mListener field is read and its onRefresh called directly, which runs the
        // same callback as a pull gesture without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StubServer.await(() -> "1".equals(text(main, R.id.user_amountSum)));
        assertEquals("1", text(main, R.id.user_amountSum));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connectivity check fails on the next load.
        shadowOf(network).setActiveNetworkInfo(null);
        // myTab still waits for 120 here, so the score, count and phone must come from what the
        // first load kept.
        MainActivity offline = myTab("120");
        assertEquals("网络繁忙，请稍后再试", lastToast());
        assertEquals("1", text(offline, R.id.user_amountSum));
        assertEquals("13800000001", text(offline, R.id.myphone));
    }
}
