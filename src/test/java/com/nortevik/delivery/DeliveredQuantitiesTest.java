/*
 * Drives the delivered quantities of INV-5001 for Harbor Deli. It uses the add button, then a
 * keypad amount above the order that brings up a warning. A search filters the lines, and scans
 * count items by code. The summary then shows its total with tax, and a scan there ticks a line
 * off. Each step is checked on screen and in the ldInvoiceItemXref, ldHeaderTransaction and
 * ldDetailTransaction rows. qty reads the quantity shown on a line's row.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Delivered quantities by buttons, keypad, search and scans; more than ordered gives a warning; totals with tax. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DeliveredQuantitiesTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        InvoiceFlow.device();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    static String qty(Activity activity, String item) {
        return ((TextView) InvoiceFlow.row(activity, item).findViewById(R.id.tvQty)).getText().toString();
    }

    @Test
    public void recordsQuantitiesAndTotals() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        // the summary first, then the lines with their ordered quantities as the server sent them
        assertTrue(AppRunner.texts(deliver.getWindow().getDecorView()).containsAll(List.of("Whole Milk 1 gal", "Whole Wheat Bread", "Paper Napkins 500 ct")));
        InvoiceFlow.modify(deliver);
        assertEquals("Qty: 10", ((TextView) InvoiceFlow.row(deliver, "Whole Milk 1 gal").findViewById(R.id.tvToDelivery)).getText().toString());
        // Before any count, the line holds the ordered 10 and a delivered 0.
        assertEquals(List.of("10", "0"), InvoiceFlow.row("SELECT CAST(quantity AS INT), CAST(qtyDelivered AS INT) FROM ldInvoiceItemXref WHERE cInvoiceItemXrefId = 90001"));

        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.addBtn);
        assertEquals("1", qty(deliver, "Whole Milk 1 gal"));
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.tvQty);
        InvoiceFlow.keypad(deliver, "12");
        // 12 is over the ordered 10. The warning shows, yet 12 stays on the row until the keypad
        // sets 10.
        assertEquals(List.of(deliver.getString(R.string.app_name), deliver.getString(R.string.amountGreater), "OK"), InvoiceFlow.dialog());
        assertEquals("12", qty(deliver, "Whole Milk 1 gal"));
        InvoiceFlow.closeDialog();
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.tvQty);
        InvoiceFlow.keypad(deliver, "10");
        assertEquals("10", qty(deliver, "Whole Milk 1 gal"));

        SearchView search = deliver.findViewById(R.id.search);
        search.setQuery("bread", false);
        // The filter does not apply at once. The test waits for the milk to leave the list, then
        // waits again for it to come back once the query is cleared.
        AppRunner.until(() -> InvoiceFlow.text(deliver, "Whole Milk 1 gal") == null, 20000);
        assertNull(InvoiceFlow.text(deliver, "Whole Milk 1 gal"));
        search.setQuery("", false);
        AppRunner.until(() -> InvoiceFlow.text(deliver, "Whole Milk 1 gal") != null, 20000);
        InvoiceFlow.scan("070000010027");
        InvoiceFlow.scan("NAP500");
        // The two known codes add one to the bread and one to the napkins. The unknown 999999
        // changes none of the three lines, as the stored quantities below show.
        InvoiceFlow.scan("999999");
        assertEquals("1", qty(deliver, "Whole Wheat Bread"));
        assertEquals("1", qty(deliver, "Paper Napkins 500 ct"));

        deliver.findViewById(R.id.btnSummary).performClick();
        InvoiceFlow.idle();
        // 10 x 4.25 + 3.50 + 6.40 with 5.5% on the napkins only
        assertEquals("$52.75", ((TextView) deliver.findViewById(R.id.tvTotalSummary)).getText().toString());
        // Worked through: 42.50 + 3.50 + 6.40 = 52.40, plus 0.352 tax on 6.40, gives 52.752,
        // stored and shown as 52.75.
        assertEquals(List.of("52.75"), InvoiceFlow.row("SELECT totalAmount FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));
        // in the summary a scan ticks the line off
        InvoiceFlow.scan("070000010010");
        ImageView tick = InvoiceFlow.row(deliver, "Whole Milk 1 gal").findViewById(R.id.ivIndicatorChecked);
        assertEquals(R.drawable.icon_check, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // Quantities are stored as reals, hence 10.0. The inner query sorts by xref, so the
        // concatenation lists the lines in that order.
        assertEquals(List.of("90001:10.0,90002:1.0,90003:1.0"), InvoiceFlow.row(
                "SELECT group_concat(cInvoiceItemXrefId || ':' || qtyDelivered) FROM (SELECT * FROM ldDetailTransaction WHERE cInvoiceId = 5001 ORDER BY cInvoiceItemXrefId)"));
        assertEquals(List.of("1"), InvoiceFlow.row("SELECT checked FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90001"));
    }
}
