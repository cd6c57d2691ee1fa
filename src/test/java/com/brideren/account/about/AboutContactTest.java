/*
 * Robolectric tests for the phone and email entries on the about and contact-us screens. Each call
 * attempt goes through a "致电客服人员" alert that confirmCall accepts; the test then checks the started
 * intent, the toast or the reopened dialog through AppTest helpers. CALL_PHONE is granted or
 * denied on the shadow application, which drives each screen's path with and without the
 * permission.
 */
package com.brideren.account.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;


public class AboutContactTest extends AppTest {

    /** Job 15: about from the my tab, the phone entry dials after "是" when CALL_PHONE is granted. */
    @Test
    public void aboutPhoneDials() throws Exception {
        // The permission is granted before the screen opens, so "是" dials at once without a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = openFromMyTab(R.id.qdjl, AboutActivity.class);
        assertEquals(about.getString(R.string.title_about), ((TextView) about.findViewById(R.id.title)).getText().toString());

        click(about, R.id.about_click_phone);
        confirmCall();
        Intent call = nextStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + about.getString(R.string.about_phone), call.getDataString());
    }

    /**
     * Contact copies the email; on both screens without CALL_PHONE "是" asks for it: granted reopens
     * the dialog, denied shows a toast.
     */
    @Test
    public void emailCopyAndCallPermission() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        ContactUsActivity contact = start(ContactUsActivity.class, new Intent());
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.title)).getText().toString());
        click(contact, R.id.us_click_email);
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contact.getString(R.string.us_email), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制邮箱地址", lastToast());

        // Each index pairs a screen with its phone view, so screens[i] and phones[i] must stay
        // aligned; contact appears twice, once through us_phone and once through
        // about_click_phone.
        Activity[] screens = {about, contact, contact};
        int[] phones = {R.id.about_click_phone, R.id.us_phone, R.id.about_click_phone};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            int phone = phones[i];
            click(screen, phone);
            confirmCall();
            // Without CALL_PHONE, "是" leads to a permission request; a denial here must give the
            // toast and start nothing.
            answerPermission(screen, false);
            assertEquals("权限被拒绝,请检查权限", lastToast());
            assertNull(nextStarted(screen));

            click(screen, phone);
            confirmCall();
            // Clearing first ensures that the dialog read next is the one reopened after the
            // grant, not the one just confirmed.
            ShadowAlertDialog.reset();
            answerPermission(screen, true);
            AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("致电客服人员", Shadows.shadowOf(reopened).getTitle().toString());
            confirmCall();
            assertEquals(Intent.ACTION_CALL, nextStarted(screen).getAction());
            // The permission is revoked again so that the next pass starts from the denied case.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * Expects the latest alert to be the call dialog, presses its positive button, and drains the
     * main looper so the work the click posts runs before the caller asserts.
     */
    private static void confirmCall() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("致电客服人员", Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
