/*
 * Checks a stop's invoice list and what starting an invoice records, driven through the
 * InvoiceFlow helpers. Starting INV-5001 with location off shows the gpsDisabled alert, keeps the
 * TaskFragment and writes no type-7 ldLog row. With location on, it opens the invoice, marks its
 * ldHeaderTransaction row and logs type 7 for account 101. The second test serves a changed copy
 * of the seed file from its own StandInServer, to check that a void flag survives starting the
 * invoice.
 */
package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.fragments.TaskItemFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** A stop's invoices and payments; starting an invoice (refused without a location fix). */
@RunWith(RobolectricTestRunner.class)
public class StopInvoicesTest {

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
    public void listsTheStopsInvoicesAndStartsOne() {
        Activity deliver = InvoiceFlow.documents("Harbor Deli");
        List<String> texts = AppRunner.texts(deliver.getWindow().getDecorView());
        // Passing the collected texts as the message shows every text on screen when one of the
        // expected ones is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Account# 101", "# INV-5001", "# INV-5004", "$70.00", "$177.24")));

        InvoiceFlow.location(false);
        InvoiceFlow.tap(deliver, "# INV-5001");
        assertEquals(deliver.getString(R.string.gpsDisabled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(InvoiceFlow.screen(deliver) instanceof TaskFragment);
        // row() gives null when the query finds nothing, so this proves the refused start logged
        // nothing.
        assertNull(InvoiceFlow.row("SELECT cLogId FROM ldLog WHERE cLogTypeId = 7"));

        InvoiceFlow.location(true);
        InvoiceFlow.open(deliver, "# INV-5001");
        // The opened invoice writes its number without the space that the list uses.
        assertNotNull(InvoiceFlow.text(deliver, "#INV-5001"));
        List<String> header = InvoiceFlow.row("SELECT localProcessStatusId, startDateTime FROM ldHeaderTransaction WHERE cInvoiceId = 5001");
        // localProcessStatusId becomes 1 and startDateTime is filled once the invoice is started.
        assertEquals("1", header.get(0));
        assertNotNull(header.get(1));
        assertEquals(List.of("7", "101"), InvoiceFlow.row("SELECT cLogTypeId, cAccountId FROM ldLog WHERE idxReference = 5001"));
    }

    /** ldInvoice.void is stored as 1/0: a void invoice stays void when starting it saves the invoice again. */
    @Test
    public void aVoidInvoiceStaysVoidWhenStarted() throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        // Only invoice 5004 gets "void": true, and only in the in-memory copy; the seed file on
        // disk is left as it was.
        for (JsonElement invoice : seed.getAsJsonArray("invoices")) {
            if (invoice.getAsJsonObject().get("cInvoiceId").getAsInt() == 5004) invoice.getAsJsonObject().addProperty("void", true);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        StandInServer server = StandInServer.start(0, file);
        // The app is pointed at this server through the nortevik.server system property before the
        // flow below loads the invoices.
        System.setProperty("nortevik.server", server.baseUrl());
        try {
            Activity deliver = InvoiceFlow.documents("Harbor Deli");
            // The JSON true is stored as "1"; checking it again after opening shows that the save
            // kept it.
            assertEquals(List.of("1"), InvoiceFlow.row("SELECT void FROM ldInvoice WHERE cInvoiceId = 5004"));
            InvoiceFlow.open(deliver, "# INV-5004");
            assertEquals(List.of("1"), InvoiceFlow.row("SELECT void FROM ldInvoice WHERE cInvoiceId = 5004"));
        } finally {
            // Stopping the server and deleting the temporary seed file both run even when an
            // assertion fails.
            server.stop();
            Files.delete(file);
        }
    }
}
