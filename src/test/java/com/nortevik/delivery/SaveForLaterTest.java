/*
 * Robolectric test of leaving an invoice that has changes, on a tall screen configuration.
 * InvoiceFlow opens INV-5001 for Harbor Deli, enters modify mode and adds one unit of a line, so
 * going back asks what to do. Dismissing keeps the invoice open and its header row unchanged. Save
 * for later returns to the task list with a not-approved marker and updated header fields.
 * Reopening shows the added quantity still there.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.fragments.TaskItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Leaving an invoice unfinished saves it for later (dismissing the question keeps it open). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SaveForLaterTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        // InvoiceFlow.device runs after the server starts, so every test begins from the same
        // prepared device.
        InvoiceFlow.device();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void savesAnInvoiceForLater() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        // Modify mode plus one added unit makes the invoice dirty; without a change the back press
        // would have nothing to ask.
        InvoiceFlow.modify(deliver);
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.addBtn);

        deliver.onBackPressed();
        InvoiceFlow.idle();
        InvoiceFlow.dialogView().findViewById(R.id.dismiss).performClick();
        InvoiceFlow.idle();
        assertTrue(InvoiceFlow.screen(deliver) instanceof TaskItemFragment);
        // After dismissing, the header still reads localProcessStatusId 1 and syncFlag 0, so
        // nothing was saved.
        assertEquals(List.of("1", "0"), InvoiceFlow.row("SELECT localProcessStatusId, syncFlag FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));

        deliver.onBackPressed();
        InvoiceFlow.idle();
        // Save for later closes the invoice; the wait allows up to 10 s for the task list.
        InvoiceFlow.dialogView().findViewById(R.id.saveForLater).performClick();
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof TaskFragment, 10000);
        ImageView status = InvoiceFlow.row(deliver, "# INV-5001").findViewById(R.id.ivIndicatorLocalStatus);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.icon_not_approved, org.robolectric.Shadows.shadowOf(status.getDrawable()).getCreatedFromResId());
        // The saved header reads localProcessStatusId 2, syncFlag 1, cProcessStatusId 5 and
        // totalAmount 4.25.
        assertEquals(List.of("2", "1", "5", "4.25"), InvoiceFlow.row(
                "SELECT localProcessStatusId, syncFlag, cProcessStatusId, totalAmount FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));

        // opened again, the work done so far is there
        InvoiceFlow.open(deliver, "# INV-5001");
        // The quantity of 1 comes from the single tap on addBtn before leaving.
        assertEquals("1", ((TextView) InvoiceFlow.row(deliver, "Whole Milk 1 gal").findViewById(R.id.tvValueQty)).getText().toString());
    }
}
