/*
 * Tests of the home tab against the stub server. They cover loading the user's company title,
 * banners and entry buttons, and a pull to refresh that re-asks the server and writes the disk
 * cache. They also check the cached copy shown when the server is gone, the cache's eviction, the
 * chained first-run guide overlays, and the per-tab refresh flags set by a login. startLoaded
 * waits until the title shows COMPANY, so later steps see loaded data. open taps a view and reads
 * the started WebViewActivity's extras, and pull calls the page's refresh listener directly.
 */
package com.brideren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.DiskCache;
import com.brideren.utils.SpUtils;
import com.brideren.view.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

public class MainFragmentTest extends AppTest {

    /**
     * Company name the stub server sends for the logged-in user; waits and cache checks compare
     * the home title against it.
     */
    private static final String COMPANY = "示例融资服务有限公司";

    private static TextView title(MainActivity main) {
        // Looks inside mainFragment's own view, so it only works once that fragment has been
        // created.
        return main.mainFragment.getView().findViewById(R.id.mainnew_title);
    }

    private static MainActivity startLoaded() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Loading is asynchronous, so the helper returns only after the title holds COMPANY,
        // meaning the home data has been bound.
        StubServer.await(() -> COMPANY.contentEquals(title(main).getText()));
        return main;
    }

    /** Taps a view of the page and returns the started WebViewActivity's title and url extras. */
    private static String open(MainActivity main, int id) {
        main.mainFragment.getView().findViewById(id).performClick();
        // Runs the work posted by the click so the started intent is there before nextStarted
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("0") + " " + web.getStringExtra("1");
    }

    /**
     * Pull to refresh: SwipeRefreshLayout tells its listener at the end of its spinner animation,
     * which Robolectric never draws, so the listener the page set is called as that end would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field by name, so this breaks if the support library stores
        // the listener elsewhere.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Job 6: the home page of the logged-in user, its banners and entries. */
    @Test
    public void homeShowsUserDataAndEntriesOpenPages() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = startLoaded();
        CarouselView carousel = main.findViewById(R.id.mainactivity_rellheaderview);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        // The stub serves three banners, so the carousel must be visible with three pages.
        assertEquals(3, carousel.getAdapter().getCount());
        carousel.getChildAt(0).performClick();
        assertEquals("http://m.loanplatform.example/h5/activity/1", nextStarted(main).getStringExtra("1"));
        carousel.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to index 2 without animation, the last child is the third banner, which has
        // no link, so clicking it starts nothing.
        carousel.getChildAt(carousel.getChildCount() - 1).performClick();
        assertNull(nextStarted(main));

        assertEquals("查询 http://m.loanplatform.example/h5/query", open(main, R.id.query));
        assertEquals("找客户 http://m.loanplatform.example/bump/customer/customerList", open(main, R.id.zkh));
        assertEquals("找产品 http://m.loanplatform.example/bump/productInfo/productList", open(main, R.id.zzp));
        main.mainFragment.getView().findViewById(R.id.main_fragment_zhz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This entry does not open a page; it switches to the throw-bill tab and hides home.
        assertTrue(main.throwBillFragment.isVisible());
        assertFalse(main.mainFragment.isVisible());
    }

    @Test
    public void pullRefreshAsksAgainAndUnreachableServerShowsCache() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = startLoaded();
        CarouselView carousel = main.findViewById(R.id.mainactivity_rellheaderview);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        // Emptying the server's banner list makes the next refresh return none.
        while (server.banners.size() > 0) {
            server.banners.remove(0);
        }
        pull(main.findViewById(R.id.swipeLayout2));
        StubServer.await(() -> carousel.getVisibility() == View.GONE);
        assertEquals(View.GONE, carousel.getVisibility());
        // The cache key is "1" plus the user name; the refreshed, empty banner list must already
        // be stored there.
        assertEquals(0, ((MainBean) main.diskCache.getObject("1zhangwei")).getBanner().size());

        // With the server stopped, a new main screen shows the busy toast but still fills the
        // title from the cached copy, and hides the carousel because the cached banners are empty.
        StubServer.stop(server);
        MainActivity offline = start(MainActivity.class, new Intent());
        StubServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络繁忙，请稍后再试", lastToast());
        assertEquals(COMPANY, title(offline).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.mainactivity_rellheaderview).getVisibility());
    }

    /** A full cache evicts its oldest copy, also after a key with no copy was read. */
    @Test
    public void fullCacheEvictsAfterReadingAMissingKey() throws Exception {
        // The limit of 600 cannot hold both 400-character copies, as the final asserts show:
        // writing the second must push out the first.
        DiskCache cache = DiskCache.getInstance(new File(RuntimeEnvironment.getApplication().getCacheDir(), "small"), 600, Integer.MAX_VALUE);
        String copy = new String(new char[400]).replace('\0', 'a');
        // Reading a key with no copy comes first on purpose; eviction must still work after such a
        // miss.
        assertNull(cache.getObject("1nobody"));
        // Advancing the looper clock a second between steps writes the two copies at different
        // times, so one is clearly older.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cache.put("1first", copy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The put runs on a daemon thread joined for at most ten seconds; if it hung, the isAlive
        // check fails instead of blocking the whole run.
        Thread second = new Thread(() -> cache.put("1second", copy));
        second.setDaemon(true);
        second.start();
        second.join(10000);
        assertFalse(second.isAlive());
        assertEquals(copy, cache.getObject("1second"));
        assertNull(cache.getObject("1first"));
    }

    /** The component view of the guide overlay on top, or null; target receives its anchor. */
    private static View guideTarget(MainActivity main, View[] target) throws Exception {
        // The guide library adds its overlay as the last child of the decor view, so only that
        // child is checked.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        if (!top.getClass().getName().startsWith("com.blog.www.guideview")) {
            return null;
        }
        // this$0 is the outer instance that inner classes hold. It leads from the overlay view to
        // its guide, then through the guide's config builder to its target anchor; the names are
        // fields of that library.
        Field outer = top.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        Object guide = outer.get(top);
        Field config = guide.getClass().getDeclaredField("config");
        config.setAccessible(true);
        Object builder = config.get(guide);
        Field anchor = builder.getClass().getDeclaredField("target");
        anchor.setAccessible(true);
        target[0] = (View) anchor.get(builder);
        // The overlay's first child is its button, whose text and click the caller checks.
        return ((ViewGroup) top).getChildAt(0);
    }

    @Test
    public void firstRunGuideOverlaysFollowEachOtherThenFlagIsStored() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The four guide steps in their required order; only the last button reads 知道了, the others
        // 下一步.
        int[] targets = {R.id.main_guide2, R.id.main_guide, R.id.activity_main_capital, R.id.activity_main_shuaidantext};
        View[] target = new View[1];
        for (int id : targets) {
            // GUIDE_FRIST stays false while any step is still showing, and is stored true only
            // after the last one is dismissed.
            assertFalse((boolean) SpUtils.getValue(main, "GUIDE_FRIST", false));
            View next = guideTarget(main, target);
            assertEquals(id, target[0].getId());
            assertEquals(id == R.id.activity_main_shuaidantext ? "知道了" : "下一步", ((TextView) next).getText().toString());
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(guideTarget(main, target));
        assertTrue((boolean) SpUtils.getValue(main, "GUIDE_FRIST", false));

        // Once the flag is stored, a new main screen shows no overlay.
        MainActivity again = start(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guideTarget(again, target));
    }

    /** After a login each tab loads once when shown, bound before (home, products) or not. */
    @Test
    public void afterLoginEachTabReloadsOnceWhenShown() throws Exception {
        // The controller is kept so the same main screen can be paused and resumed after the
        // login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // Without a session, main started LoginActivity; that very intent is used, so the login
        // returns to this main screen.
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        // Visiting products and home before logging in makes those two tabs already bound when the
        // login happens.
        click(main, R.id.activity_main_capital);
        click(main, R.id.activity_main_maintext);
        ((EditText) login.findViewById(R.id.eit_login_phone)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.password_login)).setText("abc123");
        click(login, R.id.main_btn);
        StubServer.await(login::isFinishing);
        BaseApplication app = BaseApplication.getInstance();
        // A successful login marks all four tabs as needing a reload.
        assertTrue(app.isMainRefreshNeeded() && app.isProductRefreshNeeded() && app.isThrowBillRefreshNeeded() && app.isMyRefreshNeeded());

        // Resuming main reloads the home data and clears its flag; the other tabs load only when
        // clicked.
        controller.pause().resume();
        StubServer.await(() -> COMPANY.contentEquals(title(main).getText()));
        assertEquals(COMPANY, title(main).getText().toString());
        assertFalse(app.isMainRefreshNeeded());
        click(main, R.id.activity_main_capital);
        RecyclerView products = main.productFragment.getView().findViewById(R.id.productRecyclerview);
        StubServer.await(() -> products.getAdapter() != null);
        // The stub's first product page holds 10 rows.
        assertEquals(10, products.getAdapter().getItemCount());
        click(main, R.id.activity_main_shuaidantext);
        click(main, R.id.activity_main_mytext);
        TextView score = main.findViewById(R.id.user_ordernumber);
        // The my tab shows the stub's score 120 once its load is done.
        StubServer.await(() -> "120".contentEquals(score.getText()));
        assertEquals("120", score.getText().toString());
        assertFalse(app.isMyRefreshNeeded() || app.isProductRefreshNeeded());

        // Setting the home flag by hand and starting a fresh main screen checks that a newly
        // created screen also loads once and clears the flag.
        app.setMainRefreshNeeded(true);
        MainActivity fresh = start(MainActivity.class, new Intent());
        StubServer.await(() -> COMPANY.contentEquals(title(fresh).getText()) && !app.isMainRefreshNeeded());
        assertFalse(app.isMainRefreshNeeded());
    }
}
