/*
 * Tests check-for-update from the account tab: StubServer's appVersion decides whether
 * MainActivity shows an update popup or a latest-version toast, and confirming starts a download,
 * shown in a progress window, that ends in an install intent. check logs in, waits for the startup
 * version check, then taps jcgx and waits for a popup or a toast. Popup views are found through
 * popupWindow, while the progress window is searched among all root views, so it reads null once
 * it has closed. Tests cover progress and reuse of the package, the version rules and forced
 * updates, and the permission and offline branches.
 */
package com.brideren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.ApkFileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;



public class AppUpdateTest extends AppTest {

    /** Logs in, opens the my tab and taps "检查更新" until the answer came (a popup or a toast). */
    private MainActivity check(MainActivity main) throws Exception {
        // A null main means first use: log in and open the tab; passing an activity reuses it for
        // a further check.
        if (main == null) {
            login("zhangwei", "abc123");
            main = start(MainActivity.class, new Intent());
            // the home data's own version check runs first, so its answer can't pass for this one
            StubServer.await(() -> com.brideren.saasclient.BaseApplication.getInstance().isVersionChecked());
            click(main, R.id.activity_main_mytext);
        }
        // Resetting toasts first keeps an older toast from satisfying the wait below.
        ShadowToast.reset();
        click(main, R.id.jcgx);
        final MainActivity activity = main;
        StubServer.await(() -> activity.popupWindow.isShowing() || ShadowToast.getLatestToast() != null);
        return main;
    }

    private static View popup(MainActivity main, int id) {
        return main.popupWindow.getContentView().findViewById(id);
    }

    /** A view of the window (popup) that holds id, or null. */
    private static View window(int id) {
        // A popup is a separate window outside the activity's view tree, so every registered root
        // view is searched.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static Intent installed(MainActivity main) {
        // The install intent is started after the download ends, so the helper waits for it before
        // taking it.
        StubServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        // Granting storage up front skips the permission request, so confirm goes straight to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = check(null);
        assertTrue(main.popupWindow.isShowing());
        assertEquals("V1.1.0", ((TextView) popup(main, R.id.banben_update)).getText().toString());
        assertEquals("1.修复已知问题\n2.优化抢单体验", ((TextView) popup(main, R.id.content_update)).getText().toString());
        assertEquals(View.VISIBLE, popup(main, R.id.bt1_quxiao).getVisibility());

        // 22 MiB is 23068672 bytes; times 100 that is 2306867200, above Integer.MAX_VALUE
        // (2147483647).
        server.apk = new byte[22 * 1024 * 1024]; // past 2^31 / 100 bytes, where an int percentage overflows
        popup(main, R.id.bt2_queding).performClick();
        // The progress views are captured now because window returns null once that window has
        // closed.
        assertFalse(main.popupWindow.isShowing());
        TextView percent = (TextView) window(R.id.percentage);
        ProgressBar bar = (ProgressBar) window(R.id.progressBar);
        TextView size = (TextView) window(R.id.size_pop_update_show);
        Intent install = installed(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package comes from the app's cache through a content provider, with read permission
        // granted to the receiver.
        assertEquals("content://com.brideren.saasclient.provider/cache/pengpengwsaas_2.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(server.apk.length, ApkFileUtils.apkFile.length());
        assertEquals("100%", percent.getText().toString());
        assertEquals(100, bar.getProgress());
        // Sizes are shown in whole megabytes: 22M for a 22 MiB package.
        assertEquals("22M/22M", size.getText().toString());
        assertNull(window(R.id.percentage));

        // a second confirm offers the package already downloaded
        check(main);
        popup(main, R.id.bt2_queding).performClick();
        AlertDialog reuse = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到已有最新安装包，是否安装", shadowOf(reuse).getMessage().toString());
        reuse.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(install.getData(), installed(main).getData());
    }

    @Test
    public void versionRulesAndCancel() throws Exception {
        // addProperty replaces the version each time; as the toast and popup show, "1" counts as
        // not newer and "2" as newer.
        server.appVersion.addProperty("version", "1");
        MainActivity main = check(null);
        assertEquals("当前已是最新版本", lastToast());
        assertFalse(main.popupWindow.isShowing());

        server.appVersion.addProperty("version", "2");
        check(main);
        popup(main, R.id.bt1_quxiao).performClick();
        assertFalse(main.popupWindow.isShowing());

        // wetherupdate set to 1 makes the update forced, so the cancel button is hidden.
        server.appVersion.addProperty("wetherupdate", 1);
        check(main);
        assertTrue(main.popupWindow.isShowing());
        assertEquals(View.GONE, popup(main, R.id.bt1_quxiao).getVisibility());
    }

    @Test
    public void storagePermissionAndDroppedNetwork() throws Exception {
        MainActivity main = check(null);
        popup(main, R.id.bt2_queding).performClick();
        // Without the storage permission, confirm asks for it with code 4 and leaves the popup up
        // without a progress window.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());
        assertTrue(main.popupWindow.isShowing());
        assertNull(window(R.id.percentage));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the network cleared the download still starts and shows progress, then ends with a
        // toast, closes the window and installs nothing.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        popup(main, R.id.bt2_queding).performClick();
        assertTrue(window(R.id.percentage).isShown());
        StubServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络中断！", lastToast());
        assertNull(window(R.id.percentage));
        assertNull(nextStarted(main));
    }
}
