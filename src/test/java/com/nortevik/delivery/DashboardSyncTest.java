/*
 * Checks the Dashboard sync button. With the network up, it first uploads a pending stop-arrival
 * log. Then backOption starts the full download in SyncActivity and returns to the Dashboard. When
 * the device is offline, a dialog appears and no sync fragment is added. With the server stopped,
 * the upload shows a retry button and the download a dialog. withPendingLog builds the state both
 * tests start from: one ldLog row with syncFlag 1.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.SyncActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Dashboard → Sync uploads the pending work (SyncFragment and its list), then runs the full download. */
@RunWith(RobolectricTestRunner.class)
public class DashboardSyncTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** Logged in, the preselected truck 1 synced from the truck list, and a stop arrival logged by the app (GPS fix) waiting for upload. */
    static DashboardActivity withPendingLog() {
        DashboardActivity dashboard = (DashboardActivity) StartTest.loggedIn();
        AppRunner.online(true);
        dashboard.findViewById(R.id.syncTrucks).performClick();
        // The truck list fragment goes away when the truck sync finishes, which ends the wait.
        AppRunner.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("fragmentTrucks") == null, 60000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.6566);
        fix.setLongitude(-70.2486);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AppMgr.saveLog(101, 4, null, 101, dashboard, () -> { });
        // The wait confirms that saveLog wrote exactly one row still pending upload.
        AppRunner.until(() -> FullDownloadTest.rows("ldLog WHERE syncFlag = 1") == 1, 5000);
        return dashboard;
    }

    static List<String> screen(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void uploadsPendingWorkThenDownloadsEverything() throws Exception {
        DashboardActivity dashboard = withPendingLog();
        assertEquals(3, FullDownloadTest.rows("ldStops"));
        String itemsSince = FullDownloadTest.config("lastSyncItems");
        Thread.sleep(1100); // the server time of the next sync falls in a later second

        dashboard.findViewById(R.id.btnSync).performClick();
        // "Done" shows in the upload list when the upload ends. The retry button stays hidden
        // because nothing failed.
        AppRunner.until(() -> screen(dashboard).contains("Done"), 60000);
        List<String> texts = screen(dashboard);
        assertTrue(texts.toString(), texts.containsAll(List.of("History", "GPS DATA", "Done")));
        assertEquals(View.GONE, dashboard.findViewById(R.id.btnRepeatSync).getVisibility());
        assertEquals(0, FullDownloadTest.rows("ldLog WHERE syncFlag = 1"));
        JsonObject log = AppRunner.server().logs().get(0).getAsJsonObject();
        assertEquals("Stop Arrived", log.get("Description").getAsString());
        assertEquals(1, log.get("cDeliveryTruckId").getAsInt());

        dashboard.findViewById(R.id.backOption).performClick();
        // backOption opens SyncActivity for the download. The second wait, up to 60 s, covers that
        // download and the return to the Dashboard.
        assertEquals(SyncActivity.class, AppRunner.until(SyncActivity.class, 10000).getClass());
        assertEquals(DashboardActivity.class, AppRunner.until(DashboardActivity.class, 60000).getClass());
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("SYNC_PROCESS"));
        assertEquals(3, FullDownloadTest.rows("ldStops"));
        assertEquals(6, FullDownloadTest.rows("cItem"));
        assertNotEquals(itemsSince, FullDownloadTest.config("lastSyncItems")); // no item changed since, and the date moves on
    }

    @Test
    public void offlineWarnsAndUnreachableServerFailsUploadAndDownload() throws Exception {
        DashboardActivity dashboard = withPendingLog();
        // The same message text is expected in the offline dialog and in the failed upload list.
        String offline = "No internet connection. Check the connection and try again.";
        AppRunner.online(false);
        dashboard.findViewById(R.id.btnSync).performClick();
        assertEquals("Nortevik Delivery|" + offline + "|OK", StartTest.dialogText());
        LogoutTest.answer(R.id.btnOkdialog);
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("SYNC_PROCESS"));

        // online, but the server can't be reached: the upload fails with a retry, the download with a dialog
        AppRunner.online(true);
        AppRunner.server().stop();
        dashboard.findViewById(R.id.btnSync).performClick();
        AppRunner.until(() -> screen(dashboard).contains(offline), 60000);
        assertTrue(screen(dashboard).containsAll(List.of("History", "GPS DATA", offline)));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btnRepeatSync).getVisibility());
        // The log keeps syncFlag 1 because its upload failed.
        assertEquals(1, FullDownloadTest.rows("ldLog WHERE syncFlag = 1"));
        dashboard.findViewById(R.id.backOption).performClick();
        // The download failure dialog shows while SyncActivity is still on top. Answering OK
        // returns to the Dashboard.
        AppRunner.until(() -> StartTest.dialogText().equals("Nortevik|" + offline + "|OK"), 60000);
        assertEquals(SyncActivity.class, AppRunner.top().getClass());
        LogoutTest.answer(R.id.btnOkdialog);
        assertEquals(DashboardActivity.class, AppRunner.until(DashboardActivity.class, 10000).getClass());
    }
}
