package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.SyncActivity;
import com.nortevik.delivery.fragments.CancelFragment;
import com.nortevik.delivery.fragments.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** An invoice cancelled as not delivered, with a reason (none chosen gives the warning). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CancelInvoiceTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        InvoiceFlow.device();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void cancelsAnInvoiceWithAReason() throws Exception {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.tap(deliver, "# INV-5004", R.id.ivIconCancel);
        // The cancel screen opens asynchronously after the tap, so the test waits up to 10 s.
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof CancelFragment, 10000);
        deliver.findViewById(R.id.btnAction).performClick();
        InvoiceFlow.idle();
        assertEquals(List.of(deliver.getString(R.string.pleaseSelectReasonToCancelDeliver)), InvoiceFlow.dialog());
        // After the warning is dismissed, the test checks that the cancel screen is still shown.
        InvoiceFlow.closeDialog();
        assertTrue(InvoiceFlow.screen(deliver) instanceof CancelFragment);

        AutoCompleteTextView reason = deliver.findViewById(R.id.dropdownReason);
        reason.showDropDown();
        InvoiceFlow.idle();
        // Drop-down position 2 is "No one to receive"; the upload below shows it stored as reason
        // id 4.
        reason.setListSelection(2);
        reason.performCompletion();
        assertEquals("No one to receive", reason.getText().toString());
        ((TextView) deliver.findViewById(R.id.editTextNote)).setText("Store closed at 9");
        deliver.findViewById(R.id.btnAction).performClick();
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof TaskFragment, 10000);
        InvoiceFlow.idle();
        ImageView tag = InvoiceFlow.row(deliver, "# INV-5004").findViewById(R.id.ivIndicatorChecked);
        assertEquals(R.drawable.cancel_deliver_icon, shadowOf(tag.getDrawable()).getCreatedFromResId());
        assertEquals(List.of("13", "1", "3", "4", "Store closed at 9"), InvoiceFlow.row(
                "SELECT cProcessStatusId, syncFlag, localProcessStatusId, cDeliveryStatusId, memo FROM ldHeaderTransaction WHERE cInvoiceId = 5004"));
        // Cancelling writes one log row for the invoice, with type 9.
        assertEquals(List.of("9"), InvoiceFlow.row("SELECT cLogTypeId FROM ldLog WHERE idxReference = 5004"));

        // uploaded by the next sync (Dashboard), after which the stand-in holds it as not delivered
        for (int i = 0; i < 3; i++) {
            // Three Back presses lead from the invoice screens back to the dashboard.
            AppRunner.top().onBackPressed();
            InvoiceFlow.idle();
        }
        Activity dash = AppRunner.top();
        dash.findViewById(R.id.btnSync).performClick();
        InvoiceFlow.finishSync(dash);
        // Waits first for SyncActivity and then for the return to the dashboard, allowing up to
        // four minutes for the sync.
        AppRunner.until(SyncActivity.class, 60000);
        AppRunner.until(DashboardActivity.class, 240000);
        JsonObject header = AppRunner.server().invoiceUploads().get(0).getAsJsonObject().getAsJsonObject("header");
        // The upload carries 13 as cDeliveryStatusId and 4 as cReasonCancelId, the values held
        // locally in cProcessStatusId and cDeliveryStatusId.
        assertEquals(List.of(5004, 13, 4, "Store closed at 9"), List.of(header.get("cInvoiceId").getAsInt(), header.get("cDeliveryStatusId").getAsInt(),
                header.get("cReasonCancelId").getAsInt(), header.get("memo").getAsString()));
        // the full download that follows brings it back from the stand-in as it now stands (no local status)
        assertEquals(List.of("0", "13", "4", "Store closed at 9"), InvoiceFlow.row(
                "SELECT localProcessStatusId, cProcessStatusId, cDeliveryStatusId, memo FROM ldHeaderTransaction WHERE cInvoiceId = 5004"));
    }
}
