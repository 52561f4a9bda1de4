/*
 * Drives one invoice of Harbor Deli from counting to upload. It enters the delivered counts and
 * answers the shortage summary with a photo. It then fills in the note, the signer and a drawn
 * signature, and approves. It checks both the local database rows and what the server received.
 * setUp starts the server, prepares the device through InvoiceFlow and grants the camera
 * permission the photo step needs. The config gives a tall screen and a camera shadow. lines()
 * flattens the uploaded lines into one string, so their order and content can be checked in one
 * assertion.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortevik.delivery.fragments.CheckOutFragment;
import com.nortevik.delivery.fragments.TaskFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Check out with signature, signer and note, approve (cancelling the question changes nothing), then the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = CameraStandIn.class, instrumentedPackages = "androidx.camera.core")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckOutTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        InvoiceFlow.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /**
     * Sends one gesture made of x,y pairs: the first point is ACTION_DOWN, the last is ACTION_UP,
     * and any point between is ACTION_MOVE. The eight values used for the signature give DOWN at
     * (10,10), MOVE at (40,30) and (80,20), and UP at (120,40). A single pair gives only DOWN,
     * because the first test wins. The event time grows with the index, so each point comes later
     * than the one before. Values must come in pairs.
     */
    static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void approvesSignsAndUploads() throws Exception {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        InvoiceFlow.modify(deliver);
        // Only the milk turns up in the difference summary below, so 8 leaves it 2 short and the
        // other two counts match their order.
        String[][] counts = {{"Whole Milk 1 gal", "8"}, {"Whole Wheat Bread", "4"}, {"Paper Napkins 500 ct", "2"}};
        for (String[] count : counts) {
            InvoiceFlow.tap(deliver, count[0], R.id.tvQty);
            InvoiceFlow.keypad(deliver, count[1]);
        }
        // the milk is 2 short: the difference summary gives it "Return", and a photo
        deliver.findViewById(R.id.btnDone).performClick();
        InvoiceFlow.idle();
        // The summary lists each line that was not fully delivered, with its difference and its
        // preset reason.
        assertEquals(List.of(deliver.getString(R.string.label_not_delivered_items), "Whole Milk 1 gal", "-2", "Return", "Save"), InvoiceFlow.dialog());
        InvoiceFlow.dialogView().findViewById(R.id.ivAddImage).performClick();
        InvoiceFlow.idle();
        deliver.findViewById(R.id.takePicture).performClick();
        InvoiceFlow.idle();
        deliver.findViewById(R.id.savePic).performClick();
        InvoiceFlow.idle();
        deliver.findViewById(R.id.closePic).performClick();
        InvoiceFlow.idle();
        InvoiceFlow.dialogView().findViewById(R.id.save).performClick();
        // Saving the summary moves the navigation on to the check out screen. The header shown
        // there holds the invoice, the account and the total.
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof CheckOutFragment, 10000);
        assertTrue(AppRunner.texts(deliver.getWindow().getDecorView()).containsAll(List.of("Invoice#: INV-5001", "Account#: 101", "Total $61.50")));

        ((TextView) deliver.findViewById(R.id.noteValue)).setText("Left at the back door");
        ((TextView) deliver.findViewById(R.id.signeBy)).setText("Tom Hale");
        deliver.findViewById(R.id.signatureLayout).performClick();
        InvoiceFlow.idle();
        // Four points are drawn on the pad and then saved. The stored signature is read back so it
        // can be compared with the one the server receives later.
        stroke(deliver.findViewById(R.id.sign), 10, 10, 40, 30, 80, 20, 120, 40);
        deliver.findViewById(R.id.saveSign).performClick();
        InvoiceFlow.idle();
        String signature = InvoiceFlow.row("SELECT signature FROM ldHeaderTransaction WHERE cInvoiceId = 5001").get(0);
        assertTrue(((ImageView) deliver.findViewById(R.id.signature)).getDrawable() instanceof BitmapDrawable);

        deliver.findViewById(R.id.btnApprove).performClick();
        InvoiceFlow.idle();
        assertEquals(List.of(deliver.getString(R.string.approve), deliver.getString(R.string.approve) + " Invoice #INV-5001?", "Cancel", "Yes"), InvoiceFlow.dialog());
        InvoiceFlow.dialogView().findViewById(R.id.btnCancel).performClick();
        InvoiceFlow.idle();
        // After the cancel, the statuses are still 5 and 1, yet the note and signer typed earlier
        // are already stored.
        assertEquals(List.of("5", "1", "Left at the back door", "Tom Hale"), InvoiceFlow.row(
                "SELECT cProcessStatusId, localProcessStatusId, memo, signedBy FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));

        deliver.findViewById(R.id.btnApprove).performClick();
        InvoiceFlow.idle();
        InvoiceFlow.dialogView().findViewById(R.id.btnYes).performClick();
        InvoiceFlow.idle();
        // finishSync completes the upload. The wait then expects the task list to return.
        InvoiceFlow.finishSync(deliver);
        AppRunner.until(() -> InvoiceFlow.screen(deliver) instanceof TaskFragment, 10000);
        ImageView sent = InvoiceFlow.row(deliver, "# INV-5001").findViewById(R.id.ivIndicatorLocalStatus);
        assertEquals(R.drawable.icon_sent, shadowOf(sent.getDrawable()).getCreatedFromResId());
        // syncFlag 0 means the header has nothing left to upload, the same meaning the Dashboard
        // sync test gives it for logs.
        assertEquals(List.of("7", "0", "4"), InvoiceFlow.row("SELECT cProcessStatusId, syncFlag, localProcessStatusId FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));

        // the stand-in holds the delivered invoice, its lines with the reason, the photo and the logs
        JsonObject upload = AppRunner.server().invoiceUploads().get(0).getAsJsonObject();
        JsonObject header = upload.getAsJsonObject("header");
        assertEquals(List.of("5001", "7", "Left at the back door", "Tom Hale", signature), List.of(header.get("cInvoiceId").getAsString(),
                header.get("cDeliveryStatusId").getAsString(), header.get("memo").getAsString(), header.get("signedBy").getAsString(), header.get("signature").getAsString()));
        JsonArray lines = upload.getAsJsonArray("cDeliveryInvoiceItem");
        // Traced: the first entry is the shortage for xref 90001, quantity 2.0 with reason id 6
        // "Return". Then each line follows with its delivered quantity: 8, 4 and 2.
        assertEquals("{90001 short 2.0 6 Return, 90001 8.0, 90002 4.0, 90003 2.0}", lines(lines));
        JsonObject invoice = null;
        for (JsonElement e : AppRunner.server().data().getAsJsonArray("invoices")) {
            // The loop keeps the last matching invoice. If 5001 is absent, invoice stays null and
            // the next line throws.
            if (e.getAsJsonObject().get("cInvoiceId").getAsInt() == 5001) invoice = e.getAsJsonObject();
        }
        assertEquals(7, invoice.get("cProcessStatusId").getAsInt());
        // The photo row with syncFlag 0 is the uploaded one, and its file must still exist in the
        // app's files folder.
        String photo = InvoiceFlow.row("SELECT cFileName FROM cTempPic WHERE syncFlag = 0 AND cItemId = 90001").get(0);
        assertTrue(new File(deliver.getFilesDir(), photo).exists());
        // The uploaded name is the path "AppDelivery", then account 101, then the photo name,
        // joined with backslashes.
        assertEquals("AppDelivery\\101\\" + photo, AppRunner.server().images().get(0).getAsJsonObject().get("filename").getAsString());
        JsonObject ref = AppRunner.server().fileRefs().get(0).getAsJsonObject();
        assertEquals(List.of("Invoice", "5001", "90001", photo), List.of(ref.get("FileType").getAsString(), ref.get("cAccountId").getAsString(),
                ref.get("cItemId").getAsString(), ref.get("nameFile").getAsString()));
        // The log is found as a substring of the serialized JSON, so Description must come
        // directly before idxReference.
        assertTrue(AppRunner.server().logs().toString().contains("\"Description\":\"Invoice Finished\",\"idxReference\":5001"));
    }

    /** The uploaded lines, in order: xref, then the delivered quantity or "short", quantity, reason. */
    static String lines(JsonArray lines) {
        // The builder starts with "{", so a length over 1 means an entry is already there and a
        // separator is needed.
        StringBuilder out = new StringBuilder("{");
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            // A line with newQuantity counts as delivered. Any other line is read as a shortage
            // and must carry quantity, cDeliveryItemStatusId and cDeliveryItemStatus, or the call
            // on the missing member throws.
            out.append(out.length() > 1 ? ", " : "").append(l.get("cInvoiceItemXrefId").getAsInt()).append(l.has("newQuantity")
                    ? " " + l.get("newQuantity").getAsDouble()
                    : " short " + l.get("quantity").getAsDouble() + " " + l.get("cDeliveryItemStatusId").getAsInt() + " " + l.get("cDeliveryItemStatus").getAsString());
        }
        return out.append("}").toString();
    }
}
