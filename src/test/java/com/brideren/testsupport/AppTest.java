package com.brideren.testsupport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brideren.main.MainActivity;
import com.brideren.main.WebViewActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import loanserver.LoanServer;

/**
 * Base of the job tests: the app's process-wide singletons start empty for each test (Robolectric
 * keeps static fields between tests), and the stand-in server runs behind the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected LoanServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"com.brideren.saasclient.ApiCallHandler", "com.brideren.utils.ActivityStack", "com.brideren.utils.ToastHelper", "com.brideren.view.LoadingDialog",
                "com.brideren.utils.PermissionHelper"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field caches = Class.forName("com.brideren.utils.DiskCache").getDeclaredField("instances");
        caches.setAccessible(true);
        ((Map<?, ?>) caches.get(null)).clear();
        // ButterKnife's click debouncer is static too: a test that ended right after a click leaves it off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps the roots it read in a static cache, which would hold an earlier test's data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** Logs in through the app's own ApiService and stores the session as LoginPresenter does. */
    protected String login(String account, String password) throws Exception {
        String token = BaseApplication.getInstance().getApiService()
                .login(account, EncryptUtil.encrypt(password), "APP").execute().body().userToken;
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "TOKEN", token);
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "PHONE", account);
        return token;
    }

    /** Logs in as zhangwei, opens the my tab, taps entry and starts the cls screen that it opened. */
    protected <T extends Activity> T openFromMyTab(int entry, Class<T> cls) throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.activity_main_mytext);
        click(main, entry);
        return start(cls, nextOf(main, cls));
    }

    /** The next activity that activity started for cls, skipping the others it started before. */
    protected static Intent nextOf(Activity activity, Class<?> cls) {
        Intent intent = nextStarted(activity);
        while (!intent.getComponent().getClassName().equals(cls.getName())) {
            intent = nextStarted(activity);
        }
        return intent;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the activity's pending permission request as the system does; returns its name. */
    protected static String answerPermission(Activity activity, boolean granted) {
        Intent request = nextStarted(activity);
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = nextStarted(activity);
        }
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (granted) {
            Shadows.shadowOf(activity).grantPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names[0];
    }

    /** Text of the last toast shown through ToastHelper (its custom view). */
    protected static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list at position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The url (extra "1") of the WebViewActivity that activity opened last. */
    protected static String openedUrl(Activity activity) {
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("1");
    }

    /** Taps the view and lets the main looper run (ButterKnife re-enables clicks from it). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
