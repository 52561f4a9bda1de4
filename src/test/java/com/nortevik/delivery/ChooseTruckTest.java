/*
 * Tests the truck screen. Searching for a truck code plays the success or failure sound and
 * selects the truck when the code is known. Syncing downloads the chosen truck's route and stops.
 * A driver who has started a route is refused a change of truck. The rest of the class holds
 * static helpers that other tests import. login puts the device online with location permission
 * and a GPS fix, then waits for the Dashboard. trucks, pickTruck and sync drive the truck list.
 * tile, screen and row move through the screens, and db, dialogText and sound read state back.
 * Helpers pause through idle or AppRunner.until, so queued UI work runs before the next step.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.adapters.TruckAdapter;
import com.nortevik.delivery.fragments.TrucksFragment;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Choose the truck (tap, search, scan) and download its route; plus the helpers of the route jobs. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTruckTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void searchedTruckGetsItsRouteAndNoneSelectedIsWarned() {
        Activity dash = login("driver3", "east-2025");
        TrucksFragment trucks = trucks(dash);
        // The fragment's texts are joined in screen order, so this checks each truck name next to
        // its number, in list order.
        assertTrue(text(trucks.getView()).contains("Truck 03 - East | 1 | Truck 04 - Spare | 0"));
        // With no truck selected, the sync only shows a warning dialog.
        trucks.getView().findViewById(R.id.syncTrucks).performClick();
        idle(300);
        assertTrue(dialogText().contains(dash.getString(R.string.selectTruckToDeliver)));

        SearchView search = trucks.getView().findViewById(R.id.search);
        // The unknown code plays the failure sound and leaves truckSelected at -1. TRK0003 then
        // plays the success sound before the sync.
        search.setQuery("TRK9999", true);
        assertTrue(sound(false).isPlaying());
        assertEquals(-1, ((TruckAdapter) ((RecyclerView) trucks.getView().findViewById(R.id.trucksList)).getAdapter()).truckSelected);
        search.setQuery("TRK0003", true);
        assertTrue(sound(true).isPlaying());
        sync(trucks);

        // After the sync, TruckFullSynced holds 3, the same truckId as the downloaded stop and
        // route.
        assertEquals("3", AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced").value);
        assertEquals("Truck 03 - East", ((TextView) dash.findViewById(R.id.tvNameTruck)).getText().toString());
        assertEquals("301 Ferry Fish Shack 3", db("SELECT cAccountId || ' ' || company || ' ' || truckId FROM ldStops"));
        assertEquals("0", db("SELECT trxStatus FROM ldRoutes WHERE truckId = 3"));
    }

    @Test
    public void truckWithAnOpenRouteCanNotBeLeft() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        // The route of Truck 01 is started, then back leads to the Dashboard and tile 3 to the
        // truck list. Choosing Truck 02 there is refused, and TruckFullSynced keeps 1.
        screen(deliver).getView().findViewById(R.id.btnStartRoute).performClick();
        idle(1000);
        deliver.getOnBackPressedDispatcher().onBackPressed();
        Activity dash = AppRunner.until(DashboardActivity.class, 5000);
        tile(dash, 3);
        TrucksFragment trucks = trucks(dash);
        pickTruck(trucks, "Truck 02 - South");
        trucks.getView().findViewById(R.id.syncTrucks).performClick();
        idle(300);
        assertTrue(dialogText().contains(dash.getString(R.string.youHaveNotCompletedTheCurrentTruckRoute)));
        assertEquals("1", AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced").value);
    }

    // ---- helpers shared by the route jobs' tests

    /** The device online (validated network), with location allowed and a GPS fix at the depot. */
    static Activity login(String user, String password) {
        AppRunner.online(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(43.65, -70.26));
        // The scan sounds last 2 s; the app keeps its players in a singleton that outlives a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        dropSounds();
        LoginTest.login(user, password);
        return AppRunner.until(DashboardActivity.class, 60000);
    }


    static Location fix(double latitude, double longitude) {
        // Both the wall time and the elapsed realtime are stamped as now, so the fix is current by
        // either clock.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The truck screen once the server's truck list is on it. */
    static TrucksFragment trucks(Activity dash) {
        // Waits up to 30 s for the fragment tagged fragmentTrucks to exist, have a view and list
        // at least one truck. The fragment is then looked up again to return it.
        AppRunner.until(() -> {
            TrucksFragment trucks = (TrucksFragment) ((FragmentActivity) dash).getSupportFragmentManager().findFragmentByTag("fragmentTrucks");
            return trucks != null && trucks.getView() != null
                    && ((RecyclerView) trucks.getView().findViewById(R.id.trucksList)).getAdapter().getItemCount() > 0;
        }, 30000);
        return (TrucksFragment) ((FragmentActivity) dash).getSupportFragmentManager().findFragmentByTag("fragmentTrucks");
    }

    static void pickTruck(TrucksFragment trucks, String name) {
        RecyclerView list = trucks.getView().findViewById(R.id.trucksList);
        TruckAdapter adapter = (TruckAdapter) list.getAdapter();
        // Clicks every row whose name equals the given one. With no match, nothing is clicked and
        // no error is raised.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.trucksList.get(i).name.equals(name)) row(list, i).performClick();
        }
    }

    /** Sync on the truck screen: the upload, then the route download, until the screen closes. */
    static void sync(TrucksFragment trucks) {
        trucks.getView().findViewById(R.id.syncTrucks).performClick();
        // The sync ends when the truck fragment is removed, so isAdded turning false is the
        // signal; the wait lasts up to 60 s.
        AppRunner.until(() -> !trucks.isAdded(), 60000);
    }

    static FragmentActivity deliver(String user, String password, String truck) {
        Activity dash = login(user, password);
        TrucksFragment trucks = trucks(dash);
        pickTruck(trucks, truck);
        sync(trucks);
        // Tile 1 opens the deliver screen.
        return tile(dash, 1);
    }

    /** Taps a Dashboard tile (0 truck load, 1 deliver, 2 history, 3 change truck). */
    static FragmentActivity tile(Activity dash, int index) {
        // The tile's view holder exists only after layout, hence the wait before the click. The
        // top activity is returned after a 1.5 s pause.
        AppRunner.until(() -> tiles(dash).findViewHolderForAdapterPosition(index) != null, 5000);
        tiles(dash).findViewHolderForAdapterPosition(index).itemView.performClick();
        idle(1500);
        return (FragmentActivity) AppRunner.top();
    }

    private static RecyclerView tiles(Activity dash) {
        return dash.findViewById(R.id.recyclerModules);
    }

    /** The navigation graph's fragment on screen. */
    static Fragment screen(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The primary navigation fragment of the host's child manager is the destination shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first gets the row bound; for a row that is not bound,
        // findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row of a list, rows joined by " / ". */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Each row is scrolled into view in turn, so the list ends up scrolled to its last row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.append(i > 0 ? " / " : "").append(text(row(list, i)));
        return out.toString();
    }

    /** Taps an entry of a drop-down list, as a finger does in its popup. */
    static void pick(AutoCompleteTextView dropdown, int position) throws Exception {
        dropdown.showDropDown();
        idle(100);
        // mPopup is a private field of AutoCompleteTextView, read by reflection to reach the
        // popup's ListView. position is also used as a child index, so it must be among the
        // children shown.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(dropdown)).getListView();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle(100);
    }

    static void idle(long ms) {
        // The condition never becomes true, so until always uses the full time, which serves as a
        // fixed pause.
        AppRunner.until((BooleanSupplier) () -> false, ms);
    }

    /** The shown texts, joined by " | ". */
    static String text(View view) {
        // Newlines become spaces, so every shown text stays one piece of the joined string.
        return String.join(" | ", AppRunner.texts(view)).replace('\n', ' ');
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog was shown or the latest one is closed, so contains
        // checks on it fail.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
    }

    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle(1500);
    }

    /** One column of the matching rows, joined by ", ". */
    static String db(String sql, Object... args) {
        // Every argument becomes a selection string; a null argument becomes the text "null".
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        StringBuilder out = new StringBuilder();
        // Only the first column is read, and the rows are joined by ", ". An empty result gives
        // "". The try-with-resources closes the cursor.
        try (Cursor c = AppMgr.DBObject.rawQuery(sql, values)) {
            while (c.moveToNext()) out.append(out.length() > 0 ? ", " : "").append(c.getString(0));
        }
        return out.toString();
    }

    /** The app's scan sound (success or failure). */
    static MediaPlayer sound(boolean success) {
        try {
            // Reads mpSuccess or mpFailure from the AppMgr instance. The value is null after
            // dropSounds until the app creates the player again.
            return (MediaPlayer) soundField(success).get(AppMgr.CommAppMgr());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the sound players a former test left in the app's singleton. */
    static void dropSounds() {
        try {
            soundField(true).set(AppMgr.CommAppMgr(), null);
            soundField(false).set(AppMgr.CommAppMgr(), null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field soundField(boolean success) {
        try {
            Field player = AppMgr.class.getDeclaredField(success ? "mpSuccess" : "mpFailure");
            player.setAccessible(true);
            return player;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    static void broadcastScan(String code) {
        // The broadcast uses action nortevik.scan with the code in the data_string extra, then
        // pauses 300 ms so the receiver can run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("nortevik.scan").putExtra("com.symbol.datawedge.data_string", code));
        idle(300);
    }
}
