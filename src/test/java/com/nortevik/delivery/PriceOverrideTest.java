/*
 * Checks overriding a line's price on the keypad in invoice INV-5001 for Harbor Deli, and that
 * turning on CreditMemoEnabled shows the add-credit button. A price below the $3.90 minimum is
 * refused with a dialog and $4.25 is kept. A price of 4.1 is accepted, shown in red with the
 * update indicator, and written to both the detail line and the invoice total. The tests run on a
 * 360 by 1400 dp screen.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A line's price overridden on the keypad; below the minimum is refused while CheckMinPrice is on. The tenant's other line switches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PriceOverrideTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
        // Every test starts the server first and then prepares the device through InvoiceFlow.
        InvoiceFlow.device();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    @Test
    public void overridesAPriceNotBelowTheMinimum() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        InvoiceFlow.open(deliver, "# INV-5001");
        InvoiceFlow.modify(deliver);
        // The milk line is added first, then its details are opened by tapping its name.
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.addBtn);
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.tvItemName);
        TextView price = deliver.findViewById(R.id.detailProductLayout).findViewById(R.id.price);
        assertEquals("$4.25", price.getText().toString());
        deliver.findViewById(R.id.priceLayout).performClick();
        InvoiceFlow.idle();
        // 3.5 is below the $3.90 minimum, so the dialog shows the app name and checkMinPrice
        // filled with $3.90, and the price stays $4.25.
        InvoiceFlow.keypad(deliver, "3.5");
        assertEquals(List.of(deliver.getString(R.string.app_name), String.format(deliver.getString(R.string.checkMinPrice), "$3.90")), InvoiceFlow.dialog());
        assertEquals("$4.25", price.getText().toString());
        // The refusal dialog is closed before the price row is tapped again.
        InvoiceFlow.closeDialog();
        deliver.findViewById(R.id.priceLayout).performClick();
        InvoiceFlow.idle();
        // 4.1 is at least $3.90, so it is taken and shown as $4.10.
        InvoiceFlow.keypad(deliver, "4.1");
        assertEquals("$4.10", price.getText().toString());
        assertEquals(deliver.getColor(R.color.mainRedNortevik), price.getCurrentTextColor());
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.detailProductLayout).findViewById(R.id.indicatorUpdatePrice).getVisibility());
        assertEquals(List.of("4.1"), InvoiceFlow.row("SELECT listPrice FROM ldDetailTransaction WHERE cInvoiceItemXrefId = 90001"));
        assertEquals(List.of("4.1"), InvoiceFlow.row("SELECT totalAmount FROM ldHeaderTransaction WHERE cInvoiceId = 5001"));
    }

    @Test
    public void creditsShowWhenTheTenantEnablesThem() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        // The setting is stored after the documents open but before the invoice does, and the
        // credit button is visible on the line opened afterward.
        AppMgr.MainDBHelper.insertOrUpdateConfig(new DVConfig("CreditMemoEnabled", "true"));
        InvoiceFlow.open(deliver, "# INV-5001");
        InvoiceFlow.modify(deliver);
        InvoiceFlow.tap(deliver, "Whole Milk 1 gal", R.id.tvItemName);
        assertEquals(View.VISIBLE, deliver.findViewById(R.id.btnAddCredit).getVisibility());
    }
}
