/*
 * Launch tests that start whatever activity the manifest marks as the launcher. On the first run,
 * the FRIST flag is stored, one report starting "1|" is sent, back is swallowed, and a three-page
 * guide opens main from a click on its last page. Later runs open main after two seconds and close
 * the splash screen.
 */
package com.brideren.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brideren.main.MainActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.utils.SpUtils;
import com.loan.tjlibrary.ReporterFacade;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /** The launcher activity as Android resolves it from the manifest. */
    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the package's launch intent, so the test follows the manifest
        // rather than naming the activity.
        return start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensMain() throws Exception {
        // Counting reports before the launch lets the check find the one new report, whatever
        // earlier tests sent.
        int reports = ReporterFacade.REPORTS.size();
        Activity splash = launch();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertEquals(reports + 1, ReporterFacade.REPORTS.size());
        assertTrue(ReporterFacade.REPORTS.get(reports).startsWith("1|"));
        assertEquals("true", SpUtils.getValue(splash, "FRIST", ""));
        // true means back is consumed while the guide shows, so it cannot leave the app.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the last guide page starts nothing by itself; only a click on it does.
        assertNull(nextStarted(splash));
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainAfterTwoSeconds() throws Exception {
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "FRIST", "true");
        Activity splash = launch();
        // At 1900 ms nothing has started; after 100 ms more, 2000 ms in all, main opens and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
