/*
 * Robolectric tests showing that scans arrive through two paths: broadcastScan, and the built-in
 * ScanEngine fed with inject. On the truck list, a known truck code selects that truck with the
 * success sound, while an unknown code plays the failure sound and leaves the choice alone. After
 * a full sync, inject returns false. On an invoice, a scanned code checks its line, and a scan
 * over the check-out screen changes nothing until the driver is back on the invoice.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.broadcastScan;
import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.row;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static com.nortevik.delivery.ChooseTruckTest.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.adapters.TruckAdapter;
import com.nortevik.delivery.fragments.CheckOutFragment;
import com.nortevik.delivery.fragments.TaskItemFragment;
import com.nortevik.delivery.fragments.TrucksFragment;
import com.nortevik.delivery.main.AppMgr;
import com.scanengine.stub.ScanEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataWedge broadcasts and the built-in 2D scanner reach the truck and invoice screens. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void scansSelectTheTruck() {
        Activity dash = ChooseTruckTest.login("driver1", "north-2025");
        TrucksFragment trucks = ChooseTruckTest.trucks(dash);
        TruckAdapter adapter = (TruckAdapter) ((RecyclerView) trucks.getView().findViewById(R.id.trucksList)).getAdapter();
        // The adapter starts with truck 1 selected; scanning TRK0002 moves truckSelected to 2, and
        // sound(true) is the success sound.
        assertEquals(1, adapter.truckSelected);
        broadcastScan("TRK0002");
        assertEquals(2, adapter.truckSelected);
        assertTrue(sound(true).isPlaying());
        // The first inject into ScanEngine follows this broadcast. TRK0404 matches no truck here,
        // so the failure sound plays and truck 2 stays selected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("nortevik.scan"));
        ScanEngine.getInstance().inject("TRK0404");
        idle(300);
        assertTrue(sound(false).isPlaying());
        assertEquals(2, adapter.truckSelected);
        idle(1000);
        // A known code from the built-in engine selects truck 1 again, the same way the broadcast
        // did.
        ScanEngine.getInstance().inject("TRK0001");
        idle(300);
        assertEquals(1, adapter.truckSelected);

        ChooseTruckTest.sync(trucks);
        // After sync the config TruckFullSynced is 1, and inject then returns false for a code
        // that selected a truck before.
        assertEquals("1", AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced").value);
        assertFalse(ScanEngine.getInstance().inject("TRK0002"));
    }

    @Test
    public void scansCheckInvoiceLines() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View detail = StopVisitTest.driveTo(deliver, 2);
        detail.findViewById(R.id.btnArrive).performClick();
        idle(1000);
        detail.findViewById(R.id.btnNext).performClick();
        idle(1000);
        row(screen(deliver).getView().findViewById(R.id.recyclerViewTasks), 0).performClick();
        idle(1500);
        assertTrue(screen(deliver) instanceof TaskItemFragment);

        broadcastScan("070000010065");
        assertEquals("1", db("SELECT checked FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90006"));
        // over the check-out screen the invoice screen takes no scan
        AppRunner.until(() -> deliver.findViewById(R.id.btnNext).isEnabled(), 20000);
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        // Saving in the dialog sends undelivered lines back and opens the check-out screen.
        InvoiceFlow.dialogView().findViewById(R.id.save).performClick();   // the lines not delivered yet go back
        AppRunner.until(() -> screen(deliver) instanceof CheckOutFragment, 10000);
        broadcastScan("070000010027");
        assertEquals("0", db("SELECT checked FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90007"));
        deliver.getOnBackPressedDispatcher().onBackPressed();
        AppRunner.until(() -> screen(deliver) instanceof TaskItemFragment, 5000);
        idle(1000);
        ScanEngine.getInstance().inject("070000010027");
        idle(300);
        assertEquals("1", db("SELECT checked FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90007"));
        assertTrue(sound(true).isPlaying());
        ScanEngine.getInstance().inject("999");
        idle(300);
        assertTrue(sound(false).isPlaying());
    }
}
