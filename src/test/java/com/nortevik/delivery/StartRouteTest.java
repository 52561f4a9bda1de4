/*
 * Starts a route from the deliver screen's stop list while Robolectric's ShadowLocationManager
 * controls the location providers. With both providers off, the start is refused with the
 * gpsDisabled alert. With GPS on but no location yet, a confirmed start still leaves
 * ldRoutes.trxStatus at 0 until simulateLocation hands one over. Only then do the buttons,
 * ldRoutes, ldLog and the StandInServer's route events change, and the test waits on the server
 * before checking any of them.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.deliver;
import static com.nortevik.delivery.ChooseTruckTest.fix;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.row;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static com.nortevik.delivery.ChooseTruckTest.text;
import static com.nortevik.delivery.ChooseTruckTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stub.server.StandInServer;

/** Start the route; every state change waits for a location fix. */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void routeStartsOnAFixAndNotWithLocationOff() throws Exception {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View list = screen(deliver).getView();
        // Both switching providers on or off and feeding locations go through this shadow of the
        // application's LocationManager.
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // Both providers are turned off so neither can supply a position; the header start button
        // must then show the gpsDisabled alert.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        list.findViewById(R.id.btnStartRoute).performClick();
        idle(300);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(text(alert.getWindow().getDecorView()).contains(deliver.getString(R.string.gpsDisabled)));
        alert.dismiss();
        // The refusal leaves the route unstarted, so trxStatus is still 0.
        assertEquals("0", db("SELECT trxStatus FROM ldRoutes"));

        // Location on but no fix yet: the start waits for the first one.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing the cached GPS location means the start cannot use an earlier position and has
        // to wait for a new one.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        RecyclerView stops = list.findViewById(R.id.recyclerViewRoutes);
        row(stops, 0).findViewById(R.id.btnStartRoute).performClick();
        yes();
        // Even after confirming, the status stays 0, because nothing changes before a location
        // arrives.
        assertEquals("0", db("SELECT trxStatus FROM ldRoutes"));
        // These coordinates are the ones expected later in the ldLog row.
        gps.simulateLocation(fix(43.66, -70.25));
        StandInServer server = AppRunner.server();
        // The route start reaches the server asynchronously, so the checks below wait up to 30000
        // ms for exactly one route event.
        AppRunner.until(() -> server.routeEvents().size() == 1, 30000);

        assertTrue(((TextView) list.findViewById(R.id.btnStartRoute)).getText().toString().startsWith("Started "));
        assertFalse(list.findViewById(R.id.btnStartRoute).isEnabled());
        assertEquals("Start driving", ((TextView) row(stops, 0).findViewById(R.id.btnStartRoute)).getText().toString());
        assertEquals("1", db("SELECT trxStatus FROM ldRoutes"));
        // The ldLog columns are joined with spaces: type 1 and reference 1, then the simulated
        // latitude and longitude, then syncFlag 1.
        assertEquals("1 1 43.66 -70.25 1", db("SELECT cLogTypeId || ' ' || idxReference || ' ' || cLatitude || ' ' || cLongitude || ' ' || syncFlag FROM ldLog"));
        JsonObject started = server.routeEvents().get(0).getAsJsonObject();
        assertEquals("Route Started", started.get("status").getAsString());
        assertEquals(4, started.getAsJsonArray("cDeliveryStart").size());
    }
}
