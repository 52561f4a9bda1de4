/*
 * Checks logging out from the Dashboard's logout button and from the session button in Settings,
 * each behind a confirmation dialog. Cancel keeps the Dashboard and leaves sessionClosed at "0".
 * Yes opens LoginActivity, finishes the Dashboard, sets sessionClosed to "1" and keeps the user
 * name in the form. Logging in again reuses the kept data, shown by an unchanged lastFullSync. The
 * answer helper acts on the latest dialog, so it must follow the click that shows that dialog.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the Dashboard or from Settings, after a confirmation that can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** Taps a button of the confirmation dialog shown last. */
    static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Called with a null class only for its waiting, up to 1000, so the tap's effects can take
        // hold; the result is ignored.
        AppRunner.until((Class<? extends Activity>) null, 1000);
    }

    static String session() {
        // Reads .value straight off the config row, so it only works once a login has stored
        // sessionClosed.
        return AppMgr.MainDBHelper.getSpecificConfig("sessionClosed").value;
    }

    @Test
    public void logoutFromDashboardAndSettings() {
        Activity dashboard = StartTest.loggedIn();
        // Kept now so the second login can be shown not to have downloaded again.
        String lastFullSync = AppMgr.MainDBHelper.getSpecificConfig("lastFullSync").value;

        dashboard.findViewById(R.id.btnLogout).performClick();
        assertTrue(StartTest.dialogText().contains("Do you want to log out?"));
        answer(R.id.btnCancel);
        assertEquals(DashboardActivity.class, AppRunner.top().getClass());
        assertEquals("0", session());

        dashboard.findViewById(R.id.btnLogout).performClick();
        answer(R.id.btnYes);
        Activity login = AppRunner.until(LoginActivity.class, 10000);
        assertEquals(LoginActivity.class, login.getClass());
        // Yes must finish the Dashboard, not just stack the login screen on top of it.
        assertTrue(dashboard.isFinishing());
        assertEquals("1", session());
        // Only the session is closed; the last user name stays filled in.
        assertEquals("driver1", ((EditText) login.findViewById(R.id.edtName)).getText().toString());
        // a new start after logging out opens the login screen
        assertEquals(LoginActivity.class, AppRunner.launch().getClass());

        // logging in again opens the Dashboard on the data kept, without a download
        dashboard = StartTest.loggedIn();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        assertEquals("0", session());
        // An unchanged lastFullSync shows that the second login opened the Dashboard on the kept
        // data.
        assertEquals(lastFullSync, AppMgr.MainDBHelper.getSpecificConfig("lastFullSync").value);

        // Settings → close the session
        dashboard.findViewById(R.id.btnSettings).performClick();
        // Lets Settings open on the same Dashboard before its session button is looked up there.
        AppRunner.until((Class<? extends Activity>) null, 1000);
        dashboard.findViewById(R.id.btnSession).performClick();
        answer(R.id.btnYes);
        assertEquals(LoginActivity.class, AppRunner.until(LoginActivity.class, 10000).getClass());
        assertEquals("1", session());
    }
}
