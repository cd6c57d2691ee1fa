/*
 * Exercises the personal loan-intent form on LoginActivity's second tab: phone, verification code,
 * a city picked on two wheels, a loan type, then submission to the stub server. The city and type
 * pickers are dialogs of NumberPicker wheels whose data loads asynchronously, with a loading
 * dialog meanwhile. openPicker waits that out, pick turns the wheels and confirms, and views walks
 * a dialog's view tree to find wheels and buttons.
 */
package com.brideren.account.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 4: the personal loan-intent form on the second tab of LoginActivity. */
public class LoginFragment2Test extends AppTest {

    private static final String PHONE = "13912345678";
    private LoginActivity activity;
    private LoginFragment2 tab;

    private void openPersonalTab() {
        activity = start(LoginActivity.class, new Intent());
        ((TabLayout) activity.findViewById(R.id.login_tablayout)).getTabAt(1).select();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment2) {
                tab = (LoginFragment2) f;
            }
        }
    }

    private void tap(int id) {
        tab.rootView.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toastIs(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(lastToast());
    }

    /**
     * Walks depth first; a view matching the type is collected without searching inside it, so
     * nested matches are skipped.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static boolean noDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True when no dialog was ever shown or the latest one is hidden.
        return dialog == null || !dialog.isShowing();
    }

    /** Wheels of the picker on screen (none when another dialog shows). */
    private static List<NumberPicker> shownWheels() {
        return noDialog() ? new ArrayList<NumberPicker>()
                : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
    }

    /** Opens the picker behind the field once no dialog covers it, tapping again if its data was missing. */
    private List<NumberPicker> openPicker(int field) {
        // At most two tries: wait until any loading dialog is gone, then tap. If the first tap
        // only fetched the missing data, the second one opens the picker.
        for (int i = 0; i < 2 && shownWheels().isEmpty(); i++) {
            StubServer.await(LoginFragment2Test::noDialog);
            tap(field);
        }
        return shownWheels();
    }

    /** Turns the wheels as a user does (the first one refills the second) and taps "确定". */
    private static void pick(List<NumberPicker> wheels, int first, int second) {
        // setValue does not fire the change listener, so the listener is called by hand; it
        // refills the second wheel, which is set only after that. Without a listener the second
        // wheel is left alone.
        wheels.get(0).setValue(first);
        NumberPicker.OnValueChangeListener turn = Shadows.shadowOf(wheels.get(0)).getOnValueChangeListener();
        if (turn != null) {
            turn.onValueChange(wheels.get(0), 0, first);
            wheels.get(1).setValue(second);
        }
        for (TextView button : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            if ("确定".equals(button.getText().toString())) {
                button.performClick();
            }
        }
    }

    private void sendCode() {
        tab.mEitPhone.setText(PHONE);
        tap(R.id.login_add_timer);
        StubServer.await(() -> toastIs("验证码已发送"));
    }

    @Test
    public void loanIntentIsSavedAndOpensCommitScreen() {
        openPersonalTab();
        sendCode();
        tab.mEitPassNumber.setText(server.lastCode(PHONE));
        // Picks province index 2 and city 1, then type index 1; the fields show the chosen names.
        pick(openPicker(R.id.cityselect_login), 2, 1);
        assertEquals("广东省  深圳市", tab.mTxtCity.getText().toString());
        pick(openPicker(R.id.producttype_login), 1, 0);
        assertEquals("抵押贷", tab.mTxtLoanType.getText().toString());
        tap(R.id.main_btn);
        // Done once the server holds a saved intent and no dialog is left.
        StubServer.await(() -> !server.loanIntents.isEmpty() && noDialog());

        // The saved intent carries the province and city codes and names plus the type's number
        // and name; the form is then cleared and the code button re-armed.
        Map<String, String> saved = server.loanIntents.get(0);
        assertEquals("{mobile=" + PHONE + ", provinceNo=440000, provinceName=广东省, cityNo=440300, cityName=深圳市, loanType=2, loanName=抵押贷}",
                saved.toString());
        assertEquals("", tab.mEitPhone.getText().toString());
        assertEquals("", tab.mEitPassNumber.getText().toString());
        assertEquals("所在城市", tab.mTxtCity.getText().toString());
        assertEquals("贷款类型", tab.mTxtLoanType.getText().toString());
        assertEquals("获取验证码", tab.mTxtTimeNumber.getText().toString());
        assertTrue(tab.mTxtTimeNumber.hasOnClickListeners());
        Intent next = nextStarted(activity);
        assertEquals(CommitUserLoanActivity.class.getName(), next.getComponent().getClassName());
        CommitUserLoanActivity commit = start(CommitUserLoanActivity.class, next);
        assertEquals("客户意向", ((TextView) commit.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void codeButtonChecksPhoneAndCountsDown() {
        openPersonalTab();
        tap(R.id.login_add_timer);
        assertEquals("请输入手机号", lastToast());
        // Ten digits fails the format check, and the server never issues a code for that number.
        tab.mEitPhone.setText("1391234567");
        tap(R.id.login_add_timer);
        assertEquals("请输入正确的手机号", lastToast());
        assertNull(server.lastCode("1391234567"));

        sendCode();
        // After sending, the button counts from 59 and loses its click listener; 60 idle seconds
        // restore it, and a resend starts again at 59.
        assertEquals("59s重新获取", tab.mTxtTimeNumber.getText().toString());
        assertFalse(tab.mTxtTimeNumber.hasOnClickListeners());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", tab.mTxtTimeNumber.getText().toString());
        tap(R.id.login_add_timer);
        StubServer.await(() -> tab.mTxtTimeNumber.getText().toString().endsWith("s重新获取"));
        assertEquals("59s重新获取", tab.mTxtTimeNumber.getText().toString());
    }

    @Test
    public void submitChecksInOrderAndServerRefusesWrongCode() {
        openPersonalTab();
        // Each pass fills one more field before submitting, so each toast names the next check in
        // order. Step 2 enters a wrong code: "111111" if the real one is "000000", else "000000".
        String[] expected = {"请输入手机号", "请输入验证码", "请选择所在城市", "请选择贷款类型"};
        for (int step = 0; step < expected.length; step++) {
            if (step == 1) {
                sendCode();
            } else if (step == 2) {
                String code = server.lastCode(PHONE);
                tab.mEitPassNumber.setText(code.equals("000000") ? "111111" : "000000");
            } else if (step == 3) {
                pick(openPicker(R.id.cityselect_login), 0, 0);
            }
            tap(R.id.main_btn);
            assertEquals(expected[step], lastToast());
        }
        // With everything filled, the server refuses the code, so nothing is saved and nothing is
        // started.
        pick(openPicker(R.id.producttype_login), 0, 0);
        tap(R.id.main_btn);
        StubServer.await(() -> toastIs("验证码错误"));
        assertEquals("验证码错误", lastToast());
        assertTrue(server.loanIntents.isEmpty());
        assertNull(nextStarted(activity));
    }

    @Test
    public void pickersWaitForTheirData() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline from the start, so the tab's first loads fail with a toast.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        openPersonalTab();
        assertEquals("网络繁忙，请稍后再试", lastToast());
        // the tab's own city list is loaded once its picker opens (the load's end hides any loading dialog)
        openPicker(R.id.cityselect_login);
        ShadowDialog.getLatestDialog().dismiss();

        // A second form in the same screen: its city list starts loading on the main looper's next
        // turn, so this tap comes before it is loaded.
        tab = new LoginFragment2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Clicked without idling, so the load has not run: a loading dialog shows and there are no
        // wheels.
        tab.rootView.findViewById(R.id.cityselect_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shownWheels().isEmpty());
        StubServer.await(LoginFragment2Test::noDialog);
        tap(R.id.cityselect_login);
        // The retried tap shows the five provinces.
        assertArrayEquals(new String[]{"北京市", "上海市", "广东省", "浙江省", "四川省"}, shownWheels().get(0).getDisplayedValues());
        ShadowDialog.getLatestDialog().dismiss();

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // the form's own request and a tap before its reply: two replies, one list of types
        tab.requestProductTypes();
        tap(R.id.producttype_login);
        assertTrue(shownWheels().isEmpty());
        StubServer.await(LoginFragment2Test::noDialog);
        // Waits 300 ms for both replies, then idles the main looper so their callbacks run.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.producttype_login);
        // Exactly four types, so the two replies did not leave a doubled list.
        assertArrayEquals(new String[]{"信用贷", "抵押贷", "车辆贷", "企业经营贷"}, shownWheels().get(0).getDisplayedValues());
    }
}
