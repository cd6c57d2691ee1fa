package com.brideren.saasclient;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brideren.account.login.LoginActivity;
import com.brideren.main.MainActivity;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ApiCallHandlerTest extends AppTest {

    /** Job 18: a request with a TOKEN the server no longer knows ends the session. */
    @Test
    public void expiredTokenClearsSessionAndOpensLogin() {
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "TOKEN", "stale-token");
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "PHONE", "zhangwei");
        start(MainActivity.class, new Intent());
        StubServer.await(() -> "".equals(SpUtils.getValue(RuntimeEnvironment.getApplication(), "TOKEN", "x")));

        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "TOKEN", "x"));
        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "PHONE", "x"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
