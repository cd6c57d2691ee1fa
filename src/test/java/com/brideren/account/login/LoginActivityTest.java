/*
 * Exercises the company-login form on the first page of LoginActivity's pager. openCompanyTab must
 * run first: it starts the activity, selects tab 0 and keeps the LoginFragment1 it finds. submit
 * and tap then drive that fragment by setting its fields and clicking views under its root, idling
 * the main looper after each click so posted work runs.
 */
package com.brideren.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.brideren.account.forgetpass.ResetPasswrodActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.SpUtils;
import com.loan.tjlibrary.ReporterFacade;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 3: company login on the first tab of LoginActivity. */
public class LoginActivityTest extends AppTest {

    private LoginActivity activity;
    private LoginFragment1 tab;

    private void openCompanyTab() {
        activity = start(LoginActivity.class, new Intent());
        ((TabLayout) activity.findViewById(R.id.login_tablayout)).getTabAt(0).select();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment1) {
                tab = (LoginFragment1) f;
            }
        }
    }

    private void submit(String account, String password) {
        tab.mEitName.setText(account);
        tab.mEitPass.setText(password);
        tap(R.id.main_btn);
    }

    private void tap(int id) {
        tab.rootView.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The default "none" tells a key that was never written apart from one stored empty.
     */
    private static String stored(String key) {
        return (String) SpUtils.getValue(RuntimeEnvironment.getApplication(), key, "none");
    }

    /** Swiping between the two forms moves the tab highlight along and stays on the form. */
    @Test
    public void swipingBetweenFormsFollowsTheTabs() {
        openCompanyTab();
        ViewPager pager = activity.findViewById(R.id.login_viewpager);
        // Moves to page 1 and then back to 0; after each idle the selected tab matches the page.
        for (int page : new int[]{1, 0}) {
            pager.setCurrentItem(page);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, ((TabLayout) activity.findViewById(R.id.login_tablayout)).getSelectedTabPosition());
        }
    }

    @Test
    public void rightPasswordStoresSessionReportsAndCloses() {
        openCompanyTab();
        // Counted first, so the check below shows this login added exactly one report.
        int reports = ReporterFacade.REPORTS.size();
        submit("zhangwei", "abc123");
        StubServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String token = stored("TOKEN");
        // A 32-character token and the account are stored, all four refresh flags are raised, and
        // the new report begins with "2|" and that token.
        assertEquals(32, token.length());
        assertEquals("zhangwei", stored("PHONE"));
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.isMainRefreshNeeded() && app.isMyRefreshNeeded() && app.isProductRefreshNeeded() && app.isThrowBillRefreshNeeded());
        assertEquals(reports + 1, ReporterFacade.REPORTS.size());
        assertTrue(ReporterFacade.REPORTS.get(reports).startsWith("2|" + token + "|"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        openCompanyTab();
        // An empty account and then an empty password are refused locally, in that order; the
        // wrong password is refused by the server, and no token is stored.
        submit("", "abc123");
        assertEquals("请输入账号或手机号", lastToast());
        submit("zhangwei", "");
        assertEquals("请输入密码", lastToast());
        submit("zhangwei", "abc124");
        StubServer.await(() -> "密码错误".equals(lastToast()));
        assertEquals("密码错误", lastToast());
        assertFalse(activity.isFinishing());
        assertEquals("none", stored("TOKEN"));
    }

    @Test
    public void fieldsAreCutAndForgetOpensReset() {
        openCompanyTab();
        tab.mEitName.setText("abcdefghij0123456789xyz");
        tab.mEitPass.setText("abcdefghij0123456789");
        // The account field keeps 20 characters and the password field keeps 18.
        assertEquals("abcdefghij0123456789", tab.mEitName.getText().toString());
        assertEquals("abcdefghij01234567", tab.mEitPass.getText().toString());

        // The forget link launches ResetPasswrodActivity.
        tap(R.id.login_forget);
        assertEquals(ResetPasswrodActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
