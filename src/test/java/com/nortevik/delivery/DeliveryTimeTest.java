package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Chronometer;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.SyncActivity;
import com.nortevik.delivery.fragments.DeliveryTimeFragment;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A caller runs the "Employee Time Type" module, then adds DeliveryTimeFragment. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTimeTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void startAndPauseWithAReasonIsStoredAndListed() throws Exception {
        Activity dashboard = StartTest.loggedIn();
        // The module names go in as an ArrayList extra. The fragment needs the synced time types,
        // so it is added only after SyncActivity has finished.
        dashboard.startActivity(new Intent(dashboard, SyncActivity.class)
                .putExtra("syncModule", new ArrayList<>(List.of("Employee Time Type"))));
        // First waits up to 5 s for SyncActivity to come up, then up to 60 s for it to return;
        // assertEquals requires the original Dashboard instance, not a new one.
        AppRunner.until(SyncActivity.class, 5000);
        assertEquals(dashboard, AppRunner.until(DashboardActivity.class, 60000));

        // commitNow builds the fragment's view synchronously, so requireView() works on the very
        // next lines.
        DeliveryTimeFragment clock = new DeliveryTimeFragment();
        ((FragmentActivity) dashboard).getSupportFragmentManager().beginTransaction()
                .add(R.id.baseDashboard, clock).commitNow();
        View start = clock.requireView().findViewById(R.id.ivStart);
        View pause = clock.requireView().findViewById(R.id.ivPause);
        start.performClick();
        Thread.sleep(2000);   // its start and pause stamps are the wall clock's whole seconds
        pause.performClick();
        // Pausing opens a reason dialog whose dropdown starts on "Lunch".
        Dialog reason = ShadowDialog.getLatestDialog();
        AutoCompleteTextView dropdown = reason.findViewById(R.id.dropdown);
        assertEquals("Lunch", dropdown.getText().toString());

        // With the reason cleared, Save must show the alert on top, keep the reason dialog open
        // and store no row.
        dropdown.setText("");   // no reason: the alert, nothing stored
        reason.findViewById(R.id.btnAction).performClick();
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Por favor seleccione la razon de la pausa"));
        assertTrue(reason.isShowing());
        assertEquals(0, rows());

        dropdown.showDropDown();
        // Waits 200 ms so the popup list exists before an entry is selected; index 1 is the second
        // entry, "Fuel".
        AppRunner.until(() -> false, 200);
        dropdown.setListSelection(1);
        dropdown.performCompletion();
        assertEquals("Fuel", dropdown.getText().toString());
        reason.findViewById(R.id.btnAction).performClick();
        AppRunner.until(() -> false, 200);

        assertFalse(reason.isShowing());
        // Exactly one unsynced row (syncFlag 0) of the Fuel type now exists, and the saved pause
        // also swaps which button is enabled.
        assertEquals(1, rows());
        assertTrue(start.isEnabled());
        assertFalse(pause.isEnabled());
        RecyclerView list = clock.requireView().findViewById(R.id.recyclerViewTimes);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fuel", AppRunner.texts(list.getChildAt(0)).get(0));

        start.performClick();   // resumes from the time worked before the pause
        // The Chronometer base is elapsedRealtime minus the time already worked. With whole-second
        // stamps and a 2 s sleep, worked is 2000 (or 3000 if a second boundary fell inside), never
        // 2345.
        long worked = SystemClock.elapsedRealtime() - ((Chronometer) clock.requireView().findViewById(R.id.cTimer)).getBase();
        assertTrue(String.valueOf(worked), worked >= 2000 && worked % 1000 == 0);
    }

    /** cEmployeeTime rows of the Fuel type for the logged-in contact. */
    private static int rows() {
        // Counts only rows of type id 2 for the contact stored in config cContactId, passed as a
        // bound argument.
        String contact = AppMgr.MainDBHelper.getSpecificConfig("cContactId").value;
        try (Cursor c = AppMgr.DBObject.rawQuery("SELECT COUNT(*) FROM cEmployeeTime WHERE cEmployeeTimeTypeId = 2 AND cAccountId = ? AND syncFlag = 0",
                new String[]{contact})) {
            // COUNT(*) always yields one row, so moveToFirst() cannot fail here.
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
