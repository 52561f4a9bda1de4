/*
 * Runs a data sync over an ordered list of named modules and stores each module's JSON response in
 * the local database through AppMgr.MainDBHelper. startSyncProcess builds the list, always
 * starting with "Time Server", and starts a KRunnable with the callback defined in event(). Each
 * callback with code 200 parses the body, passes it to insertData for the module at position i -
 * 1, and then either asks runObj for another page or moves it to the next module. The static
 * counters i and j carry that position from one callback to the next. After the last module,
 * completion flags are written to config and the activity finishes with RESULT_OK; offline, 401,
 * 500, other codes or any exception show a dialog instead.
 */
package com.nortevik.delivery.activities;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nortevik.delivery.R;
import com.nortevik.delivery.api.CallbackRequest;
import com.nortevik.delivery.api.KRunnable;
import com.nortevik.delivery.databinding.ActivitySyncBinding;
import com.nortevik.delivery.databinding.CustomErrorDialogBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVDeliveryItemStatus;
import com.nortevik.delivery.models.DVDeliveryStatus;
import com.nortevik.delivery.models.DVEmployeeTimeType;
import com.nortevik.delivery.models.DVFile;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVItem;
import com.nortevik.delivery.models.DVItemUM;
import com.nortevik.delivery.models.DVItemUMXref;
import com.nortevik.delivery.models.DVItemWarehouse;
import com.nortevik.delivery.models.DVPaymentType;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.DVTaxRate;
import com.nortevik.delivery.models.DVTaxRateAccountXref;
import com.nortevik.delivery.models.DVTrucks;
import com.nortevik.delivery.models.Struct_ItemUpc;
import com.nortevik.delivery.utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivity extends AppCompatActivity implements Common {

    ActivitySyncBinding binding;
    /**
     * Module names from the "syncModule" extra. It starts empty, but onCreate replaces it with
     * null when the extras lack that key, which is why startSyncProcess checks for null.
     */
    ArrayList<CharSequence> syncModulesBundle = new ArrayList<>();
    // i: 1-based index of the module being synced, j: current page of that module
    static public int i, j;
    /**
     * Ordered module names built by startSyncProcess. The entry at i - 1 is the module whose
     * response is being handled, so i and this list must stay in step.
     */
    List<String> syncModules;
    /**
     * Created in startSyncProcess with the first module and the page size _skip_Value, then driven
     * from the callback through nextModule and nextPage.
     */
    KRunnable runObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is inflated; onConfigurationChanged applies it again.
        AppMgr.setAppLocaleCurrent(this);

        binding = ActivitySyncBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        // Keeps the screen on while this window is showing, so the device does not sleep during a
        // long sync.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            syncModulesBundle = bundle.getCharSequenceArrayList("syncModule");
        }

        // event starts the sync at once, and startSyncProcess writes to the binding's text views,
        // so binding must be set before this call.
        init();
        event();
    }

    /***********************************************************************************************/
    private void event() {

        // This lambda handles every response. code is the status (0 when offline), json is the
        // body parsed as a JSON array, and syncModule is the name used for the batch check and the
        // last-sync date.
        startSyncProcess( (json, code, message, syncModule) -> {

            switch (code) {

                // Offline: the OK button ends the activity with RESULT_OK through actionBack,
                // without writing the completion flags.
                case 0:
                    //Run offline code
                    Dialog dialog = AppMgr.renderDialogOk(SyncActivity.this, getString(R.string.nortevik), getString(R.string.error_offLine),  "DANGER");

                    Button btnOkdialog = (dialog.findViewById(R.id.btnOkdialog));
                    btnOkdialog.setText(getString(R.string.ok));
                    btnOkdialog.setOnClickListener(view -> {
                        actionBack();
                        dialog.dismiss();
                    });

                    dialog.show();
                    break;

                case 200:

                    try {

                        // A parse failure here, or a RuntimeException from insertData, lands in
                        // the catch below and shows the server-error dialog.
                        JSONArray jsonRootArray = new JSONArray(json);

                        // The module name comes from list position i - 1, not from the syncModule
                        // argument, so the rows are stored under the module the counter points at.
                        insertData(jsonRootArray, syncModules.get(i - 1));

                        if (jsonRootArray.length() > 0) {

                            JSONObject insideJson = jsonRootArray.getJSONObject(0);

                            if (i <= syncModules.size()) {

                                // recordsSize is the number of fields in the first element, not
                                // the array length. pageCount is its ceiling over _skip_Value,
                                // except that an exact multiple gives 0: with _skip_Value 50, 120
                                // gives 2 + 1 = 3, 30 gives 1 and 100 gives 0.
                                int recordsSize = insideJson.length();
                                int pageCount = recordsSize / _skip_Value;
                                if ((recordsSize % _skip_Value) > 0)
                                    pageCount ++;
                                else if ((recordsSize % _skip_Value) == 0)
                                    pageCount = 0;

                                // True when a batched module received a full batch (at least
                                // _skip_Value rows), so more rows may follow. It forces another
                                // page even when j has already reached pageCount.
                                boolean billCountIsComplete = isModuleWithBath(syncModule) && jsonRootArray.length() >= _skip_Value;

                                // The module is finished when j has reached pageCount and no full
                                // batch came. With j at 1 and pageCount 0 or 1, the module ends on
                                // its first response unless a full batch arrived.
                                if (j >= pageCount && !billCountIsComplete) {
                                    j = 1;
                                    // This branch records a last sync date, as does the
                                    // empty-array branch below.
                                    AppMgr.saveLastSyncDate(syncModule);

                                    // Go to next module
                                    if (syncModules.size() > i) {
                                        // Because i is 1-based, get(i) is the module after the
                                        // current one. The progress text below is set before i is
                                        // incremented, which is why it shows i + 1.
                                        String nextSyncModule = syncModules.get(i);

                                        if (isModuleWithBath(nextSyncModule)) {
                                            binding.txtModule.setText(nextSyncModule.concat(" Batch 1"));
                                        } else {
                                            binding.txtModule.setText(nextSyncModule);
                                        }

                                        // Requests the next module; its response comes back into
                                        // this same callback with j already reset to 1.
                                        runObj.nextModule(nextSyncModule);
                                        binding.txtProcess.setText(String.format("%s/%s", i + 1, syncModules.size()));
                                    }
                                    // Incremented even when no module is left, which pushes i past
                                    // the list size and triggers the completion block below.
                                    i++;
                                } else {
                                    // Page j has been received, so j * _skip_Value rows are
                                    // skipped: with j = 2 and _skip_Value 50, 100 rows are skipped
                                    // and page 3 is requested.
                                    Integer skip = _skip_Value * j;

                                    runObj.nextPage(skip, j + 1);

                                    // Batched modules show the number of the batch just requested.
                                    // Others show j/pageCount: with j = 1 and pageCount 3, the
                                    // label reads 1/3 while page 2 is being requested.
                                    if (billCountIsComplete) {
                                        binding.txtModule.setText(String.format(Locale.getDefault(), syncModule.concat(" Batch %d"), (j + 1)));
                                    } else {
                                        binding.txtModule.setText(String.format(Locale.getDefault(), syncModule.concat(" %d/%d"), j, pageCount));
                                    }
                                    j++;
                                    Log.i("VALUE SKIP", "Iteration: " + j);
                                }
                            }
                        } else {
                            // An empty response ends the current module on whatever page it
                            // reached, so a batched module stops at its first empty batch.
                            j = 1;
                            AppMgr.saveLastSyncDate(syncModule);

                            // Go to next module
                            if (syncModules.size() > i) {
                                String nextSyncModule = syncModules.get(i);
                                if (isModuleWithBath(nextSyncModule)) {
                                    binding.txtModule.setText(nextSyncModule.concat(" Batch 1"));
                                } else {
                                    binding.txtModule.setText(nextSyncModule);
                                }
                                runObj.nextModule(nextSyncModule);

                                binding.txtProcess.setText(String.format("%s/%s", i + 1, syncModules.size()));
                            }

                            i++;
                        }

                        ArrayList<DVConfig> configObjList = new ArrayList<>();
                        // i passes the list size once the last module's final response has been
                        // handled. The config flags are then written and the activity finishes
                        // one second later.
                        if (i > syncModules.size()) {
                            // These three values mark a finished full sync. lastFullSync uses the
                            // fixed pattern dd/MM/yyyy HH:mm:ss, formatted with the device's
                            // default locale.
                            DVConfig dataSynced = new DVConfig("dataSynced", String.valueOf(1));
                            DVConfig sessionClosed = new DVConfig("sessionClosed", String.valueOf(0));

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                            Date today = new Date();
                            String lastFullSyncDate = sdf.format(today);
                            DVConfig lastFullSync = new DVConfig("lastFullSync", lastFullSyncDate);

                            configObjList.add(dataSynced);
                            configObjList.add(sessionClosed);
                            configObjList.add(lastFullSync);
                            AppMgr.MainDBHelper.insertOrUpdateConfigs(configObjList);

                            // Runs actionBack after 1000 ms. new Handler() without arguments uses
                            // the looper of the thread running this callback.
                            new Handler().postDelayed(this::actionBack, 1000);
                        }

                    } catch (Exception e) {
                        // When parsing or storing throws, the counters are not advanced and this
                        // callback issues no further request. The dialog then leads to the login
                        // screen.
                        e.printStackTrace();
                        customDialog(500);
                    }
                    break;

                // Codes other than 0, 200, 401 and 500 are shown as a server error.
                case 401:
                    // Token rejected: the dialog shows the token error, and its OK button opens
                    // LoginActivity.
                    customDialog(401);
                    break;

                case 500:
                    customDialog(500);
                    break;

                default:
                    customDialog(500);
                    break;
            }
        });
    }

    /**
     * Modules fetched in batches, where a full batch means another one must be requested. Names
     * must match exactly, including case and spacing, the strings used in startSyncProcess and
     * insertData.
     */
    private boolean isModuleWithBath(String syncModule) {
        return syncModule.equals("Item UM") ||
                syncModule.equals("Item UM Xref") ||
                syncModule.equals("Items") ||
                syncModule.equals("Warehouse Items") ||
                syncModule.equals("Files") ||
                syncModule.equals("Tax Rate") ||
                syncModule.equals("Tax Rate - Account") ||
                syncModule.equals("Open Invoices") ||
                syncModule.equals("Item UPC");
    }

    /**
     * Used by both the finished path and the offline path, so the caller gets RESULT_OK with no
     * data either way and cannot tell them apart by the result.
     */
    private void actionBack() {
        setResult(RESULT_OK);
        finish();
    }

    /***********************************************************************************************/
    private void startSyncProcess(CallbackRequest request) {

        // The counters are static, so every instance of this activity shares them; resetting them
        // here makes each sync start at module 1, page 1.
        i = 1;
        j = 1;

        syncModules = new ArrayList<>();
        // Time Server always comes first, so AppMgr.lastDateTimeServer is set before any other
        // module is stored.
        syncModules.add("Time Server");

        // Modules passed in the extras replace the whole default list; only Time Server stays in
        // front of them.
        if (syncModulesBundle != null && syncModulesBundle.size() > 0) {

            for (CharSequence string : syncModulesBundle)
                syncModules.add(string.toString());

        } else {
            syncModules.add("Configurations");
            syncModules.add("Mobile Configurations");
            syncModules.add("Delivery Status");
            syncModules.add("Item Status");
            syncModules.add("Trucks");

            syncModules.add("Items");
            syncModules.add("Warehouse Items");
            syncModules.add("Item UM");
            syncModules.add("Item UM Xref");
            syncModules.add("Tax Rate");
            syncModules.add("Tax Rate - Account");
            syncModules.add("Files");
            syncModules.add("Payment Types");
            syncModules.add("Item UPC");

            // When TruckFullSynced has a non-empty value, route data is added, and Time Server is
            // fetched a second time at the end.
            DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
            if (configTruck != null && configTruck.value != null && !configTruck.value.isEmpty()) {
                syncModules.add("Stops");
                syncModules.add("Open Invoices");
                syncModules.add("Time Server");
            }
        }

        // KRunnable receives the first module name, the callback and the page size. Later modules
        // and pages are requested from the callback through runObj.
        runObj = new KRunnable(syncModules.get(0), request, _skip_Value);
        runObj.start();

        // Progress starts at module 1 out of the full list count, Time Server included.
        binding.txtModule.setText(syncModules.get(0));
        binding.txtProcess.setText(String.format("%s/%s", 1, syncModules.size()));
    }

    /***********************************************************************************************/
    @Override
    public void onBackPressed() {
        // Back navigation is disabled while syncing
    }

    /***********************************************************************************************/
    private void insertData(JSONArray receivedData, String moduleName) {

        // Maps one module's JSON rows to model objects and writes them through
        // AppMgr.MainDBHelper; a module name with no case here is ignored. Any JSONException is
        // logged and rethrown as a RuntimeException, which the caller's catch turns into the
        // server-error dialog.
        try {
            // The array cases below convert the JSONArray's text with this Gson straight into
            // model arrays.
            Gson gson = new GsonBuilder().create();

            switch (moduleName) {

                case "Time Server":
                    // An empty array throws here, and the exception is passed on to the caller.
                    JSONObject insideJson = receivedData.getJSONObject(0);

                    // When lDateTime is missing, a fixed fallback timestamp is stored instead.
                    if (insideJson.has("lDateTime")) {
                        AppMgr.lastDateTimeServer = insideJson.getString("lDateTime");
                    } else {
                        AppMgr.lastDateTimeServer = "01/01/2010 00:00:00";
                    }
                    break;

                case "Configurations":
                    ArrayList<DVConfig> configObjList = new ArrayList<>();

                    // Each element's Name and Parameter become one config entry. The loop variable
                    // i shadows the static module index, so the index is left untouched.
                    for (int i = 0; i < receivedData.length(); i++) {
                        DVConfig configObj = new DVConfig();
                        JSONObject jsonInsideObject = receivedData.getJSONObject(i);

                        configObj.setName(jsonInsideObject.getString("Name"));
                        configObj.setValue(jsonInsideObject.getString("Parameter"));

                        configObjList.add(configObj);
                    }

                    AppMgr.MainDBHelper.insertOrUpdateConfigs(configObjList);
                    break;

                case "Mobile Configurations":
                    ArrayList<DVConfig> mobileConfigObjList = new ArrayList<>();

                    // Only the first element is read. Its Company, Address and Slogan are stored
                    // under three fixed config names, and an empty array writes nothing.
                    if (receivedData.length() > 0) {
                        JSONObject configObject = receivedData.getJSONObject(0);
                        DVConfig configObj = new DVConfig();

                        configObj.setName("CompanyName");
                        configObj.setValue(configObject.getString("Company"));

                        DVConfig configObj2 = new DVConfig();
                        configObj2.setName("CompanyAddress");
                        configObj2.setValue(configObject.getString("Address"));

                        DVConfig configObj3 = new DVConfig();
                        configObj3.setName("CompanySlogan");
                        configObj3.setValue(configObject.getString("Slogan"));

                        mobileConfigObjList.add(configObj);
                        mobileConfigObjList.add(configObj2);
                        mobileConfigObjList.add(configObj3);
                        AppMgr.MainDBHelper.insertOrUpdateConfigs(mobileConfigObjList);
                    }
                    break;

                case "Trucks":
                    // Null or empty input skips the write, so the rows already stored stay as they
                    // are. Every other Gson-mapped module below follows the same pattern.
                    if (receivedData != null && receivedData.length() > 0) {
                        DVTrucks[] trucksArray = gson.fromJson(String.valueOf(receivedData), DVTrucks[].class);
                        if (trucksArray != null && trucksArray.length > 0) {

                            ArrayList<DVTrucks> doArray = new ArrayList<>(Arrays.asList(trucksArray));

                            AppMgr.MainDBHelper.insertOrReplaceTrucks(doArray);
                        }
                    }
                    break;

                // Reached only when the extras list this module, since the default list does not
                // include it. Every row is stored with active = 1.
                case "Employee Time Type":
                    ArrayList<DVEmployeeTimeType> getEmployeeTimeType = new ArrayList<>();

                    for (int i = 0; i < receivedData.length(); i++) {
                        JSONObject jsonObject = receivedData.getJSONObject(i);

                        DVEmployeeTimeType employeeTimeType = new DVEmployeeTimeType();
                        employeeTimeType.cEmployeeTimeTypeId = jsonObject.getInt("ValueID");
                        employeeTimeType.name = jsonObject.getString("Description");
                        employeeTimeType.active = 1;

                        getEmployeeTimeType.add(employeeTimeType);
                    }

                    AppMgr.MainDBHelper.insertOrReplaceEmployeeTimeTypes(getEmployeeTimeType);
                    break;

                case "Delivery Status":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVDeliveryStatus[] DeliveryStatusArray = gson.fromJson(String.valueOf(receivedData), DVDeliveryStatus[].class);
                        if (DeliveryStatusArray != null && DeliveryStatusArray.length > 0) {

                            ArrayList<DVDeliveryStatus> doArray = new ArrayList<>(Arrays.asList(DeliveryStatusArray));

                            AppMgr.MainDBHelper.insertDeliveryStatus(doArray);
                        }
                    }
                    break;

                case "Item Status":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVDeliveryItemStatus[] DeliveryItemStatusArray = gson.fromJson(String.valueOf(receivedData), DVDeliveryItemStatus[].class);
                        if (DeliveryItemStatusArray != null && DeliveryItemStatusArray.length > 0) {

                            ArrayList<DVDeliveryItemStatus> doArray = new ArrayList<>(Arrays.asList(DeliveryItemStatusArray));

                            AppMgr.MainDBHelper.insertDeliveryItemStatus(doArray);
                        }
                    }
                    break;

                case "Warehouse Items":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVItemWarehouse[] ItemWarehouseArray = gson.fromJson(String.valueOf(receivedData), DVItemWarehouse[].class);
                        if (ItemWarehouseArray != null && ItemWarehouseArray.length > 0) {

                            ArrayList<DVItemWarehouse> doArray = new ArrayList<>(Arrays.asList(ItemWarehouseArray));

                            AppMgr.MainDBHelper.insertOrReplaceItemWarehouse(doArray);
                        }
                    }
                    break;

                case "Items":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVItem[] ItemArray = gson.fromJson(String.valueOf(receivedData), DVItem[].class);
                        if (ItemArray != null && ItemArray.length > 0) {

                            ArrayList<DVItem> doArray = new ArrayList<>(Arrays.asList(ItemArray));

                            AppMgr.MainDBHelper.insertOrReplaceItems(doArray);
                        }
                    }
                    break;

                case "Item UM":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVItemUM[] ItemUMArray = gson.fromJson(String.valueOf(receivedData), DVItemUM[].class);
                        if (ItemUMArray != null && ItemUMArray.length > 0) {

                            ArrayList<DVItemUM> doArray = new ArrayList<>(Arrays.asList(ItemUMArray));

                            AppMgr.MainDBHelper.insertOrReplaceItemUMs(doArray);
                        }
                    }
                    break;

                case "Item UM Xref":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVItemUMXref[] ItemUMXrefArray = gson.fromJson(String.valueOf(receivedData), DVItemUMXref[].class);
                        if (ItemUMXrefArray != null && ItemUMXrefArray.length > 0) {

                            ArrayList<DVItemUMXref> doArray = new ArrayList<>(Arrays.asList(ItemUMXrefArray));

                            AppMgr.MainDBHelper.insertOrReplaceItemUMXrefs(doArray);
                        }
                    }
                    break;

                case "Tax Rate":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVTaxRate[] TaxRateArray = gson.fromJson(String.valueOf(receivedData), DVTaxRate[].class);
                        if (TaxRateArray != null && TaxRateArray.length > 0) {

                            ArrayList<DVTaxRate> doArray = new ArrayList<>(Arrays.asList(TaxRateArray));

                            AppMgr.MainDBHelper.insertOrReplaceTaxRates(doArray);
                        }
                    }
                    break;

                case "Tax Rate - Account":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVTaxRateAccountXref[] TaxRateAccountXrefArray = gson.fromJson(String.valueOf(receivedData), DVTaxRateAccountXref[].class);
                        if (TaxRateAccountXrefArray != null && TaxRateAccountXrefArray.length > 0) {

                            ArrayList<DVTaxRateAccountXref> doArray = new ArrayList<>(Arrays.asList(TaxRateAccountXrefArray));

                            AppMgr.MainDBHelper.insertOrReplaceTaxRateAccountXrefs(doArray);
                        }
                    }
                    break;

                case "Payment Types":
                    ArrayList<DVPaymentType> paymentTypesArray = new ArrayList<>();

                    // Each row's Description and ValueID become one payment type. getInt throws on
                    // a missing or non-numeric ValueID, which ends the sync with the server-error
                    // dialog.
                    for (int i = 0; i < receivedData.length(); i++) {
                        DVPaymentType paymentTypes = new DVPaymentType();
                        paymentTypes.name = receivedData.getJSONObject(i).getString("Description");
                        paymentTypes.cPaymentTypeId = receivedData.getJSONObject(i).getInt("ValueID");
                        paymentTypesArray.add(paymentTypes);
                    }

                    AppMgr.MainDBHelper.insertOrUpdatePaymentTypes(paymentTypesArray);
                    break;

                case "Files":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVFile[] FileArray = gson.fromJson(String.valueOf(receivedData), DVFile[].class);
                        if (FileArray != null && FileArray.length > 0) {

                            ArrayList<DVFile> doArray = new ArrayList<>(Arrays.asList(FileArray));

                            AppMgr.MainDBHelper.insertOrReplaceFiles(doArray);
                        }
                    }
                    break;

                case "Stops":
                    ArrayList<DVStop> stopsArray = new ArrayList<>();
                    ArrayList<DVTask> invoicesArray = new ArrayList<>();
                    ArrayList<DVInvoiceItemXref> invoiceItemXrefs = new ArrayList<>();
                    // truckId stays 0 when TruckFullSynced is absent or empty, and every stop and
                    // invoice is stamped with this value.
                    int truckId = 0;

                    DVConfig configTruck = AppMgr.MainDBHelper.getSpecificConfig("TruckFullSynced");
                    if (configTruck != null && configTruck.value != null && !configTruck.value.isEmpty()) {
                        truckId = Integer.parseInt(configTruck.value);
                    }

                    // A JSONException while parsing is caught here before anything is cleared,
                    // so the existing rows are kept.
                    try {
                        if (receivedData.length() > 0) {
                            for (int i = 0; i < receivedData.length(); i++) {
                                // Each element is mapped on its own into one stop tagged with the
                                // truck id.
                                DVStop stop = gson.fromJson(receivedData.getString(i), DVStop.class);
                                stop.truckId = truckId;
                                stopsArray.add(stop);

                                // InvoiceData is read as a string and parsed a second time, so it
                                // must hold JSON array text. A missing key throws, and the catch
                                // below then skips the whole module, including the deletes.
                                JSONArray invoiceDataArray = new JSONArray(receivedData.getJSONObject(i).getString("InvoiceData"));

                                if (invoiceDataArray.length() > 0) {
                                    // This loop variable j shadows the static page counter only
                                    // inside this method.
                                    for (int j = 0; j < invoiceDataArray.length(); j++) {
                                        DVTask task = gson.fromJson(invoiceDataArray.getString(j), DVTask.class);
                                        task.cDeliveryTruckId = truckId;
                                        invoicesArray.add(task);

                                        JSONObject invoiceJson = invoiceDataArray.getJSONObject(j);

                                        // When present, Detail is a string holding an array of
                                        // item rows for that invoice. The rows from all invoices
                                        // are collected into one flat list.
                                        if (invoiceJson.has("Detail")) {
                                            DVInvoiceItemXref[] invoiceItemXrefArray = gson.fromJson(invoiceJson.getString("Detail"), DVInvoiceItemXref[].class);
                                            invoiceItemXrefs.addAll(new ArrayList<>(Arrays.asList(invoiceItemXrefArray)));
                                        }
                                    }
                                }
                            }

                            // Existing stops, invoices and invoice items are cleared only when the
                            // truck's route has trxStatus 0; otherwise the new rows are merged in
                            // with insert-or-replace.
                            if (AppMgr.MainDBHelper.getRouteByTruckId(truckId).trxStatus == 0) {
                                AppMgr.MainDBHelper.deleteStopsData();
                                AppMgr.MainDBHelper.deleteInvoiceData(0);
                                AppMgr.MainDBHelper.deleteInvoiceItem(0);
                            }

                            // Writes run only after every stop and invoice has parsed, in this
                            // order: stops, then invoices, then invoice items.
                            AppMgr.MainDBHelper.insertOrReplaceStops(stopsArray);
                            AppMgr.MainDBHelper.insertOrReplaceInvoices(invoicesArray);
                            AppMgr.MainDBHelper.insertOrReplaceInvoiceItemsXref(invoiceItemXrefs);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case "Open Invoices":
                    if (receivedData != null && receivedData.length() > 0) {
                        DVTask[] DVTasks = gson.fromJson(String.valueOf(receivedData), DVTask[].class);
                        if (DVTasks != null && DVTasks.length > 0) {

                            ArrayList<DVTask> doArray = new ArrayList<>(Arrays.asList(DVTasks));

                            AppMgr.MainDBHelper.insertOrReplaceOpenInvoices(doArray);
                        }
                    }
                    break;

                case "Item UPC":
                    // Each object is mapped by Gson on its own. An empty array still calls
                    // insertItemUpcObjects with an empty list, as the Configurations and Payment
                    // Types cases do.
                    ArrayList<Struct_ItemUpc> itemUPCArrayList = new ArrayList<>();

                    for (int i = 0; i < receivedData.length(); i++) {
                        itemUPCArrayList.add(gson.fromJson(String.valueOf(receivedData.getJSONObject(i)), Struct_ItemUpc.class));
                    }

                    AppMgr.MainDBHelper.insertItemUpcObjects(itemUPCArrayList);
                    break;
            }

        } catch (JSONException json) {
            json.printStackTrace();
            Log.i("JSONException", "JSONException: " + json);
            throw new RuntimeException(json);
        }
    }

    /***********************************************************************************************/
    private void customDialog(int errorType) {

        // Every error path ends here. Touching outside does not close the dialog, and its OK
        // button is the way on to login.
        android.app.Dialog dialog = new android.app.Dialog(this);
        CustomErrorDialogBinding dialogBinding = CustomErrorDialogBinding.inflate(getLayoutInflater(), null, false);

        dialog.setContentView(dialogBinding.getRoot());
        dialog.setTitle(getString(R.string.nortevik));

        // Only 500 and 401 set a message; any other value leaves the layout's default text.
        switch (errorType) {
            case 500:
                dialogBinding.txtMessage.setText(getString(R.string.error_server));
                break;
            case 401:
                dialogBinding.txtMessage.setText(getString(R.string.error_token));
                break;
        }

        dialogBinding.customDialogOk.setOnClickListener(view -> {
            dialog.dismiss();

            // Opens LoginActivity through AppMgr with an empty Bundle; this code does not call
            // finish() on the sync screen.
            AppMgr.CommAppMgr().loadActivity(LoginActivity.class, this, new Bundle());
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /***********************************************************************************************/
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after each configuration change that this activity receives
        // itself.
        AppMgr.setAppLocaleCurrent(this);
    }

    /***********************************************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***********************************************************************************************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to AppMgr first and then dispatched normally, so the return value
        // is the standard one.
        AppMgr.setDispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent( ev );
    }

    /***********************************************************************************************/
    private void init() {

    }
}
