/*
 * Drives forgotten-password recovery through Robolectric. ResetPasswrodActivity takes the phone
 * and launches ForgetPasswordActivity, whose code step and new-password step share one screen that
 * swaps between two layouts. Each activity is started from the intent the previous one launched.
 * StubServer.await polls until a server reply shows on screen. The first test follows the whole
 * path to a working login, and the others walk each local check and server refusal in order.
 */
package com.brideren.account.forgetpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 5: forgot password, from the login screen's link to a reset that logs in. */
public class ForgetPasswordActivityTest extends AppTest {

    private static final String MOBILE = "13800000002";

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Poll condition: false while no toast exists, then true only if the latest toast has exactly
     * this text.
     */
    private static boolean toastIs(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(lastToast());
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** retCode of a login with this password, asked through the app's own ApiService. */
    private static String loginCode(String account, String password) throws Exception {
        // The password goes through EncryptUtil.encrypt first, with "APP" as the third argument;
        // execute() blocks, so retCode is read straight from the body.
        return BaseApplication.getInstance().getApiService().login(account, EncryptUtil.encrypt(password), "APP")
                .execute().body().retCode;
    }

    @Test
    public void codeResetsPasswordThatThenLogsIn() throws Exception {
        // Seeds a session so its clearing can be seen: the reads at the end use "x" as default, so
        // "" proves the keys were blanked rather than missing.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "TOKEN", "old-session");
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "PHONE", "lina");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_forget);
        ResetPasswrodActivity reset = start(ResetPasswrodActivity.class, nextStarted(login));
        type(reset, R.id.pass_new_resetpasword, MOBILE);
        click(reset, R.id.pass_btn_reset);
        StubServer.await(reset::isFinishing);
        assertTrue(reset.isFinishing());

        // The code screen arrives with its countdown running and the resend link hidden; 59 or 60
        // depends on whether one tick has already passed.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(reset));
        assertEquals(View.VISIBLE, shown(forget, R.id.countdown_number));
        assertTrue(text(forget, R.id.countdown_number).matches("59|60"));
        assertEquals(View.GONE, shown(forget, R.id.forget_reset_sendtext));
        type(forget, R.id.pass_new2, server.lastCode(MOBILE));
        click(forget, R.id.forget_btn);
        // The real code switches the same activity to its password step, seen as a title change.
        StubServer.await(() -> "重置密码".equals(text(forget, R.id.title)));
        assertEquals(View.VISIBLE, shown(forget, R.id.forget_visilayout_2));
        type(forget, R.id.forget_resetpassword, "newpass88");
        type(forget, R.id.forget_resetpassword2, "newpass88");
        click(forget, R.id.forget_ok_btn_reset);
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_okbtn) != null);

        Dialog done = ShadowDialog.getLatestDialog();
        // OK must close the dialog and the screen, blank the stored session and return to
        // LoginActivity.
        done.findViewById(R.id.single_dialog_okbtn).performClick();
        assertFalse(done.isShowing());
        assertTrue(forget.isFinishing());
        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "TOKEN", "x"));
        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "PHONE", "x"));
        assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
        // The stub server now answers "00" for the new password and "10001" for the old one.
        assertEquals("00", loginCode("lina", "newpass88"));
        assertEquals("10001", loginCode("lina", "lina2024"));
    }

    @Test
    public void phoneIsCheckedBeforeACodeIsSent() {
        ResetPasswrodActivity reset = start(ResetPasswrodActivity.class, new Intent());
        click(reset, R.id.pass_btn_reset);
        assertEquals("请输入手机号", lastToast());
        type(reset, R.id.pass_new_resetpasword, "1380000000");
        click(reset, R.id.pass_btn_reset);
        assertEquals("请输入正确的手机号", lastToast());
        // Well formed but unregistered: this refusal arrives asynchronously, and the screen
        // neither finishes nor launches anything.
        type(reset, R.id.pass_new_resetpasword, "13700000000");
        click(reset, R.id.pass_btn_reset);
        StubServer.await(() -> toastIs("该手机号未注册"));
        assertEquals("该手机号未注册", lastToast());
        assertFalse(reset.isFinishing());
        assertNull(nextStarted(reset));
    }

    @Test
    public void codeAndNewPasswordAreCheckedAndBackReturnsToCodeStep() {
        // Skips the phone step by passing the number under extra "0"; an empty code is refused at
        // once.
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent().putExtra("0", MOBILE));
        click(forget, R.id.forget_btn);
        assertEquals("请输入验证码", lastToast());

        // Advancing 60 seconds runs the countdown out, hiding it and exposing the resend link.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, shown(forget, R.id.countdown_number));
        click(forget, R.id.forget_reset_sendtext);
        StubServer.await(() -> toastIs("验证码已发送"));
        assertEquals(View.VISIBLE, shown(forget, R.id.countdown_number));
        String code = server.lastCode(MOBILE);
        // Always a wrong code: "111111" if the real one is "000000", else "000000".
        type(forget, R.id.pass_new2, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.forget_btn);
        StubServer.await(() -> toastIs("验证码错误"));
        assertEquals("忘记密码", text(forget, R.id.title));
        type(forget, R.id.pass_new2, code);
        click(forget, R.id.forget_btn);
        StubServer.await(() -> "重置密码".equals(text(forget, R.id.title)));

        // Rows of new password, confirmation and expected toast, submitted in turn: empty new,
        // empty confirmation, a mismatch, and a matching pair still refused with passhint_text.
        String[][] steps = {{"", "", "请输入新登录密码"}, {"abc123", "", "请输入确认登录密码"},
                {"abc123", "abc124", "两次输入的密码不一致"}, {"abcdef", "abcdef", forget.getString(R.string.passhint_text)}};
        for (String[] step : steps) {
            type(forget, R.id.forget_resetpassword, step[0]);
            type(forget, R.id.forget_resetpassword2, step[1]);
            click(forget, R.id.forget_ok_btn_reset);
            assertEquals(step[2], lastToast());
        }
        // Twenty characters typed into each field are cut to the first 18.
        type(forget, R.id.forget_resetpassword, "abcdefghij0123456789");
        type(forget, R.id.forget_resetpassword2, "abcdefghij0123456789");
        assertEquals("abcdefghij01234567", text(forget, R.id.forget_resetpassword));
        assertEquals("abcdefghij01234567", text(forget, R.id.forget_resetpassword2));
        assertEquals(server.passwordHash("lina"), EncryptUtil.encrypt("lina2024"));

        // Back on the password step returns to the code step without finishing, and the resend
        // link shows again.
        click(forget, R.id.returnmain);
        assertEquals("忘记密码", text(forget, R.id.title));
        assertEquals(View.VISIBLE, shown(forget, R.id.forget_visilayout_1));
        assertEquals(View.GONE, shown(forget, R.id.forget_visilayout_2));
        assertEquals(View.VISIBLE, shown(forget, R.id.forget_reset_sendtext));
        assertFalse(forget.isFinishing());
    }
}
