/*
 * Robolectric tests for the printer settings screen, reached from the dashboard through the shared
 * printerSettings() helper, with AppRunner's server started before each test and stopped after it.
 * One test pairs a shadow Bluetooth device and picks a model. It then opens the DeviceList search,
 * feeds it a discovery broadcast and taps the found row, expecting the address back in the
 * settings form and model, address and connection type written to config on leaving. The other
 * test checks that with no connection type chosen the address field is hidden and Search opens
 * nothing.
 */
package com.nortevik.delivery;

import static com.nortevik.delivery.ChooseTruckTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.print.main.DeviceList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Set;

/** Printer settings (model, Bluetooth address, the device list). */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.server();
    }

    @After
    public void tearDown() {
        AppRunner.stop();
    }

    /**
     * Reaches printer settings as a driver would: PaymentTest.device prepares the device,
     * StartTest.loggedIn returns the dashboard, then Settings and Printer are tapped with
     * half-second idles so each screen settles before the next tap; the settings views live in the
     * dashboard activity, so callers look them up there.
     */
    static Activity printerSettings() {
        PaymentTest.device();
        Activity dash = StartTest.loggedIn();
        dash.findViewById(R.id.btnSettings).performClick();
        idle(500);
        dash.findViewById(R.id.btnPrinter).performClick();
        idle(500);
        return dash;
    }

    @Test
    public void modelAndFoundPrinterAreSaved() {
        // Both Bluetooth permissions are granted before anything touches the adapter. The single
        // bonded device then appears in the paired list as its name and address joined by a
        // newline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("Office printer");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setBondedDevices(Set.of(paired));

        Activity dash = printerSettings();
        PrintTest.choose(dash.findViewById(R.id.modelSpinner), "WOOSIM 3'' Printer");
        dash.findViewById(R.id.btnSearch).performClick();
        // Search starts a separate DeviceList activity; AppRunner.until waits up to 5 s for it and
        // returns it.
        Activity list = AppRunner.until(DeviceList.class, 5000);
        assertTrue(AppRunner.texts(list.findViewById(R.id.paired_devices)).contains("Office printer\n00:11:22:33:44:55"));

        // a scan finds the truck's printer; tapping it hands its address back
        list.findViewById(R.id.button_scan).performClick();
        // This device is not bonded, so it can only reach the new-devices list through the
        // ACTION_FOUND broadcast; DISCOVERY_FINISHED then ends the scan as the adapter would.
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(found).setName("WOOSIM-R240");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle(300);
        ListView rows = list.findViewById(R.id.new_devices);
        View row = InvoiceFlow.text(rows, "WOOSIM-R240\n00:11:22:AA:BB:CC");
        // performItemClick needs the row's own position and id from the ListView to act like a
        // real tap on that row.
        int at = rows.getPositionForView(row);
        rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
        // Picking a row closes DeviceList and returns to the dashboard, where the address field
        // now holds the chosen device.
        AppRunner.until(DashboardActivity.class, 5000);
        assertEquals("00:11:22:AA:BB:CC", ((EditText) dash.findViewById(R.id.textInputEditTextBluetoothAddress)).getText().toString());

        // Leaving settings stores the config. The connection type was never picked here, yet it
        // reads BLUETOOTH, and the back button is gone because the settings screen has closed.
        dash.findViewById(R.id.backPrinterSettings).performClick();
        idle(300);
        assertEquals("WOOSIM 3'' Printer", AppMgr.MainDBHelper.getSpecificConfig("ModelDevicePrint").value);
        assertEquals("00:11:22:AA:BB:CC", AppMgr.MainDBHelper.getSpecificConfig("BluetoothAddressDevicePrint").value);
        assertEquals("BLUETOOTH", AppMgr.MainDBHelper.getSpecificConfig("TypeConnectionDevicePrint").value);
        assertEquals(null, dash.findViewById(R.id.backPrinterSettings));
    }

    @Test
    public void searchOnlyWorksForBluetooth() {
        Activity dash = printerSettings();
        // Choosing the placeholder entry hides the address container, and Search then leaves the
        // dashboard on top instead of opening DeviceList.
        PrintTest.choose(dash.findViewById(R.id.typeSpinner), "--Select--");
        assertEquals(View.GONE, dash.findViewById(R.id.containerBluetoothAddress).getVisibility());
        dash.findViewById(R.id.btnSearch).performClick();
        idle(500);
        assertEquals(dash, AppRunner.top());
    }
}
