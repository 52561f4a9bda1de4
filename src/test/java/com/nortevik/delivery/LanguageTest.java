/*
 * Drives Settings to switch the language to Spanish and then the font size to large. After each
 * pick it checks three things: the Dashboard is replaced by a new activity, the choice is stored
 * in config (langSpec, then fontTypeSize), and the new screen still shows Spanish text. The pick
 * helper reads the most recent popup menu, so it must be called right after the click that opens
 * that menu. Each step uses the activity returned by the previous wait, not the one before it.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Language (en/es) and font size from Settings, which redraw the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** Picks the menu entry shown with this title, as a tap on it does. */
    static void pick(String title) {
        // Robolectric keeps the popup menu shown last, so this only finds the language or font
        // menu if the button click just before opened it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Titles are CharSequence, hence contentEquals; each matching entry is fired with
            // flags 0 as a tap would, and with no match nothing fires and the later wait runs out.
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
        }
    }

    @Test
    public void spanishAndLargeFontRedrawTheDashboard() {
        // Puts the device online with location permission and a known location before the login.
        PaymentTest.device();
        Activity dash = StartTest.loggedIn();
        dash.findViewById(R.id.btnSettings).performClick();
        idle(500);
        dash.findViewById(R.id.btnLanguage).performClick();
        pick("Spanish");
        // The language change replaces the Dashboard, so the wait ends once the top activity
        // differs from dash; the checks below must read the returned activity.
        Activity spanish = AppRunner.until(() -> AppRunner.top() != dash, 5000);
        idle(500);
        // a new Dashboard in Spanish, with Settings open again
        assertEquals("es", AppMgr.MainDBHelper.getSpecificConfig("langSpec").value);
        assertTrue(AppRunner.texts(spanish.getWindow().getDecorView()).contains("Entregar"));
        assertEquals("Español", ((TextView) spanish.findViewById(R.id.textLang)).getText().toString());

        spanish.findViewById(R.id.btnFontSize).performClick();
        // The menu titles are now in Spanish, so the large size is picked by its Spanish label.
        pick("Grande");
        Activity large = AppRunner.until(() -> AppRunner.top() != spanish, 5000);
        idle(500);
        assertEquals("large", AppMgr.MainDBHelper.getSpecificConfig("fontTypeSize").value);
        // Large is checked as a font scale of 1.3 (within 0.001) on the newest activity, which
        // must still be in Spanish.
        assertEquals(1.3f, large.getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(AppRunner.texts(large.getWindow().getDecorView()).contains("Entregar"));
    }
}
