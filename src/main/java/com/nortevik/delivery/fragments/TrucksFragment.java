/*
 * Lets the driver choose the truck to deliver with, listing trucks fetched from the server when
 * online or read from the local database when offline, and then syncs that truck's stops. The
 * first selection is the truck last fully synced, else the configured default, and it can be
 * changed by tapping a row, searching, or scanning a barcode from the 2D scanner or the broadcast
 * scanner, both of which go through searchUPC. Pressing sync validates the choice and overlays a
 * SyncFragment. When that fragment posts "SYNC_RESULT", syncStops records the truck and launches
 * SyncActivity, and a RESULT_OK return removes this fragment.
 */
package com.nortevik.delivery.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nortevik.delivery.R;
import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.activities.SyncActivity;
import com.nortevik.delivery.adapters.TruckAdapter;
import com.nortevik.delivery.databinding.FragmentTruckBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVResponse;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.services.barcode.barcode2ds.Barcode2D;
import com.nortevik.delivery.services.barcode.barcode2ds.IBarcodeResult;
import com.nortevik.delivery.services.barcode.barcodeBroadcast.BarcodeBroadcast;
import com.nortevik.delivery.services.barcode.barcodeBroadcast.BarcodeResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrucksFragment extends Fragment implements IBarcodeResult, BarcodeResult {
    FragmentTruckBinding binding;

    LinearLayoutManager linearLayoutManager;
    TruckAdapter adapter;
    ArrayList<DVTrucks> trucks = new ArrayList<>();

    /**
     * Read from the "cContactId" config row and sent as the only parameter of the truck request;
     * it stays null when that row is missing.
     */
    String cContactId;

    //Scan2D
    Barcode2D barcode2D;
    BarcodeBroadcast barcodeBroadcast;
    //scanner state false = boton pressed or manual searching
    boolean isScanActive = true;
    int colorRed, colorBlue;

    /**
     * Only the initial selection that setupAdapter highlights; later picks live in
     * adapter.truckSelected, which is what validation and sync read.
     */
    public int truckSelectedId;
    /**
     * Zero means none; both are parsed from config rows in onCreateView.
     */
    public int truckSyncedId = 0, truckDefaultId = 0;

    /**
     * registerForActivityResult has to run while the fragment is being set up, before it is
     * started, which is why setupActivitiesResult is called from onCreateView rather than just
     * before the launch in syncStops.
     */
    ActivityResultLauncher<Intent> activityResult;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTruckBinding.inflate(inflater, container, false);

        //colors for scanner button
        colorRed = ResourcesCompat.getColor(getResources(), R.color.mainRedNortevik, null);
        colorBlue = ResourcesCompat.getColor(getResources(), R.color.mainBlueNortevik, null);

        //Barcode instance and open services
        barcodeBroadcast = new BarcodeBroadcast();
        barcode2D = new Barcode2D();
        // This fragment is the callback for both scanners; closeScan in onDestroy releases them.
        openScan(requireContext(), this, this);

        setupActivitiesResult();

        DVConfig obj = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
        if (obj != null) {
            cContactId = obj.getValue();
        }

        obj = AppMgr.MainDBHelper.getSpecificConfig("TruckId");
        if (obj != null && obj.value != null && !obj.value.isEmpty()) {
            // The stored value must be a decimal integer, because Integer.parseInt throws on
            // anything else.
            truckDefaultId = Integer.parseInt(obj.value);
        }

        //if the configs exist it is because it has previously been synchronized completely
        obj = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
        if (obj != null && obj.value != null && !obj.value.isEmpty())
            truckSyncedId = Integer.parseInt(obj.value);

        // For example, synced 12 and default 5 gives 12; synced 0 and default 5 gives 5.
        truckSelectedId = (truckSyncedId > 0) ? truckSyncedId : truckDefaultId;

        // obj still holds the "TruckFullSynced" row here, so without a previous full sync the back
        // button is hidden.
        if (obj == null)
            binding.backTrucks.setVisibility(View.GONE);

        binding.syncTrucks.setOnClickListener(v -> syncTruck());
        binding.backTrucks.setOnClickListener(v -> {
            removeFragment();
        });

        binding.ivBarcode.setOnClickListener(v -> actionIvBarcode());


        //------------- search item -----------------

        binding.ivBarcode.setVisibility(View.GONE);
        binding.search.setOnQueryTextListener(getSearchConfiguration());
        //------------------------------------

        //-----Swipe Refresh----------------------------
        binding.swipeRefreshLayoutTrucks.setOnRefreshListener(this::getTrucks);
        // When online the fetch finishes later, so setupAdapter binds whatever trucks holds now
        // (the offline list or the empty initial list) and the remote callback rebinds it once the
        // response arrives.
        getTrucks();

        setupAdapter();
        return binding.getRoot();
    }


    /**
     * Online, shows the spinner and starts the request. Offline, it only replaces trucks from the
     * database, and the list shows that data once setupAdapter runs.
     */
    private void getTrucks() {

        if (AppMgr.isInternetAvailable(requireContext())) {
            binding.swipeRefreshLayoutTrucks.setRefreshing(true);
            try {
                getTrucksRemote();
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSONException can only come from building the request, so no callback will
                // arrive and the spinner is stopped here.
                binding.swipeRefreshLayoutTrucks.setRefreshing(false);
            }
        } else {
            //Load from db
            trucks = AppMgr.MainDBHelper.getTrucks();
            binding.swipeRefreshLayoutTrucks.setRefreshing(false);
        }
    }

    private void getTrucksRemote() throws JSONException {

        // The body is {"token", "source": "Get_TruckDelivery", "element": [{"parameterName":
        // "cContactId", "parameterValue": cContactId}]}.
        JSONObject mRequest = new JSONObject();
        JSONArray mArray = new JSONArray();

        mRequest.put("token", AppMgr.token);
        mRequest.put("source", "Get_TruckDelivery");
        mRequest.put("element", mArray);

        JSONObject paramItem = new JSONObject();
        paramItem.put("parameterName", "cContactId");
        paramItem.put("parameterValue", cContactId);
        mArray.put(paramItem);

        // On status 200 the response array is mapped with Gson and upserted into the database.
        // Whatever the status, the list is then reloaded from the database, so a failed request
        // still shows the cached trucks.
        AppMgr.performDataPost((strResult, intStatus, strStatus, jsonObjectRequest) -> {
            if (intStatus == 200) {
                Gson gson = new GsonBuilder().create();
                try {
                    JSONArray mArrayResp = new JSONArray(strResult);
                    // An empty array leaves the database untouched, so previously stored trucks
                    // remain.
                    if (mArrayResp.length() > 0) {
                        DVTrucks lWork[] =
                                gson.fromJson(String.valueOf(mArrayResp), DVTrucks[].class);
                        if (lWork != null && lWork.length > 0) {
                            ArrayList<DVTrucks> list = new ArrayList<>(Arrays.asList(lWork));
                            AppMgr.MainDBHelper.insertOrReplaceTrucks(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            trucks = AppMgr.MainDBHelper.getTrucks();
            // The response can arrive after the activity has gone, and setupAdapter needs a live
            // context and activity.
            if (getActivity() != null && !getActivity().isDestroyed())
                setupAdapter();

            binding.swipeRefreshLayoutTrucks.setRefreshing(false);
        }, mRequest);
    }

    /**
     * Builds a new adapter and layout manager on each call, then looks for truckSelectedId in a
     * linear scan and scrolls the first match to the top. With no match, adapter.truckSelected
     * keeps the adapter's own starting value.
     */
    private void setupAdapter() {
        adapter = new TruckAdapter(trucks, requireContext());
        linearLayoutManager = new LinearLayoutManager(requireActivity());
        binding.trucksList.setLayoutManager(linearLayoutManager);
        binding.trucksList.setAdapter(adapter);

        for (int i = 0; i < trucks.size(); i++) {
            if (truckSelectedId == trucks.get(i).cTruckId) {
                adapter.truckSelected = trucks.get(i).cTruckId;
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * Sync goes ahead only when truckIsValid marks the selection valid; otherwise its message is
     * shown as a warning.
     */
    private void syncTruck() {
        DVResponse obj = truckIsValid();

        if (obj.isValid) {
            actionSync();
        } else {
            //Show alert msg
            AppMgr.renderDialogAlertNortevik(requireContext(), "",
                    obj.message, 0, "WARNING");

        }
    }

    private void setupActivitiesResult() {
        // Fires when SyncActivity returns; only RESULT_OK closes this fragment.
        activityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // There are no request codes
            if (result.getResultCode() == Activity.RESULT_OK)
                removeFragment();
        });
    }

    /**
     * Stores the truck as "TruckFullSynced", resets "lastSyncOpenInvoices" to a fixed early
     * timestamp, updates the dashboard's truck name and starts SyncActivity for three modules:
     * stops, open invoices and server time. Any exception along the way is shown in a dialog
     * instead of being thrown.
     */
    private void syncStops(int cTruck) {
        try {

            DVConfig obj = new DVConfig();
            obj.name = "TruckFullSynced";
            obj.value = String.valueOf(cTruck);
            AppMgr.MainDBHelper.insertOrUpdateConfig(obj);

            DVConfig objLastOpenInvoices = new DVConfig();
            objLastOpenInvoices.name = "lastSyncOpenInvoices";
            objLastOpenInvoices.value = "01/01/2010 00:00:00";
            AppMgr.MainDBHelper.insertOrUpdateConfig(objLastOpenInvoices);

            DashboardActivity.dashBoardInstance.setTruckName(cTruck);

            ArrayList<String> modulesToSync = new ArrayList<>();
            modulesToSync.add("Stops");
            modulesToSync.add("Open Invoices");
            modulesToSync.add("Time Server");

            Intent siguiente = new Intent(requireActivity(), SyncActivity.class);
            siguiente.putExtra("syncModule", modulesToSync);
            activityResult.launch(siguiente);


        } catch (Exception ex) {
            ex.printStackTrace();
            AppMgr.renderDialogOk(getActivity(),
                    "Error parsing", ex.getMessage(), "DANGER").show();
        }
    }

    /**
     * Overlays a SyncFragment, tagged "SYNC_PROCESS" and given an empty Bundle, in this fragment's
     * own container. It then waits on the parent manager for "SYNC_RESULT", bound to this
     * fragment's lifecycle.
     */
    private void actionSync() {

        if (AppMgr.isInternetAvailable(requireContext())) {

            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            SyncFragment fragment = new SyncFragment();
            Bundle data = new Bundle();
            fragment.setArguments(data);
            fragmentTransaction.add(binding.baseTrucks.getId(),
                    fragment, "SYNC_PROCESS");
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();

            fm.setFragmentResultListener("SYNC_RESULT", this, (requestKey, result) -> {
                // adapter.truckSelected is read when the result arrives, not when sync was
                // pressed.
                syncStops(adapter.truckSelected);
            });

        } else {
            //Show message
            AppMgr.renderDialogOk(requireContext(),
                    this.getString(R.string.app_name),
                    this.getString(R.string.error_offLine), "DANGER").show();
        }
    }

    /**
     * A selection of 0 or less is invalid. A selection other than the synced truck is invalid
     * while the synced truck's last route has a trxStatus other than 0 or 2. For example, synced
     * 12, selected 5 and status 1 is blocked, while status 2 passes. In every other case obj is
     * returned unchanged, so its validity is whatever DVResponse starts with.
     */
    private DVResponse truckIsValid() {

        DVResponse obj = new DVResponse();

        if (adapter.truckSelected > 0) {
            if (truckSyncedId > 0) {
                if (adapter.truckSelected != truckSyncedId) {
                    DVRoute route = AppMgr.MainDBHelper.getLastRouteByTruckId(truckSyncedId);
                    if (route.trxStatus != 0 && route.trxStatus != 2) {
                        obj.isValid = false;
                        obj.message = this.getString(R.string.youHaveNotCompletedTheCurrentTruckRoute);
                    }
                }
            }
        } else {
            obj.isValid = false;
            obj.message = this.getString(R.string.selectTruckToDeliver);
        }

        return obj;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases both scanners opened in onCreateView.
        closeScan(requireContext());
    }

    private void removeFragment() {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }

    //------------------ Scan Tools ----------------------------------------------

    private SearchView.OnQueryTextListener getSearchConfiguration() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // In scan mode a submit is an exact barcode lookup; otherwise it only filters.
                if (isScanActive)
                    searchUPC(text);
                else
                    adapter.getFilter().filter(text);

                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Every edit filters the list, whichever mode is active.
                adapter.getFilter().filter(text);
                return false;
            }
        };
    }

    private void actionIvBarcode() {
        // Switching to manual mode turns the icon blue and clears the filter; switching back to
        // scan mode turns it red.
        if (isScanActive) {
            binding.ivBarcode.setIconTint(ColorStateList.valueOf(colorBlue));
            isScanActive = false;
            binding.search.clearFocus();

            adapter.getFilter().filter("");
        } else {
            binding.ivBarcode.setIconTint(ColorStateList.valueOf(colorRed));
            isScanActive = true;
            binding.search.clearFocus();
        }
    }

    /**
     * The code is trimmed first, so " 123 " matches a truck whose barcode is "123". Empty text
     * never matches. The first truck with an equal barcode becomes the selection and is scrolled
     * to the top, and the sound reports hit or miss through flag.
     */
    private void searchUPC(String code) {
        //clear
        code = code.trim();
        boolean flag = false;

        for (int i = 0; i < adapter.trucksList.size(); i++) {
            DVTrucks obj = adapter.trucksList.get(i);

            if (!code.isEmpty() && code.equals(obj.barcode)) {
                //select truck
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                adapter.truckSelected = obj.cTruckId;
                adapter.notifyDataSetChanged();
                flag = true;
                break;
            }
        }

        AppMgr.CommAppMgr().PlaySoundS(flag, requireActivity());
    }

    public void openScan(Context context, BarcodeResult barcodeResultInterface, IBarcodeResult barcodeInterface) {
        // 2D barcode scanner
        barcode2D.open(context, barcodeInterface);

        //barcode by broadcasts
        barcodeBroadcast.registerReceiverZebraScanner(context, barcodeResultInterface);
    }


    public void closeScan(Context context) {

        // 2D barcode scanner
        barcode2D.close(context);

        //Zebra
        barcodeBroadcast.unregisterReceiverZebraScanner(context);
    }

    // Callback - for broadcast scanner
    @Override
    public void getBarcodeBroadcast(String barcode) {
        // Scans are ignored while manual search mode is on.
        if (isScanActive)
            searchUPC(barcode);
    }

    // Callback - for 2D scanner
    @Override
    public void getBarcode(String barcode) {
        if (isScanActive)
            searchUPC(barcode);
    }
}
