package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.InvoiceFlow.dialogView;
import static com.nortevik.delivery.InvoiceFlow.screen;
import static com.nortevik.delivery.PaymentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.fragments.OpenInvoiceFragment;
import com.nortevik.delivery.fragments.PrintTaskFragment;
import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Print an invoice or a payment (Zebra ZPL or Woosim text) with its preview; no printer set gives the prompt. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    static final String PRINTER = "00:11:22:AA:BB:CC";

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    static android.bluetooth.BluetoothSocket socket;
    static InputStream sink;

    /** What the printer at PRINTER receives, read from the Bluetooth socket's sink while the app writes. */
    static ByteArrayOutputStream printer() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        socket = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()
                .getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(UUID.randomUUID());
        sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = sink.read(buffer)) != -1; ) received.write(buffer, 0, n);
            } catch (IOException writerDone) {
                // the app's writing thread has ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        return received;
    }

    /** The whole job, once the app has closed the socket and every byte is read. */
    static String job(ByteArrayOutputStream received) throws IOException {
        AppRunner.until(() -> {
            try {
                return received.size() > 0 && !socket.isConnected() && sink.available() == 0;
            } catch (IOException e) {
                return true;
            }
        }, 60000);
        idle(200);
        return received.toString(StandardCharsets.ISO_8859_1);
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Picks an entry of a settings dropdown as a tap on its list does. */
    static void choose(AutoCompleteTextView dropdown, String entry) {
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (!entry.equals(dropdown.getAdapter().getItem(i))) continue;
            dropdown.setText(entry, false);
            dropdown.getOnItemClickListener().onItemClick(null, null, i, i);
        }
    }

    /** Printer settings from the preview: model (null keeps it) and address, then back. */
    static void setPrinter(Activity activity, String model) {
        activity.findViewById(R.id.printSettings).performClick();
        idle(500);
        if (model != null) choose(activity.findViewById(R.id.modelSpinner), model);
        ((EditText) activity.findViewById(R.id.textInputEditTextBluetoothAddress)).setText(PRINTER);
        activity.findViewById(R.id.backPrinterSettings).performClick();
        idle(500);
    }

    /** A cash payment on the stop's first open invoice, signed; the form stays open. */
    static void newSignedPayment(Activity deliver) {
        deliver.findViewById(R.id.newPayment).performClick();
        idle(500);
        ((RecyclerView) deliver.findViewById(R.id.recyclerViewInvoices)).getChildAt(0).performClick();
        deliver.findViewById(R.id.btnNext).performClick();
        idle(500);
        deliver.findViewById(R.id.edtType).performClick();
        tap(dialogView(), "CASH");
        deliver.findViewById(R.id.signatureLayout).performClick();
        idle(500);
        PaymentTest.sign(deliver, "Tom Hale");
    }

    @Test
    public void invoicePrintsZplAfterPromptToSetUpPrinter() throws Exception {
        ByteArrayOutputStream received = printer();
        Activity deliver = PaymentTest.openStopTasks(0);
        tap(((RecyclerView) deliver.findViewById(R.id.recyclerViewTasks)).getChildAt(0), "Print");
        idle(500);
        assertTrue(screen(deliver) instanceof PrintTaskFragment);
        String preview = ((TextView) deliver.findViewById(R.id.previewText)).getText().toString();
        assertTrue(preview, preview.contains("INVOICE#:INV-5004") && preview.contains("Orange Juice 12 x 1 L"));
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.printLogo).getVisibility());

        // no printer yet: the prompt leads to the printer settings
        deliver.findViewById(R.id.print).performClick();
        assertTrue(AppRunner.texts(dialogView()).contains(deliver.getString(R.string.pleaseConfigurePrinter)));
        tap(dialogView(), deliver.getString(R.string.goToSettings));
        idle(500);
        ((EditText) deliver.findViewById(R.id.textInputEditTextBluetoothAddress)).setText(PRINTER);
        deliver.findViewById(R.id.backPrinterSettings).performClick();
        idle(500);
        assertEquals(PRINTER, AppMgr.MainDBHelper.getSpecificConfig("BluetoothAddressDevicePrint").value);

        deliver.findViewById(R.id.print).performClick();
        String zpl = job(received);
        // the logo as a graphic field, then the invoice label
        assertTrue(zpl, zpl.startsWith("^XA") && zpl.indexOf("^GFA,") < zpl.indexOf("^FDINVOICE#:INV-5004^FS"));
        assertEquals(2, count(zpl, "^XA"));
        assertTrue(zpl.endsWith("^XZ"));
    }

    @Test
    public void signedPaymentPrintsTextOnWoosimFromItsForm() throws Exception {
        ByteArrayOutputStream received = printer();
        Activity deliver = PaymentTest.openStopTasks(0);
        newSignedPayment(deliver);
        // print saves the payment, then shows the preview
        deliver.findViewById(R.id.btnPrint).performClick();
        idle(1000);
        assertEquals(120.5, AppMgr.MainDBHelper.getPaymentById(-1).amount, 0.001);
        String preview = ((TextView) deliver.findViewById(R.id.previewText)).getText().toString();
        // the payment date holds the day alone, read as midnight on the 12-hour clock
        assertTrue(preview, preview.contains("PAYMENT RECEIPT") && preview.contains("Prev-Balance:  $120.50") && preview.contains("12:00:00 AM"));
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.printSignature).getVisibility());

        setPrinter(deliver, "WOOSIM 3'' Printer");
        deliver.findViewById(R.id.print).performClick();
        String text = job(received);
        assertTrue(text.startsWith("\u001b@"));
        // logo and signature as raster images around the receipt text
        assertEquals(2, count(text, "\u001dv0"));
        assertTrue(text, text.contains("Prev-Balance:  $120.50") && text.contains("Type:          CASH"));
        assertTrue(text.endsWith("\u001bd\u0004"));
    }

    @Test
    public void savedPaymentPrintsZplWithSignatureFromTheList() throws Exception {
        ByteArrayOutputStream received = printer();
        Activity deliver = PaymentTest.openStopTasks(0);
        newSignedPayment(deliver);
        deliver.findViewById(R.id.btnApprove).performClick();
        AppRunner.until(() -> screen(deliver) instanceof OpenInvoiceFragment, 5000);
        deliver.findViewById(R.id.backOption).performClick();
        AppRunner.until(() -> screen(deliver) instanceof TaskFragment, 5000);
        RecyclerView tasks = deliver.findViewById(R.id.recyclerViewTasks);
        tasks.scrollToPosition(2);
        idle(300);
        tap(tasks.getChildAt(tasks.getChildCount() - 1), "Print");
        idle(500);
        assertTrue(((TextView) deliver.findViewById(R.id.previewText)).getText().toString().contains("PAYMENT RECEIPT"));
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.printSignature).getVisibility());

        setPrinter(deliver, null);
        deliver.findViewById(R.id.print).performClick();
        String zpl = job(received);
        // logo, receipt, signature
        assertEquals(3, count(zpl, "^XA"));
        assertEquals(2, count(zpl, "^GFA,"));
        assertTrue(zpl.indexOf("PAYMENT RECEIPT") < zpl.lastIndexOf("^GFA,"));
    }
}
