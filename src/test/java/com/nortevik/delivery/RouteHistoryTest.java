/*
 * Robolectric test of the route history screen after one stop has been worked. A driver logs in
 * with a route and truck, gets a GPS fix, drives to a stop, arrives, cancels its invoice and
 * completes the stop, then opens history. The log list is matched as joined text, with times
 * replaced by a clock pattern. Its invoice entry is opened and left, and the Pending tab is
 * checked before and after a later location fix reaches the app.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.fix;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.row;
import static com.nortevik.delivery.ChooseTruckTest.rows;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static com.nortevik.delivery.ChooseTruckTest.text;
import static com.nortevik.delivery.ChooseTruckTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.fragments.HistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** The route's history and its pending stops. */
@RunWith(RobolectricTestRunner.class)
public class RouteHistoryTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void historyListsTheRouteEventsAndPendingStopsGetDistances() throws Exception {
        // deliver logs in as driver1 and picks the route and truck, returning the activity that
        // hosts the route screens.
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // A fix is in place before driving so the app has a location to work from.
        gps.simulateLocation(fix(43.65, -70.26));
        View detail = StopVisitTest.driveTo(deliver, 2);
        detail.findViewById(R.id.btnArrive).performClick();
        idle(1000);
        StopVisitTest.cancelInvoice(deliver);
        // The invoice was cancelled before completion, so the history later shows it as Not
        // Delivered.
        screen(deliver).getView().findViewById(R.id.btnComplete).performClick();
        yes();

        screen(deliver).getView().findViewById(R.id.ivHistory).performClick();
        idle(1000);
        assertTrue(screen(deliver) instanceof HistoryFragment);
        View history = screen(deliver).getView();
        assertEquals(View.GONE, history.findViewById(R.id.recyclerViewStops).getVisibility());
        RecyclerView logs = history.findViewById(R.id.recyclerViewLogs);
        // rows joins cells with " | " and rows with " / ". Every TIME becomes a two-digit 12-hour
        // clock pattern, so the match holds at any hour, while literal brackets and the dollar
        // sign are escaped. Row 0 is the route start, row 1 the stop's events, row 2 the invoice.
        assertTrue(rows(logs).matches(("Route Started \\| TIME \\| Truck 01 - North / \\[103] Back Cove Cafe \\| Stop Completed"
                + " \\| TIME \\| Started Driving \\| TIME \\| Stop Arrived \\| TIME \\| Stop Completed"
                + " / Invoice \\| #INV-5003 \\| Not Delivered \\| Contact \\| Sam Reed \\| # Items:  \\| 2 \\| \\$42.40").replace("TIME", "\\d\\d:\\d\\d [AP]M")));
        // Row 2 is the invoice entry, so its detail opens with the invoice number.
        row(logs, 2).performClick();
        idle(1000);
        assertTrue(text(screen(deliver).getView()).startsWith("#INV-5003 | "));
        deliver.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
        assertTrue(screen(deliver) instanceof HistoryFragment);

        // Pending swaps the log list for the stop list.
        history.findViewById(R.id.btnPending).performClick();
        idle(500);
        assertEquals(View.GONE, history.findViewById(R.id.recyclerViewLogs).getVisibility());
        // Before a fresh fix, each pending stop shows 0.0 mi.
        assertEquals("1 | Harbor Deli | 12 Fore St Portland, ME 04101 | Invoices: 2 | Pending | 0.0 mi"
                + " / 2 | Casco Market | 220 Congress St Portland, ME 04101 | Invoices: 1 | Pending | 0.0 mi", rows(history.findViewById(R.id.recyclerViewStops)));
        // The device, still standing at the same place, reports its next fix.
        idle(11000);
        // After this later fix, the two pending stops show 0.7 and 0.9 mi.
        gps.simulateLocation(fix(43.65, -70.26));
        idle(300);
        assertTrue(rows(history.findViewById(R.id.recyclerViewStops)).matches(".* 0\\.7 mi / .* 0\\.9 mi"));
    }
}
