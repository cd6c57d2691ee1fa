/*
 * These Robolectric tests check how ApiCallHandler handles a session and delivers answers, against
 * the local server that AppTest starts. The first test stores a token the server no longer knows
 * and opens MainActivity. It waits until the stored TOKEN is emptied, then checks that PHONE is
 * emptied too and that LoginActivity is the next screen started. The second test logs in and sends
 * two requests before either answers. It then checks that each answer's type matches the endpoint
 * its own recorder list was given for.
 */
package com.brideren.saasclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brideren.account.login.LoginActivity;
import com.brideren.main.MainActivity;
import com.brideren.main.MainBean;
import com.brideren.product.ProductEntity;
import com.brideren.testsupport.AppTest;
import com.brideren.testsupport.StubServer;
import com.brideren.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

public class ApiCallHandlerTest extends AppTest {

    /** Job 18: a request with a TOKEN the server no longer knows ends the session. */
    @Test
    public void expiredTokenClearsSessionAndOpensLogin() {
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "TOKEN", "stale-token");
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "PHONE", "zhangwei");
        start(MainActivity.class, new Intent());
        // await runs the main looper for about 10 s at most; the default "x" keeps the condition
        // false until TOKEN is written as an empty string, so a missing key does not count as
        // cleared.
        StubServer.await(() -> "".equals(SpUtils.getValue(RuntimeEnvironment.getApplication(), "TOKEN", "x")));

        // Asserted again because await returns quietly on timeout.
        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "TOKEN", "x"));
        assertEquals("", SpUtils.getValue(RuntimeEnvironment.getApplication(), "PHONE", "x"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Two requests in flight at once: each answer reaches the callback its request was sent with. */
    @Test
    public void overlappingRequestsAnswerTheirOwnCallers() throws Exception {
        String token = login("zhangwei", "abc123");
        ApiService api = BaseApplication.getInstance().getApiService();
        List<Object> home = new ArrayList<>();
        List<Object> products = new ArrayList<>();
        // getInstance is called for each request, and the second handler is set up before the
        // first answer is delivered, so call or callback state kept on one shared instance would
        // be overwritten while the first request is pending.
        ApiCallHandler.getInstance(RuntimeEnvironment.getApplication()).setCall(api.getHomeIndex(token))
                .setLoading(false, "").setCallback(recorder(home)).execute();
        ApiCallHandler.getInstance(RuntimeEnvironment.getApplication()).setCall(api.getProductInfo(token, 1))
                .setLoading(false, "").setCallback(recorder(products)).execute();
        // Both lists must hold an answer; because onError also appends, the instanceof checks
        // below tell a parsed body from an error message.
        StubServer.await(() -> !home.isEmpty() && !products.isEmpty());
        assertTrue(home.get(0) instanceof MainBean);
        assertTrue(products.get(0) instanceof ProductEntity);
    }

    /**
     * Both onSuccess and onError append to the list, so it becomes non-empty on either outcome and
     * await stops early; onMessage and onFinish are ignored.
     */
    private static ApiCallHandler.ResultCallback<Object> recorder(final List<Object> answers) {
        return new ApiCallHandler.ResultCallback<Object>() {
            @Override public void onSuccess(Object data) { answers.add(data); }
            @Override public void onMessage(String message) { }
            @Override public void onError(String message, Throwable throwable) { answers.add(message); }
            @Override public void onFinish() { }
        };
    }
}
