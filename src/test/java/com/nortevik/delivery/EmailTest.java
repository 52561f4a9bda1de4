/*
 * Tests emailing documents. With shared storage mounted, the app writes the document to its
 * external files directory and opens a chooser wrapping an ACTION_SEND_MULTIPLE intent, which
 * AppRunner.external records. mail() takes that inner send intent from the last recorded chooser.
 * attachment() then reads its single stream through the content resolver, as the receiving mail
 * app would. One test backs out of the checkout while the email is still being sent. The other
 * checks that nothing is written without storage, then checks the subject, body and content of an
 * HTML invoice and an XLS payment.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.InvoiceFlow.dialogView;
import static com.nortevik.delivery.PaymentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.fragments.CheckOutFragment;
import com.nortevik.delivery.fragments.TaskItemFragment;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Email an invoice or a payment as HTML or XLS (files written, share intent). */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /** The attachment of the mail, read through the FileProvider as the mail app would. */
    static byte[] attachment(Activity activity, Intent send) throws Exception {
        // A mail must carry exactly one file, served through the app's FileProvider authority and
        // with a read grant. Without that grant the receiving app could not open the URI.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("com.nortevik.delivery.provider", uris.get(0).getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // left open: closing a provider stream needs java.io opened to Robolectric
        InputStream in = activity.getContentResolver().openInputStream(uris.get(0));
        return in.readAllBytes();
    }

    static Intent mail() {
        // Takes the most recently launched external intent, so callers must wait for the new one
        // first. An empty list fails here with an index exception.
        Intent chooser = AppRunner.external.get(AppRunner.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send;
    }

    @Test
    public void leavingTheCheckOutRightAfterItsEmailIsSafe() {
        // device() grants location, sets a GPS fix and turns the network on before the route is
        // opened.
        InvoiceFlow.device();
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        // Next on the invoice asks about undelivered lines; saving that dialog leads to
        // CheckOutFragment, waited for up to 10 s.
        dialogView().findViewById(R.id.save).performClick();   // the lines not delivered go back
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof CheckOutFragment, 10000);
        // Storage must be mounted before Email, or nothing is written or shared, as the other test
        // shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Counting the recorded intents first lets the wait below detect the one this tap
        // launches.
        int sent = AppRunner.external.size();
        deliver.findViewById(R.id.btnEmail).performClick();
        tap(dialogView(), "Web Page (.html)");
        AppRunner.until(() -> AppRunner.external.size() > sent, 60000);
        // the driver leaves before the button is restored a second later
        deliver.onBackPressed();
        idle(1500);
        // Backing out right after the send must land on the invoice screen rather than fail.
        assertTrue(InvoiceFlow.screen(deliver) instanceof TaskItemFragment);
    }

    @Test
    public void invoiceAsHtmlAndPaymentAsXlsAreWrittenAndShared() throws Exception {
        // PaymentTest.openStopTasks(0) opens the first stop's task list; its first row is the
        // INV-5004 invoice checked below.
        Activity deliver = PaymentTest.openStopTasks(0);
        File files = deliver.getExternalFilesDir(null);
        View row = ((RecyclerView) deliver.findViewById(R.id.recyclerViewTasks)).getChildAt(0);

        // without shared storage nothing is written or sent
        int sent = AppRunner.external.size();
        tap(row, "Email");
        tap(dialogView(), "Web Page (.html)");
        idle(500);
        // The count is unchanged and no file exists while the storage state is not mounted.
        assertEquals(sent, AppRunner.external.size());
        assertFalse(new File(files, "Document_INV-5004.html").exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(row, "Email");
        tap(dialogView(), "Web Page (.html)");
        idle(500);
        Intent send = mail();
        // The subject embeds the invoice number; the HTML must hold the company, the customer and
        // the item code cell.
        assertEquals("Thank you for your Invoice #INV-5004", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String html = new String(attachment(deliver, send), StandardCharsets.UTF_8);
        assertTrue(html.contains("Nortevik Foods Demo") && html.contains("Harbor Deli") && html.contains("<td valign=\"top\">OJ-12</td>"));
        assertTrue(new File(files, "Document_INV-5004.html").exists());

        // a payment, from its form, as an Excel sheet
        deliver.findViewById(R.id.newPayment).performClick();
        idle(500);
        ((RecyclerView) deliver.findViewById(R.id.recyclerViewInvoices)).getChildAt(0).performClick();
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        deliver.findViewById(R.id.btnEmail).performClick();
        tap(dialogView(), "Excel (.xls)");
        // sent + 1 because the HTML mail already added one intent after sent was counted.
        AppRunner.until(() -> AppRunner.external.size() > sent + 1, 60000);
        send = mail();
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Invoices: 4001"));
        try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(attachment(deliver, send)))) {
            Sheet sheet = book.getSheet("Payment");
            StringBuilder cells = new StringBuilder();
            // Flattens every cell in row order with '|' after each. A label cell followed by its
            // value therefore reads "Customer: |Harbor Deli|".
            sheet.forEach(r -> r.forEach(c -> cells.append(c.toString()).append('|')));
            assertTrue(cells.toString(), cells.toString().contains("Customer: |Harbor Deli|") && cells.toString().contains("Amount: |$120.50|Invoices: |4001|"));
        }
    }
}
