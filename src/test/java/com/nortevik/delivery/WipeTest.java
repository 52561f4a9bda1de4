/*
 * Runs three deletes in a row on shared app state: Cancel with the catalog ticked, then Yes
 * unticked, then Yes ticked after a fresh login. After each one it checks AppMgr's stored
 * lastLogin, the truck list and the catalog folder, so the asserts depend on this order.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Settings → delete the local database, and the catalog when ticked; Cancel keeps both. */
@RunWith(RobolectricTestRunner.class)
public class WipeTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** From the Dashboard once its catalog download is done: Settings → Delete, optionally ticking the catalog. */
    static void delete(Activity dashboard, boolean catalog, int button) {
        // Polling the static sync flag first keeps the inCatalog checks and the wipe from
        // overlapping a catalog download that is still writing files.
        AppRunner.until(() -> !AppMgr.StartSyncCatalog, 60000);
        dashboard.findViewById(R.id.btnSettings).performClick();
        AppRunner.until((Class<? extends Activity>) null, 1000);
        dashboard.findViewById(R.id.btnDelete).performClick();
        assertTrue(StartTest.dialogText().contains("Delete all local data?|Also delete the catalog"));
        // ShadowDialog.getLatestDialog is the confirmation that btnDelete just opened, so the box
        // is ticked in that dialog before the answer is given.
        if (catalog) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.check1).performClick();
        LogoutTest.answer(button);
    }

    static boolean inCatalog(String name) {
        return new File(AppMgr.catalogPath, name).exists();
    }

    @Test
    public void wipesDatabaseAndOptionallyCatalog() {
        Activity dashboard = StartTest.loggedIn();
        delete(dashboard, true, R.id.btnCancel);
        assertEquals("driver1", AppMgr.MainDBHelper.getSpecificConfig("lastLogin").value);
        assertTrue(inCatalog("ITM-1001.jpg"));

        delete(dashboard, false, R.id.btnYes);
        Activity login = AppRunner.until(LoginActivity.class, 10000);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(dashboard.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.edtName)).getText().toString());
        assertNull(AppMgr.MainDBHelper.getSpecificConfig("lastLogin"));
        assertEquals(List.of(), SwitchUserTest.trucks());
        assertTrue(inCatalog("ITM-1001.jpg"));

        // The previous Yes left the login screen, so a new login is needed before the ticked
        // delete.
        delete(StartTest.loggedIn(), true, R.id.btnYes);
        assertEquals(LoginActivity.class, AppRunner.until(LoginActivity.class, 10000).getClass());
        assertNull(AppMgr.MainDBHelper.getSpecificConfig("lastLogin"));
        // list() gives null when the folder is gone, so this also requires the catalog directory
        // to survive while its files are removed.
        assertEquals(0, new File(AppMgr.catalogPath).list().length);
    }
}
