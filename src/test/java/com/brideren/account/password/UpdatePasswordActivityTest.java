/*
 * Tests the change-password screen against StubServer. fill types the old password and the new one
 * twice, then taps submit; the screen checks the fields locally first, with one toast per missing
 * or wrong field, and only then sends the request. On success the test checks that the stored
 * token and phone are emptied, LoginActivity is started, and the server now accepts only the new
 * password, by calling the login API directly with the password encrypted through EncryptUtil.
 */
package com.brideren.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brideren.account.forgetpass.ResetPasswrodActivity;
import com.brideren.account.information.PersonalInformationActivity;
import com.brideren.account.login.LoginActivity;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.EncryptUtil;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 12: change password from the profile. */
public class UpdatePasswordActivityTest extends AppTest {

    private static void fill(UpdatePasswordActivity activity, String old, String new1, String new2) {
        ((TextView) activity.findViewById(R.id.pass_old)).setText(old);
        ((TextView) activity.findViewById(R.id.pass_new1)).setText(new1);
        ((TextView) activity.findViewById(R.id.pass_new2)).setText(new2);
        click(activity, R.id.pass_btn);
    }

    private static String stored(String key) {
        // Reads through SpUtils with "none" as the default, so an emptied value reads as "" and a
        // missing one as "none".
        return (String) SpUtils.getValue(RuntimeEnvironment.getApplication(), key, "none");
    }

    private static String loginCode(String account, String password) throws Exception {
        // Calls login synchronously and returns the server's retCode: "00" when accepted and
        // "10001" for the refused old password in these tests.
        return BaseApplication.getInstance().getApiService().login(account, EncryptUtil.encrypt(password), "APP")
                .execute().body().retCode;
    }

    @Test
    public void changedPasswordEndsSessionAndLogsIn() throws Exception {
        login("wangqiang", "qwe789");
        PersonalInformationActivity profile = start(PersonalInformationActivity.class, new Intent());
        // Reaching the screen through the profile's personal_algin22 entry checks that this entry
        // starts it.
        click(profile, R.id.personal_algin22);
        UpdatePasswordActivity activity = start(UpdatePasswordActivity.class, nextStarted(profile));
        fill(activity, "qwe789", "newpw2024", "newpw2024");
        // The request is asynchronous; the activity finishing marks the end of the success path.
        StubServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("密码修改成功", lastToast());
        assertEquals("", stored("TOKEN"));
        assertEquals("", stored("PHONE"));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("00", loginCode("wangqiang", "newpw2024"));
        assertEquals("10001", loginCode("wangqiang", "qwe789"));
    }

    @Test
    public void fieldsAreCheckedInOrderAndWrongOldPasswordRefused() throws Exception {
        String token = login("wangqiang", "qwe789");
        UpdatePasswordActivity activity = start(UpdatePasswordActivity.class, new Intent());
        // Each row is old, new, confirm and the expected toast, giving the check order: old, new,
        // confirm, then equality, then the passhint_text rule, which newpwabc fails.
        String[][] steps = {{"", "", "", "请输入原登录密码"}, {"qwe789", "", "", "请输入新登录密码"},
                {"qwe789", "newpw2024", "", "请输入确认登录密码"}, {"qwe789", "newpw2024", "newpw2025", "两次输入的新密码不一致"},
                {"qwe789", "newpwabc", "newpwabc", activity.getString(R.string.passhint_text)}};
        for (String[] step : steps) {
            fill(activity, step[0], step[1], step[2]);
            assertEquals(step[3], lastToast());
        }
        // A wrong old password passes the local checks and is refused by the server, which leaves
        // the screen open and the stored token unchanged.
        fill(activity, "qwe788", "newpw2024", "newpw2024");
        StubServer.await(() -> "原密码错误".equals(lastToast()));
        assertEquals("原密码错误", lastToast());
        assertFalse(activity.isFinishing());
        assertEquals(token, stored("TOKEN"));

        click(activity, R.id.update_toforget);
        assertEquals(ResetPasswrodActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
