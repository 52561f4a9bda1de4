/*
 * Robolectric test of cancelling a route stop through CancelFragment, using ChooseTruckTest's
 * helpers for login, screens, list rows, dialogs and SQL. After starting the route, it confirms a
 * cancel on the first stop with no reason and expects the warning. It then cancels with the third
 * reason and a note, and checks the stop counter, the row text, the stop history, the invoice
 * headers and the log. Cancelling the same stop a second time must change only its reason.
 * cancelStop lets other tests repeat the pick-and-confirm steps.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.dialogText;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.pick;
import static com.nortevik.delivery.ChooseTruckTest.row;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static com.nortevik.delivery.ChooseTruckTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortevik.delivery.fragments.CancelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cancel a stop with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelStopTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void stopCancelsWithAReasonOnly() throws Exception {
        // Logs in as driver1 and picks the truck, which leaves the delivery activity showing.
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        StopVisitTest.startRoute(deliver);
        row(screen(deliver).getView().findViewById(R.id.recyclerViewRoutes), 0).findViewById(R.id.btnCancelRoute).performClick();
        // The cancel screen opens asynchronously, so the test idles 500 ms before reading it.
        idle(500);
        View cancel = screen(deliver).getView();
        assertTrue(text(cancel).startsWith("Cancel stop | The delivery of this stop will be cancelled."));
        cancel.findViewById(R.id.btnAction).performClick();
        idle(300);
        assertEquals(deliver.getString(R.string.pleaseSelectReasonToCancelDeliver), dialogText());
        assertTrue(screen(deliver) instanceof CancelFragment);

        pick(cancel.findViewById(R.id.dropdownReason), 2);
        ((EditText) cancel.findViewById(R.id.editTextNote)).setText("closed today");
        cancel.findViewById(R.id.btnAction).performClick();
        idle(1500);
        View list = screen(deliver).getView();
        // After one stop is cancelled, the counter reads 1 of 3.
        assertEquals("Stops (1/3)", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(text(row(list.findViewById(R.id.recyclerViewRoutes), 0)).endsWith("| No one to receive | closed today"));
        // Drop-down position 2 is stored as deliveryStatusId 4, together with trxStatus 6 and the
        // typed note.
        assertEquals("6 4 closed today", db("SELECT trxStatus || ' ' || deliveryStatusId || ' ' || deliveryStatusNote FROM ldRouteStopHistory WHERE cAccountId = 101"));
        // Invoices 5001 and 5004 take the cancel values and the note, while 5002 stays at 5 0 0
        // with an empty memo.
        assertEquals("5001 13 1 3 closed today, 5002 5 0 0 , 5004 13 1 3 closed today",
                db("SELECT cInvoiceId || ' ' || cProcessStatusId || ' ' || syncFlag || ' ' || localProcessStatusId || ' ' || memo FROM ldHeaderTransaction WHERE cInvoiceId IN (5001, 5002, 5004) ORDER BY cInvoiceId"));
        // Log types 1 and 6 are present after the cancel.
        assertEquals("1, 6", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));

        // A canceled stop only gets its reason changed.
        View stop = row(list.findViewById(R.id.recyclerViewRoutes), 0);
        stop.findViewById(R.id.detailOptions).performClick();
        stop.findViewById(R.id.optionCancel).performClick();
        idle(500);
        cancel = screen(deliver).getView();
        // The reopened cancel screen shows the reason saved earlier.
        assertEquals("No one to receive", ((TextView) cancel.findViewById(R.id.dropdownReason)).getText().toString());
        pick(cancel.findViewById(R.id.dropdownReason), 1);
        cancel.findViewById(R.id.btnAction).performClick();
        idle(1500);
        // Position 1 is stored as deliveryStatusId 2, while trxStatus stays 6.
        assertEquals("6 2", db("SELECT trxStatus || ' ' || deliveryStatusId FROM ldRouteStopHistory WHERE cAccountId = 101"));
        // The log is unchanged, so changing the reason adds no log row.
        assertEquals("1, 6", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));
    }

    /** Cancels the stop at that position of the list with the reason at that position of the drop-down. */
    static void cancelStop(FragmentActivity deliver, int position, int reason) throws Exception {
        // Positions count from 0 in both the stop list and the reason drop-down.
        row(screen(deliver).getView().findViewById(R.id.recyclerViewRoutes), position).findViewById(R.id.btnCancelRoute).performClick();
        idle(500);
        pick(screen(deliver).getView().findViewById(R.id.dropdownReason), reason);
        screen(deliver).getView().findViewById(R.id.btnAction).performClick();
        // Idles 1.5 s so the save and the return to the stop list finish before the caller reads
        // them.
        idle(1500);
    }
}
