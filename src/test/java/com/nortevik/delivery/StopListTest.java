/*
 * Checks the deliver screen's stop list: its title, each row's name and distance, each stop's tax
 * rate, the info dialog, the empty state of a truck without stops, and reordering stops by
 * dragging. rows() turns the rows into one comparable string. drag() feeds a finger gesture
 * through the activity's dispatchTouchEvent. The order saved in ldStops changes only when a sort
 * is approved; cancelling puts the list back to that saved order.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.dialogText;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.row;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stop list with distances and plans, and reordering it. */
@RunWith(RobolectricTestRunner.class)
public class StopListTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void stopsShowDistancesAndPlans() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View list = screen(deliver).getView();
        // The title counts finished stops over all stops, and none of the three is done yet.
        assertEquals("Stops (0/3)", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("Harbor Deli, Casco Market, Back Cove Cafe | 0.7 mi, 0.9 mi, 1.6 mi", rows(list));
        // each stop carries its own account's tax rate (101 and 102 at 5.5%, 103 exempt)
        StringBuilder rates = new StringBuilder();
        // ViewModelProvider with the activity as owner returns the same SharedDeliverViewModel the
        // screen fills, so these are the stops on display.
        new ViewModelProvider(deliver).get(SharedDeliverViewModel.class).getStopsMutableLiveData().getValue()
                .forEach(stop -> rates.append(stop.taxRate1).append(' '));
        // Each rate is followed by a space, hence the trailing one.
        assertEquals("5.5 5.5 0.0 ", rates.toString());
        // and so do the invoices of Casco Market (102), listed or loaded alone
        assertEquals(5.5, AppMgr.MainDBHelper.getInvoicesByAccountId(102).get(0).taxRate1, 0.001);
        assertEquals(5.5, AppMgr.MainDBHelper.getInvoiceByInvoiceId(5002).taxRate1, 0.001);

        list.findViewById(R.id.ivInfo).performClick();
        idle(300);
        // The expected text lists truck, driver and a plan count of 2, then each plan with its
        // bracketed account ids and names.
        assertEquals("Truck | Truck 01 - North | Driver | driver1 | Plans | 2"
                + " | North AM | [101] Harbor Deli [102] Casco Market [103] Back Cove Cafe "
                + " | North Express | [103] Back Cove Cafe ", dialogText());
    }

    @Test
    public void truckWithoutStopsShowsNotFoundAndAnEmptyLoad() {
        FragmentActivity deliver = deliver("driver3", "east-2025", "Truck 04 - Spare");
        View list = screen(deliver).getView();
        // With no stops, the not-found layout replaces the start-route layout, and the map and
        // info icons are disabled.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutNotFound).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layoutStartRoute).getVisibility());
        assertFalse(list.findViewById(R.id.ivMap).isEnabled());
        assertFalse(list.findViewById(R.id.ivInfo).isEnabled());

        // Back returns to the Dashboard, where the first tile's screen shows an empty product list
        // for this truck.
        deliver.getOnBackPressedDispatcher().onBackPressed();
        Activity load = ChooseTruckTest.tile(AppRunner.until(DashboardActivity.class, 5000), 0);
        assertEquals(0, ((RecyclerView) load.findViewById(R.id.productsList)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h900dp") // two rows fit, so the drag needs no auto-scroll
    public void draggedOrderIsKeptOnApproveAndRestoredOnCancel() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View list = screen(deliver).getView();
        RecyclerView stops = list.findViewById(R.id.recyclerViewRoutes);
        // The row's options menu holds Move, which switches the list into sort mode with its own
        // title.
        row(stops, 0).findViewById(R.id.detailOptions).performClick();
        row(stops, 0).findViewById(R.id.optionMove).performClick();
        assertEquals("Move stops", ((TextView) list.findViewById(R.id.title)).getText().toString());

        // Dragging the first row down 400 px puts it after Casco Market in this 900dp-tall layout.
        drag(deliver, row(stops, 0).findViewById(R.id.ivIndicatorMove), 400);
        list.findViewById(R.id.btnApproveSort).performClick();
        idle(300);
        assertTrue(rows(list).startsWith("Casco Market, Harbor Deli, Back Cove Cafe"));
        // db() joins the rows with ", ", and ordering by stopId shows the approved order was
        // saved.
        assertEquals("102, 101, 103", db("SELECT cAccountId FROM ldStops ORDER BY stopId"));

        row(stops, 0).findViewById(R.id.detailOptions).performClick();
        row(stops, 0).findViewById(R.id.optionMove).performClick();
        drag(deliver, row(stops, 0).findViewById(R.id.ivIndicatorMove), 400);
        assertTrue(rows(list).startsWith("Harbor Deli, Casco Market"));
        // Cancel drops the unsaved drag that moved Harbor Deli back on top, so the list and
        // ldStops keep the order approved above.
        list.findViewById(R.id.btnCancelSort).performClick();
        idle(300);
        assertTrue(rows(list).startsWith("Casco Market, Harbor Deli, Back Cove Cafe"));
        assertEquals("102, 101, 103", db("SELECT cAccountId FROM ldStops ORDER BY stopId"));
    }

    /** The rows' companies, then their distances. */
    static String rows(View list) {
        // Both strings grow in row order, so a result looks like "Harbor Deli, Casco Market, Back
        // Cove Cafe | 0.7 mi, 0.9 mi, 1.6 mi".
        RecyclerView stops = list.findViewById(R.id.recyclerViewRoutes);
        StringBuilder names = new StringBuilder();
        StringBuilder miles = new StringBuilder();
        for (int i = 0; i < stops.getAdapter().getItemCount(); i++) {
            View row = row(stops, i);
            names.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.tvNameCompany)).getText());
            miles.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.tvDistanceCompany)).getText());
        }
        return names + " | " + miles;
    }

    /** A finger on the row's drag handle, moved down by dy pixels and lifted. */
    static void drag(Activity activity, View handle, float dy) {
        // The touch lands on the handle's centre in window coordinates, since the events are
        // dispatched to the activity's window.
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves at 20 ms steps reach the target gradually: for dy 400 they land at y+40, y+80
        // up to y+400, timed t+20 to t+200. Each move is followed by a 20 ms idle so the list can
        // follow it.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            idle(20);
        }
        // The lift comes at t+250, after the last move, at the final position, and the 500 ms idle
        // lets the drop settle.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(500);
    }
}
