/*
 * Checks that opening the map for a stop with no coordinates looks up its address off the main
 * thread and saves the result in ldStops. It then checks that the stop list shows the distance
 * from a new location. GeocoderStandIn replaces Geocoder.getFromLocationName for this class: it
 * returns one address for one known place and an empty list otherwise. It also records in
 * onMainThread whether any call ran on the main looper.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.db;
import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.ChooseTruckTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.nortevik.delivery.fragments.MapFragment;
import com.nortevik.delivery.fragments.TrucksFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The map; without Play services the map draws nothing, but the stops without coordinates are geocoded and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.GeocoderStandIn.class)
public class MapTest {

    /** The network geocoding service behind android.location.Geocoder, for the one address it knows. */
    @Implements(Geocoder.class)
    public static class GeocoderStandIn {
        /**
         * Static, so it gathers over every call in the run; nothing here resets it between tests.
         */
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String place, int max) {
            // The |= keeps it true once any single call ran on the main looper.
            onMainThread |= Looper.myLooper() == Looper.getMainLooper();
            List<Address> found = new ArrayList<>();
            // Exact match only: any other text, even one differing in case or spacing, yields an
            // empty list, and max is ignored.
            if (place.equals("1 Commercial St, Portland, ME")) {
                Address address = new Address(Locale.ENGLISH);
                address.setLatitude(43.6561);
                address.setLongitude(-70.2497);
                found.add(address);
            }
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void mapGeocodesAndSavesStopsWithoutCoordinates() {
        Activity dash = ChooseTruckTest.login("driver3", "east-2025");
        TrucksFragment trucks = ChooseTruckTest.trucks(dash);
        ChooseTruckTest.pickTruck(trucks, "Truck 03 - East");
        ChooseTruckTest.sync(trucks);
        // No fix yet, so the stop list has not looked the address up before the map opens.
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        // With no last known location the stop list does not look the address up first, so only
        // the map can have saved the coordinates checked below.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        FragmentActivity deliver = ChooseTruckTest.tile(dash, 1);
        // Before the map opens, account 301's stop is stored as 0.0 0.0.
        assertEquals("0.0 0.0", db("SELECT latitude || ' ' || longitude FROM ldStops WHERE cAccountId = 301"));
        screen(deliver).getView().findViewById(R.id.ivMap).performClick();
        idle(1500);
        assertTrue(screen(deliver) instanceof MapFragment);
        // After the map, the stop holds exactly the coordinates GeocoderStandIn returns for the
        // known address.
        assertEquals("43.6561 -70.2497", db("SELECT latitude || ' ' || longitude FROM ldStops WHERE cAccountId = 301"));
        assertFalse("the network lookup blocks the screen", GeocoderStandIn.onMainThread);

        deliver.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
        // From 43.65, -70.26 to the saved 43.6561, -70.2497 is about 0.68 km north and 0.83 km
        // east, about 1.07 km, which the row shows rounded as 0.7 mi.
        gps.simulateLocation(ChooseTruckTest.fix(43.65, -70.26));
        idle(500);
        assertEquals("Ferry Fish Shack | 0.7 mi", StopListTest.rows(screen(deliver).getView()));
    }
}
