package com.brideren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start command (README): launches the app from its manifest launcher under Robolectric, with
 * the stand-in server behind the proxy settings, follows the screens it opens and prints them.
 * Not a test of its own (surefire only runs it when named with -Dtest=StartApp).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        System.out.println("launcher: " + intent.getComponent().getClassName());
        Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        ViewPager guide = activity.findViewById(R.id.viewpager);
        System.out.println("first launch guide pages: " + guide.getAdapter().getCount());
        guide.setCurrentItem(2, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        for (int i = 0; i < 3 && (intent = nextStarted(activity)) != null; i++) {
            System.out.println("opened: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        System.out.println("reached: " + activity.getClass().getName());
    }
}
