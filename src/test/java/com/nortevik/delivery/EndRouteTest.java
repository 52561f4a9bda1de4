package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.dialogText;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.rows;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static com.nortevik.delivery.ChooseTruckTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortevik.delivery.fragments.TruckReturnFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandInServer;

/** End the route: pending sync first, the truck return, then the finish upload. */
@RunWith(RobolectricTestRunner.class)
public class EndRouteTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void routeEndsAfterSyncAndTruckReturn() throws Exception {
        StandInServer server = AppRunner.server();
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        StopVisitTest.startRoute(deliver);
        assertFalse(screen(deliver).getView().findViewById(R.id.btnEndRoute).isEnabled());
        // Cancels stops 0, 1 and 2 with the same argument 1; only then does End Route enable.
        for (int stop = 0; stop < 3; stop++) CancelStopTest.cancelStop(deliver, stop, 1);
        View list = screen(deliver).getView();
        assertTrue(list.findViewById(R.id.btnEndRoute).isEnabled());

        // Offline, confirming End Route shows the offline message. dialogText() joins title,
        // message and button with " | ".
        AppRunner.online(false);
        list.findViewById(R.id.btnEndRoute).performClick();
        yes();
        assertEquals("Nortevik Delivery | " + deliver.getString(R.string.error_offLine) + " | OK", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        AppRunner.online(true);
        list.findViewById(R.id.btnEndRoute).performClick();
        yes();
        // Online, the first attempt reports records pending sync; OK starts the upload.
        assertEquals("Nortevik Delivery | " + deliver.getString(R.string.recordsPendingSync) + " | OK", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkdialog).performClick();
        AppRunner.until(() -> server.logs().size() == 4, 30000);
        idle(1000);
        screen(deliver).getParentFragmentManager().findFragmentByTag("SYNC_PROCESS").getView().findViewById(R.id.backOption).performClick();
        AppRunner.until(() -> screen(deliver) instanceof TruckReturnFragment, 30000);

        assertTrue(screen(deliver) instanceof TruckReturnFragment);
        String returned = rows(screen(deliver).getView().findViewById(R.id.recyclerViewItems));
        // rows() joins cells with " | " and rows with " / ". There are 8 returned lines, the first
        // being Whole Milk with 10 to load.
        assertTrue(returned.startsWith("MLK-1G | Whole Milk 1 gal | Return | Invoice #5001 | Qty to load | 10 / BRD-WW | "));
        assertEquals(8, returned.split(" / ").length);
        screen(deliver).getView().findViewById(R.id.btnSave).performClick();
        // Saving the return sends the finish; two route events are expected, and the second is
        // checked below.
        AppRunner.until(() -> server.routeEvents().size() == 2, 30000);

        list = screen(deliver).getView();
        assertTrue(((TextView) list.findViewById(R.id.btnEndRoute)).getText().toString().startsWith("Ended "));
        // Only the ended route has an endDateTime, and its trxStatus is expected to be 2.
        assertEquals("2", db("SELECT trxStatus FROM ldRoutes WHERE endDateTime != ''"));
        // ldLog types in insertion order.
        assertEquals("1, 6, 6, 6, 2", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));
        // Every one of the four invoice uploads carries header status 13.
        for (JsonElement upload : server.invoiceUploads()) {
            assertEquals(13, upload.getAsJsonObject().getAsJsonObject("header").get("cDeliveryStatusId").getAsInt());
        }
        assertEquals(4, server.invoiceUploads().size());
        JsonObject finished = server.routeEvents().get(1).getAsJsonObject();
        assertEquals("Route Finished", finished.get("status").getAsString());
        JsonArray truckReturn = finished.getAsJsonArray("truckReturn");
        // The finish event repeats the 8 returned lines, the first with the quantity 10 shown on
        // screen.
        assertEquals(8, truckReturn.size());
        assertEquals(10, truckReturn.get(0).getAsJsonObject().get("quantity").getAsInt());
    }
}
