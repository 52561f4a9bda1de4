/*
 * Robolectric test of recording a shortage on one invoice line, with a camera shadow and native
 * graphics so photos carry real pixels. It sets the reason and note for Whole Milk on INV-5001,
 * checks they reach ldDetailTransaction, then takes two photos. Each saved file is compared with
 * the preview the driver saw, a third photo is refused and one is deleted, checking files and
 * cTempPic rows at each step. Finally Done lists the other short lines in the difference summary.
 * photos() finds the line's image files in the app's files directory by name prefix.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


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

/** Shortage reasons, notes and line photos (a third photo is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = CameraStandIn.class, instrumentedPackages = "androidx.camera.core")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortageTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        InvoiceFlow.device();
        // The camera permission is granted before each test, since the photo steps use the camera.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void recordsReasonNoteAndPhotos() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        InvoiceFlow.modify(deliver);
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.addBtn);
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.tvItemName);
        // After adding one unit, the line shows 9 not delivered.
        assertEquals("9", ((TextView) deliver.findViewById(R.id.tvNotDeliveredValue)).getText().toString());
        deliver.findViewById(R.id.optionTypeCredit).performClick();
        InvoiceFlow.idle();
        InvoiceFlow.tap(InvoiceFlow.dialogView(), "Damaged");
        deliver.findViewById(R.id.optionNote).performClick();
        InvoiceFlow.idle();
        ((TextView) InvoiceFlow.dialogView().findViewById(R.id.edtNote)).setText("Two cartons leaking");
        InvoiceFlow.dialogView().findViewById(R.id.save).performClick();
        InvoiceFlow.idle();
        assertEquals("Damaged", ((TextView) deliver.findViewById(R.id.optionTypeCredit)).getText().toString());
        assertEquals("Two cartons leaking", ((TextView) deliver.findViewById(R.id.optionNote)).getText().toString());
        // The reason Damaged is stored with id 2, next to its name and the note text.
        assertEquals(List.of("2", "Damaged", "Two cartons leaking"), InvoiceFlow.row(
                "SELECT itemDeliveryDiffReasonId, itemDeliveryDiffReason, itemDeliveryDiffReasonNote FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90001"));

        // two photos of the line; a third is refused
        deliver.findViewById(R.id.btnAddPhoto).performClick();
        InvoiceFlow.idle();
        // The first shot follows btnAddPhoto; the second starts again from layoutAddPhoto.
        for (int photo = 0; photo < 2; photo++) {
            if (photo > 0) deliver.findViewById(R.id.layoutAddPhoto).performClick();
            deliver.findViewById(R.id.takePicture).performClick();
            InvoiceFlow.idle();
            // The pixel at (8,8) is read from the preview before saving, to compare with the
            // stored file.
            int shown = ((BitmapDrawable) ((ImageView) deliver.findViewById(R.id.picPreview)).getDrawable()).getBitmap().getPixel(8, 8);
            deliver.findViewById(R.id.savePic).performClick();
            InvoiceFlow.idle();
            // the file holds the shot the driver saw and saved
            int saved = BitmapFactory.decodeFile(new File(deliver.getFilesDir(), photos(deliver)[photo]).getPath()).getPixel(8, 8);
            assertTrue(Math.abs(Color.red(shown) - Color.red(saved)) < 30);
        }
        assertEquals("2 / 2", ((TextView) deliver.findViewById(R.id.labelQtyPhotos)).getText().toString());
        deliver.findViewById(R.id.layoutAddPhoto).performClick();
        InvoiceFlow.idle();
        // The refusal is the maximumNumberPhoto string formatted with the limit 2.
        assertEquals(List.of(String.format(deliver.getString(R.string.maximumNumberPhoto), "2")), InvoiceFlow.dialog());
        InvoiceFlow.closeDialog();
        String[] files = photos(deliver);
        assertEquals(2, files.length);
        // Both rows share transactionId 5001, cTypeId 1, cAccountId 101 and syncFlag -1.
        assertEquals(List.of("2", "5001", "1", "101"), InvoiceFlow.row(
                "SELECT count(*), min(transactionId), min(cTypeId), min(cAccountId) FROM cTempPic WHERE cItemId = 90001 AND syncFlag = -1"));

        // one deleted: its row and its file go
        RecyclerView thumbnails = deliver.findViewById(R.id.recyclerPhotos);
        // The first thumbnail is files[0]: long-press, delete and confirm remove it, leaving
        // files[1] on disk and in cTempPic, while the button reads 1/2.
        thumbnails.getChildAt(0).findViewById(R.id.itemImage).performLongClick();
        InvoiceFlow.idle();
        InvoiceFlow.dialogView().findViewById(R.id.deleteOption).performClick();
        InvoiceFlow.idle();
        InvoiceFlow.dialogView().findViewById(R.id.btnYes).performClick();
        InvoiceFlow.idle();
        deliver.findViewById(R.id.closePic).performClick();
        InvoiceFlow.idle();
        assertEquals("1/2", ((TextView) deliver.findViewById(R.id.btnAddPhoto)).getText().toString());
        assertEquals(List.of(files[1]), List.of(photos(deliver)));
        assertEquals(List.of(files[1]), InvoiceFlow.row("SELECT cFileName FROM cTempPic"));

        // the other short lines, without a reason, come up in the difference summary with "Return"
        deliver.onBackPressed();
        InvoiceFlow.idle();
        deliver.findViewById(R.id.btnDone).performClick();
        InvoiceFlow.idle();
        List<String> summary = InvoiceFlow.dialog();
        assertTrue(summary.toString(), summary.containsAll(List.of("Whole Wheat Bread", "-4", "Paper Napkins 500 ct", "-2", "Return")));
        // Whole Milk has a reason, so it is left out; the lines without one show their shortfall
        // and Return.
        assertFalse(summary.contains("Whole Milk 1 gal"));
    }

    static String[] photos(Activity activity) {
        String[] files = activity.getFilesDir().list((dir, name) -> name.startsWith("5001_90001_"));
        java.util.Arrays.sort(files);
        return files;
    }
}
