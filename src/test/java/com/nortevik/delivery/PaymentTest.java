/*
 * Drives the payment flow from a stop's documents. It selects open invoices, fills type,
 * reference, note, amount and signature, saves the payment under a negative local id and uploads
 * it through the Dashboard's sync. The helpers build on each other: device sets up network and
 * location, openStopTasks logs in, syncs, starts the route and arrives at a stop, and tap, menu,
 * sign and keypad act on the current screen. The second test checks that the form's refusals share
 * one warning dialog and that no payment is saved while any remains.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.InvoiceFlow.dialogView;
import static com.nortevik.delivery.InvoiceFlow.screen;
import static com.nortevik.delivery.InvoiceFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.DeliverActivity;
import com.nortevik.delivery.activities.SyncActivity;
import com.nortevik.delivery.fragments.OpenInvoiceFragment;
import com.nortevik.delivery.fragments.PaymentFragment;
import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVPaymentXref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Collect a payment on open invoices, review it, upload it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** Clicks the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        // text() returns the view showing this text under root; when none does, the assert fails
        // and lists every text found there.
        View v = text(root, text);
        assertNotNull("no view with text " + text + " in " + AppRunner.texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // Labels often have no listener of their own, so the loop above climbs parents until one
        // has a click listener; with none, the outermost View parent is clicked.
        v.performClick();
    }

    /** The device is online and has a location fix. */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.online(true);
        // Both location permissions are granted so the app may read the known location set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.66);
        here.setLongitude(-70.25);
        // Stamped with the current time, so the location is as recent as the test run.
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static Activity openStopTasks(int index) {
        // Defaults to driver1's account.
        return openStopTasks("driver1", "north-2025", index);
    }

    /** Logs in, syncs the user's truck, starts the route, arrives at stop {@code index} and opens its documents. */
    static Activity openStopTasks(String user, String password, int index) {
        device();
        LoginTest.login(user, password);
        Activity dash = AppRunner.until(DashboardActivity.class, 60000);
        // The sync button is only tapped after the truck list is laid out with more than one row.
        AppRunner.until(() -> dash.findViewById(R.id.trucksList) != null && ((RecyclerView) dash.findViewById(R.id.trucksList)).getChildCount() > 1, 60000);
        dash.findViewById(R.id.syncTrucks).performClick();
        AppRunner.until(SyncActivity.class, 60000);
        // The sync passes through SyncActivity and back to the Dashboard; waiting for both in that
        // order keeps the Deliver tap from landing on the sync screen.
        AppRunner.until(DashboardActivity.class, 60000);
        tap(dash.getWindow().getDecorView(), dash.getString(R.string.deliverModule));
        Activity deliver = AppRunner.until(DeliverActivity.class, 10000);
        deliver.findViewById(R.id.btnStartRoute).performClick();
        // The route row is then picked by child index among the rows laid out, not by adapter
        // position, so index must be a row on screen.
        idle(2000);
        ((RecyclerView) deliver.findViewById(R.id.recyclerViewRoutes)).getChildAt(index).performClick();
        idle(500);
        // Arrive and then Next only follow once a row is selected, and Next leads to the
        // TaskFragment the wait checks for.
        deliver.findViewById(R.id.btnArrive).performClick();
        idle(500);
        deliver.findViewById(R.id.btnNext).performClick();
        AppRunner.until(() -> screen(deliver) instanceof TaskFragment, 5000);
        return deliver;
    }

    /** Taps the entry with this title in the menu that popped up last. */
    static void menu(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group whose first child is that
        // list.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The adapter's items are MenuItems; every entry with a matching title is clicked,
            // with its index given as both position and id.
            if (title.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) items.performItemClick(null, i, i);
        }
    }

    /** Draws a stroke on the signature pad, names the signer and saves. */
    static void sign(Activity activity, String name) {
        View pad = activity.findViewById(R.id.sign);
        long t = SystemClock.uptimeMillis();
        // Down at 10,10, a move to 60,40 and up at 120,30, 20 ms apart, draw one stroke, so the
        // pad holds a signature when it is saved.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 30, 0));
        ((EditText) activity.findViewById(R.id.edtSignBy)).setText(name);
        activity.findViewById(R.id.saveSign).performClick();
        idle(500);
    }

    /** Types an amount on the keypad and confirms it. */
    static void keypad(Activity activity, String amount) {
        for (char c : amount.toCharArray()) {
            // Each character, digits and the decimal point alike, is entered by tapping the key
            // labelled with it.
            tap(activity.findViewById(R.id.keyboard), String.valueOf(c));
        }
        // Done confirms the typed amount back into the form.
        activity.findViewById(R.id.t9_key_done).performClick();
        idle(300);
    }

    @Test
    public void paymentSpreadOverSelectedInvoicesIsSavedAndUploaded() throws Exception {
        Activity deliver = openStopTasks(0);
        View root = deliver.getWindow().getDecorView();
        deliver.findViewById(R.id.newPayment).performClick();
        idle(500);
        // the open invoices of account 101, sorted by balance twice (ascending, then descending); both selected
        RecyclerView list = deliver.findViewById(R.id.recyclerViewInvoices);
        // Account 101 at stop 0 has two open invoices, both laid out in the list.
        assertEquals(2, list.getChildCount());
        deliver.findViewById(R.id.btnSort).performClick();
        menu(deliver.getString(R.string.balance));
        idle(300);
        // The first sort on balance is ascending, so 4003 (45.00) comes before 4001 (120.50).
        assertEquals("4003", AppRunner.texts(list).get(0));
        deliver.findViewById(R.id.btnSort).performClick();
        menu(deliver.getString(R.string.balance));
        idle(300);
        // Picking the same field again flips the order to descending, putting 4001 first.
        assertEquals("4001", AppRunner.texts(list).get(0));
        assertEquals("Sorted by: Balance (DESC)", ((TextView) deliver.findViewById(R.id.sortedBy)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle(300);
        // Both invoices selected: 120.50 + 45.00 = 165.50.
        assertEquals("Total (2): $165.50", ((TextView) deliver.findViewById(R.id.btnTotal)).getText().toString());
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        PaymentFragment form = (PaymentFragment) screen(deliver);

        deliver.findViewById(R.id.edtType).performClick();
        // CHECK is picked from the type dialog; the upload later carries it as cPaymentTypeId 2.
        tap(dialogView(), "CHECK");
        ((EditText) deliver.findViewById(R.id.edtReference)).setText("CHK-1001");
        // The note is typed in its own dialog and kept when that dialog's save is tapped.
        deliver.findViewById(R.id.edtNote).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtNote)).setText("Left at the desk");
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        deliver.findViewById(R.id.edtAmount).performClick();
        idle(300);
        // 150 is less than the 165.50 due, so it is spread: 120.50 pays off 4001 and the remaining
        // 29.50 goes to 4003.
        keypad(deliver, "150");
        deliver.findViewById(R.id.signatureLayout).performClick();
        idle(500);
        sign(deliver, "Tom Hale");
        deliver.findViewById(R.id.btnApprove).performClick();
        // The approval dialog must show $150.00; its texts are the failure message.
        assertTrue(AppRunner.texts(dialogView()).toString(), AppRunner.texts(dialogView()).toString().contains("$150.00"));
        // back on the open invoices: 4001 is paid off, 4003 keeps 45.00 - 29.50
        AppRunner.until(() -> screen(deliver) instanceof OpenInvoiceFragment, 5000);
        // Only 4003 stays open, with 45.00 - 29.50 = 15.50 left.
        assertEquals(1, ((RecyclerView) deliver.findViewById(R.id.recyclerViewInvoices)).getAdapter().getItemCount());
        assertNotNull(text(root, "$15.50"));

        // A payment made on the device is stored under a negative local id, -1 for the first one,
        // until the upload.
        int localId = -1;
        DVPayment saved = AppMgr.MainDBHelper.getPaymentById(localId);
        assertEquals(150.0, saved.amount, 0.001);
        assertEquals("CHK-1001", saved.refNumber);
        assertEquals("Tom Hale", saved.signedBy);
        assertFalse(saved.signature.isEmpty());
        ArrayList<DVPaymentXref> links = AppMgr.MainDBHelper.getPaymentXrefsByPaymentId(localId);
        assertEquals(2, links.size());
        // Each link holds the part of the 150 given to its invoice: 120.50 to 4001 and 29.50 to
        // 4003.
        for (DVPaymentXref x : links) assertEquals(x.pkId == 4001 ? 120.5 : 29.5, x.amount, 0.001);

        deliver.findViewById(R.id.backOption).performClick();
        idle(500);
        RecyclerView tasks = deliver.findViewById(R.id.recyclerViewTasks);
        // The stop's task list now has three entries; scrolling to position 2 lays out the last
        // one so its "# -1" row can be tapped.
        assertEquals(3, tasks.getAdapter().getItemCount());
        tasks.scrollToPosition(2);
        idle(300);
        // the saved payment is listed with the stop's documents and opens read-only
        tap(root, "# -1");
        idle(500);
        assertTrue(screen(deliver) instanceof PaymentFragment);
        assertEquals("CHECK", ((TextView) deliver.findViewById(R.id.edtType)).getText().toString());
        // Read-only: the amount cannot be edited and the bottom options are hidden.
        assertFalse(deliver.findViewById(R.id.edtAmount).isEnabled());
        assertEquals(View.GONE, deliver.findViewById(R.id.optionsBottom).getVisibility());

        // the Dashboard's sync uploads it; the stand-in's id replaces the local one
        for (int i = 0; i < 6 && !deliver.isFinishing(); i++) {
            ((FragmentActivity) deliver).getOnBackPressedDispatcher().onBackPressed();
            idle(300);
        }
        // Back is pressed up to six times, stopping once DeliverActivity is finishing, so the
        // Dashboard returns to the top.
        Activity dash = AppRunner.until(DashboardActivity.class, 5000);
        dash.findViewById(R.id.btnSync).performClick();
        AppRunner.until(SyncActivity.class, 60000);
        AppRunner.until(DashboardActivity.class, 60000);
        // payments() returns what the server received; exactly one payment came from this sync.
        JsonArray payments = AppRunner.server().payments();
        assertEquals(1, payments.size());
        JsonObject uploaded = payments.get(0).getAsJsonObject();
        assertEquals("CHK-1001", uploaded.get("refNumber").getAsString());
        assertEquals("Left at the desk", uploaded.get("Note").getAsString());
        assertEquals("Tom Hale", uploaded.get("signedBy").getAsString());
        assertEquals(2, uploaded.get("cPaymentTypeId").getAsInt());
        // paymentDetail holds one entry per invoice paid, matching the two local links.
        assertEquals(2, uploaded.getAsJsonArray("paymentDetail").size());
        for (com.google.gson.JsonElement inv : AppRunner.server().data().getAsJsonArray("invoices")) {
            int id = inv.getAsJsonObject().get("cInvoiceId").getAsInt();
            // The server's invoices record the same split in totalPayment: 120.50 on 4001 and
            // 29.50 on 4003.
            if (id == 4001 || id == 4003) assertEquals(id == 4001 ? 120.5 : 29.5, inv.getAsJsonObject().get("totalPayment").getAsDouble(), 0.001);
        }
        int serverId = uploaded.get("cPaymentId").getAsInt();
        // After the upload the local payment is found under the server's cPaymentId, with both
        // links moved to that id.
        assertEquals(150.0, AppMgr.MainDBHelper.getPaymentById(serverId).amount, 0.001);
        assertEquals(2, AppMgr.MainDBHelper.getPaymentXrefsByPaymentId(serverId).size());
    }

    @Test
    public void formChecksRefuseMissingSelectionTypeAmountCheckReferenceAndPhoto() {
        // driver2's configuration asks for a photo of a check; the tenant's for its reference
        Activity deliver = openStopTasks("driver2", "south-2025", 0);
        // The form must refuse to go on when no invoice is selected, showing selectInvoiceToPay.
        deliver.findViewById(R.id.newPayment).performClick();
        idle(500);
        // Next with nothing selected is refused before the form opens.
        deliver.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRunner.texts(dialogView()).contains(deliver.getString(R.string.selectInvoiceToPay)));

        ((RecyclerView) deliver.findViewById(R.id.recyclerViewInvoices)).getChildAt(0).performClick();
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        deliver.findViewById(R.id.edtAmount).performClick();
        idle(300);
        keypad(deliver, "0");
        // With amount 0 and no type, the zero-amount and missing-type warnings appear in the same
        // dialog.
        deliver.findViewById(R.id.btnApprove).performClick();
        String warning = AppRunner.texts(dialogView()).toString();
        assertTrue(warning, warning.contains(deliver.getString(R.string.typeThePaymentAmountMoreThanZero)));
        assertTrue(warning, warning.contains(deliver.getString(R.string.paymentTypeNoSelected)));

        deliver.findViewById(R.id.edtType).performClick();
        tap(dialogView(), "CHECK");
        deliver.findViewById(R.id.edtAmount).performClick();
        idle(300);
        keypad(deliver, "20");
        // With CHECK and 20 set, the type warning is gone and driver2's settings now ask for the
        // check reference and a photo.
        deliver.findViewById(R.id.btnApprove).performClick();
        warning = AppRunner.texts(dialogView()).toString();
        assertTrue(warning, warning.contains(deliver.getString(R.string.paymentRefNoSelected)));
        assertTrue(warning, warning.contains(deliver.getString(R.string.paymentPhotoNotAdded)));
        assertFalse(warning, warning.contains(deliver.getString(R.string.paymentTypeNoSelected)));

        ((EditText) deliver.findViewById(R.id.edtReference)).setText("CHK-7");
        // With a reference typed, only the photo warning remains.
        deliver.findViewById(R.id.btnApprove).performClick();
        warning = AppRunner.texts(dialogView()).toString();
        assertFalse(warning, warning.contains(deliver.getString(R.string.paymentRefNoSelected)));
        assertTrue(warning, warning.contains(deliver.getString(R.string.paymentPhotoNotAdded)));
        idle(1000);
        assertTrue(screen(deliver) instanceof PaymentFragment);
        // The form is still open and nothing was saved, so the next local payment id is still -1.
        assertEquals(-1, AppMgr.MainDBHelper.getNextPaymentId());
    }
}
