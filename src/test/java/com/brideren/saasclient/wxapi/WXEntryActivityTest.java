/*
 * These tests call WXEntryActivity.onResp directly with WeChat SDK responses. The first test
 * resolves the explicit intent WeChat sends to confirm the manifest exports the activity. It then
 * starts a fresh activity for each share result code and checks the toast text and that the screen
 * finishes. The second test checks that an auth response shows no toast and leaves the activity
 * open.
 */
package com.brideren.saasclient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends AppTest {

    /** Job 17: WeChat's answer to a share shows its message and closes the screen. */
    @Test
    public void shareResponseShowsMessageAndFinishes() {
        // WeChat starts <package>.wxapi.WXEntryActivity by name
        Intent fromWeChat = new Intent().setClassName("com.brideren.saasclient", "com.brideren.saasclient.wxapi.WXEntryActivity");
        // Resolving with flags 0 reads the manifest entry; it must be exported for another app to
        // start it.
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromWeChat, 0).activityInfo;
        assertTrue(declared.exported);
        // Parallel arrays: codes[i] must show messages[i], so ERR_SENT_FAILED is expected to show
        // errcode_unknown.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_UNSUPPORT, BaseResp.ErrCode.ERR_SENT_FAILED};
        int[] messages = {R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny,
                R.string.errcode_unsupported, R.string.errcode_unknown};
        for (int i = 0; i < codes.length; i++) {
            // A new activity for each code, because the previous one has already finished.
            WXEntryActivity entry = start(WXEntryActivity.class, fromWeChat);
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            // A plain Toast's text is read here, unlike AppTest.lastToast, which reads
            // ToastHelper's custom view.
            assertEquals(entry.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    /** Other response types are only logged. */
    @Test
    public void otherTypesOnlyLog() {
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // Robolectric clears recorded toasts between tests, so null means this response showed
        // none.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(entry.isFinishing());
    }
}
