/*
 * Activity that lets the user pick a Bluetooth device and returns its address to the caller.
 * onCreate fills one list with bonded devices at once. The scan button registers the broadcast
 * receiver, clears the second list and starts discovery; the receiver adds each found device once
 * and re-enables the button when discovery ends. Both lists show rows of name and address, and a
 * tap on either goes through deviceClickListener, which takes the address back out of the row
 * text. onDestroy stops discovery and unregisters the receiver if it was registered.
 */
package com.nortevik.delivery.services.print.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.DeviceListBinding;
import com.nortevik.delivery.databinding.DeviceNameBinding;

/**
 * Lists the paired Bluetooth devices and, after button_scan, the discovered ones. A tap returns
 * the device's MAC address under EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class DeviceList extends AppCompatActivity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * A row is "name\nMAC", so the address is its last 17 characters.
     */
    private static final int MAC_LENGTH = 17;

    DeviceListBinding binding;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Shared by the receiver and startDiscovery; it stays null when onCreate returns early without
     * a Bluetooth adapter.
     */
    ArrayAdapter<String> newDevicesAdapter;
    /**
     * Guards against registering the receiver twice across scans, and against unregistering it in
     * onDestroy when no scan ever ran.
     */
    boolean receiverRegistered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    String row = getRow(device);
                    // The same device can be reported more than once during a discovery, and
                    // getPosition keeps it to a single row. A null row means its details could not
                    // be read, so the device is skipped.
                    if (row != null && newDevicesAdapter.getPosition(row) < 0)
                        newDevicesAdapter.add(row);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Undoes the disable in startDiscovery so another scan can be started.
                binding.buttonScan.setEnabled(true);
                if (newDevicesAdapter.isEmpty())
                    newDevicesAdapter.add(getString(R.string.noDevicesFound));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any exit other than a valid tap, including the back button and the early finish below,
        // returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        BluetoothManager bluetoothManager = getSystemService(BluetoothManager.class);
        bluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.bluetoothNotAvailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ArrayAdapter<String> pairedDevicesAdapter = createAdapter();
        newDevicesAdapter = createAdapter();
        binding.pairedDevices.setAdapter(pairedDevicesAdapter);
        binding.newDevices.setAdapter(newDevicesAdapter);
        binding.pairedDevices.setOnItemClickListener(deviceClickListener);
        binding.newDevices.setOnItemClickListener(deviceClickListener);

        binding.back.setOnClickListener(v -> finish());
        binding.buttonScan.setOnClickListener(v -> startDiscovery());

        // getBondedDevices can throw SecurityException without the Bluetooth permission; the list
        // then falls through to the placeholder row.
        try {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                String row = getRow(device);
                if (row != null)
                    pairedDevicesAdapter.add(row);
            }
        } catch (SecurityException ex) {
            Toast.makeText(this, R.string.bluetoothNotAvailable, Toast.LENGTH_SHORT).show();
        }
        if (pairedDevicesAdapter.isEmpty())
            pairedDevicesAdapter.add(getString(R.string.noDevicesFound));
    }

    private ArrayAdapter<String> createAdapter() {
        return new ArrayAdapter<String>(this, R.layout.device_name) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled row view is rebound instead of inflated again, and each row's root is
                // the view that shows the text.
                DeviceNameBinding row = convertView == null
                        ? DeviceNameBinding.inflate(getLayoutInflater(), parent, false)
                        : DeviceNameBinding.bind(convertView);
                row.getRoot().setText(getItem(position));
                return row.getRoot();
            }
        };
    }

    private String getRow(BluetoothDevice device) {
        try {
            String name = device.getName();
            // A device with no name yields a row such as "\n00:11:22:33:44:55", so the address is
            // still the last 17 characters. Returns null when the name or address cannot be read
            // for lack of permission.
            return (name == null ? "" : name) + "\n" + device.getAddress();
        } catch (SecurityException ex) {
            return null;
        }
    }

    private void startDiscovery() {
        try {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                // The Bluetooth stack, not this app, sends these broadcasts.
                ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
                receiverRegistered = true;
            }
            // Results from an earlier scan are dropped before the new one starts.
            newDevicesAdapter.clear();
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            if (bluetoothAdapter.startDiscovery())
                binding.buttonScan.setEnabled(false);
            else
                Toast.makeText(this, R.string.bluetoothNotAvailable, Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            Toast.makeText(this, R.string.bluetoothNotAvailable, Toast.LENGTH_SHORT).show();
        }
    }

    private final AdapterView.OnItemClickListener deviceClickListener = (parent, view, position, id) -> {
        String row = (String) parent.getItemAtPosition(position);
        // Rows shorter than 17 characters, or whose last 17 characters are not a valid address, do
        // nothing when tapped.
        if (row == null || row.length() < MAC_LENGTH)
            return;
        String address = row.substring(row.length() - MAC_LENGTH);
        if (!BluetoothAdapter.checkBluetoothAddress(address))
            return;

        try {
            // Discovery is stopped before the screen closes; a SecurityException here is ignored
            // so the selection is still returned.
            bluetoothAdapter.cancelDiscovery();
        } catch (SecurityException ignored) {
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
        setResult(RESULT_OK, intent);
        finish();
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bluetoothAdapter is null when onCreate finished early, and the receiver is then never
        // registered.
        if (bluetoothAdapter != null) {
            try {
                bluetoothAdapter.cancelDiscovery();
            } catch (SecurityException ignored) {
            }
        }
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
