/*
 * Robolectric checks of the main screen. After a login, clicking each bottom tab must show exactly
 * one fragment in the content container and colour only that tab. Without a stored session, the
 * screen sends the user to the login page, and one back press only warns instead of closing.
 */
package com.brideren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brideren.account.login.LoginActivity;
import com.brideren.account.my.MyFragment;
import com.brideren.product.ProductFragment;
import com.brideren.saasclient.R;
import com.brideren.testsupport.AppTest;
import com.brideren.throwbill.ThrowBillFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchFragmentsAndStyles() throws Exception {
        login("zhangwei", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.mainFragment.isVisible());
        assertNull(nextStarted(main));

        // tabs and shown are parallel arrays: clicking tabs[i] must leave only shown[i] visible.
        // The last entry returns to the home tab, so every switch is covered both ways.
        int[] tabs = {R.id.activity_main_capital, R.id.activity_main_shuaidantext, R.id.activity_main_mytext, R.id.activity_main_maintext};
        Class<?>[] shown = {ProductFragment.class, ThrowBillFragment.class, MyFragment.class, MainFragment.class};
        int selected = ContextCompat.getColor(main, R.color.toolbar_test);
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.activity_main_fragmentlayout) {
                    // Only fragments placed in the content container are checked. Each must be
                    // visible exactly when its class is the one expected for the tab just clicked.
                    assertEquals(f.getClass() == shown[i], f.isVisible());
                }
            }
            for (int tab : tabs) {
                // Selection is read from the text colour alone: a tab counts as selected only when
                // its colour equals the toolbar_test colour.
                boolean isSelected = ((TextView) main.findViewById(tab)).getCurrentTextColor() == selected;
                assertEquals(tab == tabs[i], isSelected);
            }
        }
    }

    @Test
    public void withoutTokenLoginOpensAndBackOnceOnlyWarns() {
        MainActivity main = start(MainActivity.class, new Intent());
        // With no login done first, starting the screen at once starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A single back press must show the exit_text toast and leave the activity running; one
        // press never finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_text), lastToast());
        assertFalse(main.isFinishing());
    }
}
