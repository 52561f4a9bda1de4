/*
 * Logs in as driver1 and logs out, then tries driver2 on the login screen. The warning dialog's
 * Cancel changes nothing, while Yes wipes the local data and logs driver2 in. trucks() reads truck
 * ids from the local database, so the ids before and after show what the wipe removed.
 * LogoutTest.answer and StartTest.dialogText drive and read the dialogs.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVTrucks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Logging in as another user wipes the local data after a confirmation, then logs in anew. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    static List<Integer> trucks() {
        // Ids keep the order getTrucks() returns, so the list comparisons below also check that
        // order.
        List<Integer> ids = new ArrayList<>();
        for (DVTrucks truck : AppMgr.MainDBHelper.getTrucks()) ids.add(truck.cTruckId);
        return ids;
    }

    @Test
    public void anotherUserWipesTheDataAndLogsIn() {
        Activity dashboard = StartTest.loggedIn();
        assertEquals(List.of(1, 2), trucks());
        dashboard.findViewById(R.id.btnLogout).performClick();
        LogoutTest.answer(R.id.btnYes);
        Activity login = AppRunner.until(LoginActivity.class, 10000);

        ((EditText) login.findViewById(R.id.edtName)).setText("driver2");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("south-2025");
        login.findViewById(R.id.loginLayout).performClick();
        // A user other than the last login brings up this warning before anything is deleted.
        assertTrue(StartTest.dialogText().contains("Logging in as another user deletes all local data."));
        LogoutTest.answer(R.id.btnCancel);
        // Cancel keeps driver1 as the last login and leaves the login screen on top.
        assertEquals("driver1", AppMgr.MainDBHelper.getSpecificConfig("lastLogin").value);
        assertEquals(login, AppRunner.top());

        login.findViewById(R.id.loginLayout).performClick();
        LogoutTest.answer(R.id.btnYes);
        Activity screen = AppRunner.until(DashboardActivity.class, 60000);
        assertEquals(DashboardActivity.class, screen.getClass());
        assertEquals("driver2", AppMgr.MainDBHelper.getSpecificConfig("lastLogin").value);
        // The new session's config comes from driver2's login, contact id included.
        assertEquals("43", AppMgr.MainDBHelper.getSpecificConfig("cContactId").value);
        assertEquals(List.of(2), trucks()); // driver1's truck 1 went with the wiped database
    }
}
