/*
 * Edits the printer connection settings held in a Struct_Device loaded from AppMgr.getDataPrinter.
 * Two dropdowns, connection type and model, write into that object, and renderForm redraws both
 * along with the Bluetooth address field whenever the type changes or a device is picked. Search
 * opens DeviceList, and the address it returns is copied into the form. Going back saves the
 * object through AppMgr.saveDataPrinter, posts a RESULT_PRINTER_SETTINGS fragment result and
 * removes the fragment.
 */
package com.nortevik.delivery.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentSettingPrinterBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.print.main.DeviceList;
import com.nortevik.delivery.services.print.main.Utils;
import com.nortevik.delivery.services.print.models.Struct_Device;

import java.util.ArrayList;
import java.util.Objects;

public class SettingPrinterFragment extends Fragment {
    /**
     * Placeholder at position 0 of both lists; the adapters draw that position in grey and real
     * entries in blue.
     */
    public static String SELECT = "--Select--";

    ActivityResultLauncher<Intent> activityResult;

    FragmentSettingPrinterBinding binding;

    /**
     * The settings being edited; onCreateView replaces it with the stored copy, and it is saved
     * only in actionBack.
     */
    Struct_Device deviceSet = new Struct_Device();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSettingPrinterBinding.inflate(inflater, container, false);

        deviceSet = AppMgr.getDataPrinter();

        binding.backPrinterSettings.setOnClickListener(v -> {
            actionBack();
        });

        binding.btnSearch.setOnClickListener(v -> {
            searchDevices();
        });

        renderForm();

        // Registered in onCreateView, which runs before the fragment reaches STARTED, as
        // registerForActivityResult requires; the callback stores the picked address and redraws
        // the form.
        activityResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();

                    Intent data = result.getData();

                    // A cancelled pick or a missing Intent leaves the address unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        deviceSet.bluetoothAddress = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS);
                        renderForm();
                    }
                });

        return binding.getRoot();
    }

    private void searchDevices() {
        // Only Bluetooth has a device picker; with any other type, including the placeholder, the
        // button does nothing.
        if(deviceSet.typeConnection.equals(Struct_Device.TYPE_CONNECTION_BLUETOOTH)){
            Intent in = new Intent(requireContext(), DeviceList.class);
            activityResult.launch(in);
        }
    }

    private void actionBack() {

        // The address is read back from the text field, so a hand-typed edit replaces a picked
        // address when saving.
        deviceSet.bluetoothAddress = Objects.requireNonNull(binding.textInputEditTextBluetoothAddress.getText()).toString();
        AppMgr.saveDataPrinter(deviceSet);

        Bundle result = new Bundle();
        result.putBoolean("BACK", true);

        // Listeners on the parent manager for RESULT_PRINTER_SETTINGS receive BACK = true.
        getParentFragmentManager().setFragmentResult("RESULT_PRINTER_SETTINGS", result);

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.exit_to_right, R.anim.exit_to_right);

        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    /**
     * Rebuilds both adapters on each call; the model list is filtered by deviceSet.typeConnection,
     * so it reflects the type chosen last.
     */
    private void renderForm() {
        renderTypes();
        renderModel();

        binding.textInputEditTextBluetoothAddress.setText(deviceSet.bluetoothAddress);

        // The address field is shown only when the type is Bluetooth.
        if(deviceSet.typeConnection.equals(Struct_Device.TYPE_CONNECTION_BLUETOOTH))
            binding.containerBluetoothAddress.setVisibility(View.VISIBLE);
        else
            binding.containerBluetoothAddress.setVisibility(View.GONE);
    }

    private void renderTypes() {
        ArrayList<String> types = new ArrayList<>();
        types.add(SELECT);
        types.add(Struct_Device.TYPE_CONNECTION_BLUETOOTH);

        // Padding of 8 converted to pixels by getPixels and applied to every row.
        int pxl = AppMgr.CommAppMgr().getPixels(8, requireActivity());

        ArrayAdapter m_adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                mTextView.setText(types.get(position));

                // Position 0 is the placeholder, so it alone is drawn in the grey colour.
                mTextView.setTextColor(getResources().getColor(position > 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik));

                mView.setPadding(pxl, pxl, pxl, pxl);

                // Posted so it runs after the view has layout params, letting long labels wrap
                // onto several lines.
                mView.post(() -> {
                    ((TextView) mView).setSingleLine(false);
                    mView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                });

                return mView;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;

                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextSize(14);

                mTextView.setText(types.get(position));

                mTextView.setTextColor(getResources().getColor(position > 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik));
                mView.setPadding(pxl, pxl, pxl, pxl);
                return mView;
            }
        };

        binding.typeSpinner.setAdapter(m_adapter);
        // Passing false shows the stored type without filtering or opening the dropdown.
        binding.typeSpinner.setText(deviceSet.typeConnection, false);
        binding.typeSpinner.setOnItemClickListener((parent, view, position, id) -> {

            // A different connection type invalidates the chosen model
            if(!deviceSet.typeConnection.equals(types.get(position)))
                deviceSet.model = "";

            // Redrawing then rebuilds the model list for the new type.
            deviceSet.typeConnection = types.get(position);

            renderForm();
        });
    }

    /**
     * Lists SELECT followed by the model of each printer from Utils.getPrinters whose connection
     * type equals the current one.
     */
    private void renderModel() {
        ArrayList<String> models = new ArrayList<>();
        models.add(SELECT);

        for (Struct_Device device: Utils.getPrinters()){
            if(device.typeConnection.equals(deviceSet.typeConnection))
                models.add(device.model);
        }

        int pxl = AppMgr.CommAppMgr().getPixels(8, requireActivity());

        ArrayAdapter m_adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, models) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                mTextView.setText(models.get(position));

                mTextView.setTextColor(getResources().getColor(position > 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik));

                mView.setPadding(pxl, pxl, pxl, pxl);

                mView.post(() -> {
                    ((TextView) mView).setSingleLine(false);
                    mView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                });

                return mView;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;

                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextSize(14);

                mTextView.setText(models.get(position));

                mTextView.setTextColor(getResources().getColor(position > 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik));
                mView.setPadding(pxl, pxl, pxl, pxl);
                return mView;
            }
        };

        binding.modelSpinner.setAdapter(m_adapter);
        // A model cleared by a type change shows as empty text.
        binding.modelSpinner.setText(deviceSet.model, false);

        // Picking the placeholder stores "--Select--" as the model.
        binding.modelSpinner.setOnItemClickListener((parent, view, position, id) -> deviceSet.model = models.get(position));
    }
}
