/*
 * Logs in as driver1 through ChooseTruckTest's static helpers, picks a truck, syncs, opens the
 * first dashboard tile and compares its product list with a fixed string, then presses back and
 * expects the dashboard again; setUp and tearDown bracket each test with AppRunner.server() and
 * AppRunner.stop().
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.fragments.TrucksFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What is loaded on the truck (an empty load is in StopListTest). */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void loadSumsTheRouteItems() {
        Activity dash = ChooseTruckTest.login("driver1", "north-2025");
        TrucksFragment trucks = ChooseTruckTest.trucks(dash);
        ChooseTruckTest.pickTruck(trucks, "Truck 01 - North");
        ChooseTruckTest.sync(trucks);
        Activity load = ChooseTruckTest.tile(dash, 0);
        // One joined string checks every name, every quantity and the row order at once, so a
        // changed, missing or reordered item fails it.
        assertEquals("Whole Milk 1 gal | 15 / Whole Wheat Bread | 6 / Orange Juice 12 x 1 L | 6 / Cheddar Block 2 lb | 3"
                + " / Paper Napkins 500 ct | 2 / Large Eggs dozen | 12", ChooseTruckTest.rows(load.findViewById(R.id.productsList)));
        load.findViewById(R.id.back).performClick();
        assertEquals(DashboardActivity.class, AppRunner.until(DashboardActivity.class, 5000).getClass());
    }
}
