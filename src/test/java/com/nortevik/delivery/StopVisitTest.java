/*
 * Walks one stop through its visit on the deliver screen and checks the ldRouteStopHistory and
 * ldLog rows each step leaves. driveTo() calls startRoute() and confirms Start driving on a row.
 * cancelInvoice() goes from an arrived stop's detail through Next to its invoices and back.
 * Intents sent out of the app are read through last(), and install() registers handler apps so
 * mail and dial intents can resolve. The log types grow in order as the visit advances: 1, then 3,
 * 4, and finally 9 and 5.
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
import static com.nortevik.delivery.ChooseTruckTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.fragments.StopDetailFragment;
import com.nortevik.delivery.fragments.StopListFragment;
import com.nortevik.delivery.fragments.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** At one stop: start driving, the detail's intents, arrive, complete. */
@RunWith(RobolectricTestRunner.class)
public class StopVisitTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void startDrivingAfterConfirmOpensTheStop() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        startRoute(deliver);
        RecyclerView stops = screen(deliver).getView().findViewById(R.id.recyclerViewRoutes);
        // Row 2 is Back Cove Cafe, account 103. Cancelling its confirmation must leave no
        // ldRouteStopHistory row, so db() returns an empty string.
        row(stops, 2).findViewById(R.id.btnStartRoute).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        idle(300);
        assertEquals("", db("SELECT trxStatus FROM ldRouteStopHistory"));

        row(stops, 2).findViewById(R.id.btnStartRoute).performClick();
        // The second tap shows the confirm dialog again; its Yes starts driving and opens the
        // stop's detail.
        assertEquals("Nortevik Delivery | Start driving? | Cancel | Yes", dialogText());
        yes();
        View detail = screen(deliver).getView();
        assertTrue(text(detail).startsWith("Account# 103 | Sam Reed | Back Cove Cafe | "));
        assertTrue(((TextView) detail.findViewById(R.id.btnStartDriving)).getText().toString().startsWith("Started "));
        // Only the started stop has a start-driving time, and it is account 103 with trxStatus 3.
        assertEquals("103 3", db("SELECT cAccountId || ' ' || trxStatus FROM ldRouteStopHistory WHERE datetimeStartDriving != ''"));
        // Type 1 comes from the route start in startRoute() and type 3 from starting to drive.
        assertEquals("1, 3", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));
    }

    @Test
    public void detailNavigatesCallsAndMails() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        // The two installed apps give the mail and dial intents an activity to resolve to.
        install("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        install("com.example.dialer", Intent.ACTION_DIAL, "tel");
        // Clicking row 1 itself, not its start button, opens Casco Market's detail.
        row(screen(deliver).getView().findViewById(R.id.recyclerViewRoutes), 1).performClick();
        idle(1000);
        View detail = screen(deliver).getView();
        assertEquals("Account# 102 | Lia Moss | Casco Market | 220 Congress St Portland, ME 04101 | 207-555-0122"
                + " | lia@cascomarket.example | Start driving | Arrived | Complete | Next", text(detail));

        detail.findViewById(R.id.ivAddress).performClick();
        idle(300);
        // The address icon sends a chooser. Its main intent is the https navigate link, and its
        // first initial intent is a google.navigation URI, both for 43.6627,-70.2553.
        Intent chooser = last();
        assertEquals("https://waze.com/ul?ll=43.6627,-70.2553&navigate=yes", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        Parcelable[] also = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("google.navigation:q=43.6627,-70.2553", ((Intent) also[0]).getDataString());

        detail.findViewById(R.id.ivEmail).performClick();
        assertEquals("Email | Send an email to lia@cascomarket.example? | Cancel | Yes", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        idle(300);
        // A cancelled email confirmation sends nothing, so the last intent is still the chooser.
        assertEquals(chooser, last());
        detail.findViewById(R.id.ivEmail).performClick();
        yes();
        // The mailto URI has no address in it; the address travels in EXTRA_EMAIL instead.
        assertEquals("mailto:", last().getDataString());
        assertEquals("lia@cascomarket.example", last().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        detail.findViewById(R.id.ivPhone).performClick();
        yes();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, last().getAction());
        assertEquals("tel:207-555-0122", last().getDataString());
    }

    @Test
    public void arrivalUnlocksCompleteAndNext() {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View detail = driveTo(deliver, 2);
        // Before arrival, neither Complete nor Next can be used.
        assertFalse(detail.findViewById(R.id.btnComplete).isEnabled());
        assertFalse(detail.findViewById(R.id.btnNext).isEnabled());

        detail.findViewById(R.id.btnArrive).performClick();
        idle(1000);
        assertTrue(((TextView) detail.findViewById(R.id.btnArrive)).getText().toString().startsWith("Arrived "));
        assertTrue(detail.findViewById(R.id.btnComplete).isEnabled());
        assertTrue(detail.findViewById(R.id.btnNext).isEnabled());
        // Arriving sets datetimeArrived and trxStatus 4 on the stop and adds log type 4.
        assertEquals("4", db("SELECT trxStatus FROM ldRouteStopHistory WHERE cAccountId = 103 AND datetimeArrived != ''"));
        assertEquals("1, 3, 4", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));
    }

    @Test
    public void stopCompletesOnlyOnceItsInvoicesAreDone() throws Exception {
        FragmentActivity deliver = deliver("driver1", "north-2025", "Truck 01 - North");
        View detail = driveTo(deliver, 2);
        detail.findViewById(R.id.btnArrive).performClick();
        idle(1000);
        detail.findViewById(R.id.btnComplete).performClick();
        idle(300);
        // With the stop's invoice still open, Complete only shows this message, and trxStatus
        // stays 4.
        assertEquals("Complete | You must need to complete all invoices.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("4", db("SELECT trxStatus FROM ldRouteStopHistory WHERE cAccountId = 103"));

        // The stop's one invoice is not delivered, then the stop completes.
        cancelInvoice(deliver);
        // After the cancel, the same button asks for confirmation, and Yes completes the stop.
        screen(deliver).getView().findViewById(R.id.btnComplete).performClick();
        assertEquals("Complete | Complete Stop? | Cancel | Yes", dialogText());
        yes();

        // Completion returns to the stop list, whose title now counts one of three stops done and
        // whose third row ends with Done.
        assertTrue(screen(deliver) instanceof StopListFragment);
        View list = screen(deliver).getView();
        assertEquals("Stops (1/3)", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertTrue(text(row(list.findViewById(R.id.recyclerViewRoutes), 2)).endsWith("| Done"));
        assertEquals("5", db("SELECT trxStatus FROM ldRouteStopHistory WHERE cAccountId = 103 AND datetimeEnd != ''"));
        // Types 9 and 5 follow the cancel and the completion, in that order.
        assertEquals("1, 3, 4, 9, 5", db("SELECT cLogTypeId FROM ldLog ORDER BY cLogId"));
    }

    /** From the arrived stop's detail: Next, cancel its first invoice with a reason, back to the detail. */
    static void cancelInvoice(FragmentActivity deliver) throws Exception {
        // Next opens the TaskFragment holding the stop's invoices, and the idle waits for that
        // switch.
        screen(deliver).getView().findViewById(R.id.btnNext).performClick();
        idle(1000);
        Fragment tasks = screen(deliver);
        assertTrue(tasks instanceof TaskFragment);
        // Cancelling the first invoice needs a reason: the second dropdown entry is picked before
        // btnAction submits it.
        row(tasks.getView().findViewById(R.id.recyclerViewTasks), 0).findViewById(R.id.ivIconCancel).performClick();
        idle(500);
        pick(screen(deliver).getView().findViewById(R.id.dropdownReason), 1);
        screen(deliver).getView().findViewById(R.id.btnAction).performClick();
        idle(1500);
        // Back leaves the invoice list and returns to the stop's detail, which the caller uses
        // next.
        deliver.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
        assertTrue(screen(deliver) instanceof StopDetailFragment);
    }

    static void startRoute(FragmentActivity deliver) {
        // Taps the header start button, then idles 1500 ms so the start can finish before the
        // caller touches the rows.
        screen(deliver).getView().findViewById(R.id.btnStartRoute).performClick();
        idle(1500);
    }

    /** Starts the route and drives to the stop at that position; returns the stop's detail. */
    static View driveTo(FragmentActivity deliver, int position) {
        startRoute(deliver);
        // The row's start button and then Yes in the confirm dialog start driving, which opens the
        // detail returned below.
        row(screen(deliver).getView().findViewById(R.id.recyclerViewRoutes), position).findViewById(R.id.btnStartRoute).performClick();
        yes();
        return screen(deliver).getView();
    }

    /** Another app on the device that handles the action for the scheme. */
    static void install(String app, String action, String scheme) {
        // Registering an activity under the app's package with an intent filter lets the shadow
        // package manager resolve implicit intents to it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName screen = new ComponentName(app, app + ".Main");
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed because implicit activity intents only match filters that
        // declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(screen, filter);
    }

    static Intent last() {
        // AppRunner.external lists the intents sent out in order; with none sent, get(-1) throws
        // IndexOutOfBoundsException.
        List<Intent> sent = AppRunner.external;
        return sent.get(sent.size() - 1);
    }
}
