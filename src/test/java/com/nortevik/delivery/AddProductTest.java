package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A product that is not on the invoice is added once its quantity is above 0. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AddProductTest {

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
    public void addsAProductWithAQuantity() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5004");
        InvoiceFlow.modify(deliver);
        deliver.findViewById(R.id.ivAddProduct).performClick();
        // The product list loads asynchronously, so the test polls for up to 20 s of app time.
        AppRunner.until(() -> InvoiceFlow.text(deliver, "Cheddar Block 2 lb") != null, 20000);
        // A product added from the catalogue starts at zero.
        assertEquals("Qty: 0", ((TextView) InvoiceFlow.row(deliver, "Cheddar Block 2 lb").findViewById(R.id.tvToDelivery)).getText().toString());
        // Two taps on the add button bring the quantity from 0 to 2.
        InvoiceFlow.tap(deliver, "Cheddar Block 2 lb", R.id.addBtn);
        InvoiceFlow.tap(deliver, "Cheddar Block 2 lb", R.id.addBtn);
        // not a line of the order, so no warning for more than ordered
        assertEquals(List.of(), InvoiceFlow.dialog());
        deliver.findViewById(R.id.btnDoneAddProduct).performClick();
        // The wait ends once Whole Milk 1 gal has left the screen and the cheddar row is shown.
        AppRunner.until(() -> InvoiceFlow.text(deliver, "Whole Milk 1 gal") == null && InvoiceFlow.text(deliver, "Cheddar Block 2 lb") != null, 20000);
        List<String> texts = AppRunner.texts(deliver.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Orange Juice 12 x 1 L", "Cheddar Block 2 lb")));
        assertEquals("2", ((TextView) InvoiceFlow.row(deliver, "Cheddar Block 2 lb").findViewById(R.id.tvQty)).getText().toString());
        // The new cross-reference row records 0 ordered and 2 delivered for item 1004 on invoice
        // 5004.
        assertEquals(List.of("5004", "0", "2"), InvoiceFlow.row("SELECT x.cInvoiceId, CAST(x.quantity AS INT), CAST(d.qtyDelivered AS INT) FROM ldInvoiceItemXref x"
                + " JOIN ldDetailTransaction d ON d.cInvoiceItemXrefId = x.cInvoiceItemXrefId WHERE x.cItemId = 1004"));
        // the products left at 0 stay off the invoice
        assertEquals(List.of("2"), InvoiceFlow.row("SELECT count(*) FROM ldInvoiceItemXref WHERE cInvoiceId = 5004"));
    }
}
