package com.nortevik.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortevik.delivery.activities.LoginActivity;
import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stub.server.StandInServer;

/** The full download (SyncActivity) after login: every module, paging, last-sync dates, server error. */
@RunWith(RobolectricTestRunner.class)
public class FullDownloadTest {

    /**
     * Null in tests that use AppRunner.server() instead, hence the null check in tearDown.
     */
    private StandInServer own;

    @After
    public void tearDown() {
        if (own != null) own.stop();
        AppRunner.stop();
    }

    /** A stand-in on the seed data as changed by {@code change}, which the app's setting then points at. */
    private void serverWith(Consumer<JsonObject> change) throws Exception {
        // The seed is parsed, changed in memory and written to a temp file, so
        // stubs/server/seed.json itself stays unchanged.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        own = StandInServer.start(0, file);
        System.setProperty("nortevik.server", own.baseUrl());
    }

    static int rows(String table) {
        // The table name is concatenated into the SQL, so callers pass only the fixed names used
        // in these tests.
        try (Cursor c = AppMgr.DBObject.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    static String config(String name) {
        // Null when the config row is absent, which the tests use to prove dataSynced or
        // lastSyncOpenInvoices was never written.
        return AppMgr.MainDBHelper.getSpecificConfig(name) == null ? null : AppMgr.MainDBHelper.getSpecificConfig(name).value;
    }

    @Test
    public void downloadsEveryModule() throws Exception {
        AppRunner.server();
        StartTest.loggedIn();
        assertEquals("1", config("dataSynced"));
        assertEquals("Nortevik Foods Demo", config("CompanyName"));
        assertEquals("sub-c-standin-demo", config("PNsubKey"));
        assertEquals("1", config("TruckId"));
        String[] tables = {"ldDeliveryStatus", "ldDeliveryItemStatus", "ldTrucks", "cItem", "cItemWarehouse", "cItemUM",
                "cItemUMXref", "cTaxRate", "cTaxRateAccountXref", "cFiles", "cPaymentType", "cItemUPC"};
        // Parallel to tables: cItem must hold 6 rows, cPaymentType 4, and so on; the table name is
        // the failure message.
        int[] counts = {5, 6, 2, 6, 6, 2, 6, 2, 5, 6, 4, 3};
        for (int i = 0; i < tables.length; i++) assertEquals(tables[i], counts[i], rows(tables[i]));
        String date = config("lastSyncItems");
        // The stamp is digits in a two/two/four date plus a time with seconds. Each listed module
        // must store exactly the same string.
        assertTrue(date, date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        for (String key : new String[]{"lastSyncItemWarehouse", "lastSyncTaxRate", "lastSyncTaxRateAccountXref", "lastSyncFiles", "lastSyncItemUPC"})
            assertEquals(key, date, config(key));
        // With no truck chosen yet, the open-invoice module never runs, so its stamp is absent.
        assertNull(config("lastSyncOpenInvoices")); // no truck yet, so no open invoices
    }

    @Test
    public void pagesThroughMoreRowsThanOnePage() throws Exception {
        serverWith(seed -> {
            JsonArray items = seed.getAsJsonArray("items");
            JsonObject model = items.get(0).getAsJsonObject();
            // Adds 5000 copies of the first item with fresh ids from 20000, codes and UPCs. With
            // the 6 seed items that makes 5006 rows, more than one page.
            for (int i = 0; i < 5000; i++) {
                JsonObject item = model.deepCopy();
                item.addProperty("cItemId", 20000 + i);
                item.addProperty("ItemCode", "GEN-" + i);
                item.addProperty("upcCode", String.valueOf(990000000000L + i));
                items.add(item);
            }
        });
        StartTest.loggedIn();
        assertEquals(5006, rows("cItem"));
        assertEquals(config("lastSyncItemUPC"), config("lastSyncItems"));
        assertEquals("1", config("dataSynced"));
    }

    @Test
    public void serverErrorSendsBackToLogin() throws Exception {
        // Removing itemWarehouse makes that module fail after items. cItem keeps its 6 rows,
        // cItemWarehouse stays empty and dataSynced is never set.
        serverWith(seed -> seed.remove("itemWarehouse")); // the stand-in then fails that module with HTTP 500
        LoginTest.login("driver1", "north-2025");
        AppRunner.until(() -> StartTest.dialogText().startsWith("Server error."), 60000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().startsWith("Server error. Please try again later."));
        assertEquals(6, rows("cItem"));
        assertEquals(0, rows("cItemWarehouse"));
        assertNull(config("dataSynced"));
        // OK on the error dialog returns the driver to LoginActivity.
        LogoutTest.answer(R.id.customDialogOk);
        assertEquals(LoginActivity.class, AppRunner.until(LoginActivity.class, 10000).getClass());
    }

    @Test
    public void failedLoginRequestClosesTheSpinner() throws Exception {
        serverWith(seed -> seed.remove("users")); // the stand-in then fails the login with HTTP 500
        LoginTest.login("driver1", "north-2025");
        AppRunner.until(() -> StartTest.dialogText().contains("Server error."), 60000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("Server error. Please try again later."));
        // A failed login request must also hide the shared progress dialog AppMgr.dialog.
        assertFalse(AppMgr.dialog.isShowing());
    }

    @Test
    public void otherFailingStatusAlsoSendsBackToLogin() throws Exception {
        JsonArray bad = new JsonArray();
        bad.add(1);
        serverWith(seed -> seed.add("itemWarehouse", bad)); // the stand-in then refuses that module with HTTP 400
        LoginTest.login("driver1", "north-2025");
        AppRunner.until(() -> StartTest.dialogText().startsWith("Server error."), 60000);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().startsWith("Server error. Please try again later."));
        LogoutTest.answer(R.id.customDialogOk);
        assertEquals(LoginActivity.class, AppRunner.until(LoginActivity.class, 10000).getClass());
    }
}
