package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start or resume (an open, synced session opens the Dashboard, online or offline). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }


    /** The texts of the dialog shown last. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join("|", AppRunner.texts(dialog.getWindow().getDecorView()));
    }

    static Activity loggedIn() {
        LoginTest.login("driver1", "north-2025");
        return AppRunner.until(DashboardActivity.class, 60000);
    }

    @Test
    public void openSessionResumesOnlineAndOffline() throws Exception {
        loggedIn();
        AppMgr.AppURL = null; // a new process: only the database remains
        AppRunner.online(true);
        AppRunner.launch();
        assertEquals(DashboardActivity.class, AppRunner.until(DashboardActivity.class, 60000).getClass());
        assertEquals(AppRunner.server().baseUrl(), AppMgr.MainDBHelper.getSpecificConfig("AppURL").value);

        // offline, the Dashboard opens without asking the locator (which is down here)
        AppRunner.server().stop();
        AppRunner.online(false);
        AppRunner.launch();
        assertEquals(DashboardActivity.class, AppRunner.until(DashboardActivity.class, 60000).getClass());

        // online with the locator down: its failure is shown on the start screen, which stays open,
        // and the Dashboard stays closed
        AppRunner.online(true);
        AppRunner.launch();
        AppRunner.until(() -> dialogText().startsWith("0|"), 60000);
        assertTrue(dialogText(), dialogText().startsWith("0|"));
        assertEquals(MainActivity.class, AppRunner.until(DashboardActivity.class, 3000).getClass());
    }
}
