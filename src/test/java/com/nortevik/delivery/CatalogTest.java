/*
 * Checks that logging in fills the catalog folder with the seven expected image files, and that
 * the Settings refresh runs that download again once confirmed while a cancelled refresh leaves
 * the folder as it was. setUp starts the server through AppRunner and tearDown stops it. catalog()
 * reads the folder the app writes to, so its listing can be compared with CATALOG as a whole.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static com.nortevik.delivery.InvoiceFlow.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevik.delivery.main.AppMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Catalog images and the company logo downloaded from the stand-in, and the refresh from Settings. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Kept in sorted order because catalog() sorts the listing before the comparison; any extra or
     * missing file makes the whole list differ.
     */
    static final List<String> CATALOG = Arrays.asList("ITM-1001.jpg", "ITM-1002.jpg", "ITM-1003.jpg", "ITM-1004.jpg", "ITM-1005.jpg", "ITM-1006.png", "printerLogo.jpg");

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    static List<String> catalog() {
        // File.list gives null when the folder does not exist, so the sort needs login to have
        // created the folder first.
        String[] names = new File(AppMgr.catalogPath).list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void loginDownloadsCatalogAndRefreshFetchesItAgain() throws Exception {
        Activity dash = StartTest.loggedIn();
        // The test waits up to 60 s for StartSyncCatalog to turn false, so the listing is read
        // only after the download has finished.
        AppRunner.until(() -> !AppMgr.StartSyncCatalog, 60000);
        assertEquals(CATALOG, catalog());
        assertEquals("Downloading Images(7) - 100.00% (7)", ((TextView) dash.findViewById(R.id.textProgress)).getText().toString());
        assertEquals("Success: 7 | Failed: 0", ((TextView) dash.findViewById(R.id.textProgressInfoAdditional)).getText().toString());

        // Settings: refresh, first cancelled, then confirmed; a stale file goes with the old catalog
        assertTrue(new File(AppMgr.catalogPath, "ITM-0999.jpg").createNewFile());
        dash.findViewById(R.id.btnSettings).performClick();
        idle(500);
        dash.findViewById(R.id.btnRefreshCatalog).performClick();
        dialogView().findViewById(R.id.btnCancel).performClick();
        idle(500);
        // The cancelled dialog must leave the extra file in place.
        assertTrue(new File(AppMgr.catalogPath, "ITM-0999.jpg").exists());
        dash.findViewById(R.id.btnRefreshCatalog).performClick();
        dialogView().findViewById(R.id.btnYes).performClick();
        // The first wait makes sure the refresh has begun. Without it, the second wait could pass
        // at once on the false flag left by the first download.
        AppRunner.until(() -> AppMgr.StartSyncCatalog, 20000);
        AppRunner.until(() -> !AppMgr.StartSyncCatalog, 60000);
        // The stale ITM-0999.jpg must be gone now, since the listing has to equal CATALOG exactly.
        assertEquals(CATALOG, catalog());
        AppRunner.until(() -> ((ImageView) dash.findViewById(R.id.companyLogo)).getDrawable() != null, 20000);
        assertNotNull(((ImageView) dash.findViewById(R.id.companyLogo)).getDrawable());
    }
}
