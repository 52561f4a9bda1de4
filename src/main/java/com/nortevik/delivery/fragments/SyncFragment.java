/*
 * Uploads locally stored delivery data to the server one request at a time and shows each
 * request's result in an expandable list. The data covers invoices, payments, GPS history logs,
 * images and route start/finish events. The sections to run come from the fragment arguments, or
 * from a default set of four. KRunnable walks these sections in order, builds a section's requests
 * only when that section starts, and sends them one by one. Each request's callback records the
 * outcome on its DVRequest, writes server ids or sync flags back to the local database on success,
 * and calls runnableSync.nextRequest() to move on. After the last section, failures are counted
 * and a SYNC_RESULT fragment result reports whether every request succeeded.
 */
package com.nortevik.delivery.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.RequestSyncAdapter;
import com.nortevik.delivery.databinding.FragmentSyncBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVPaymentXref;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.models.request.DVRequest;
import com.nortevik.delivery.models.request.DVSection;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.FormatConvert;
import com.nortevik.delivery.utils.ImageConvert;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the whole sync run. Every lifecycle entry, request builder and response callback here
 * shares the lists and counters below with the inner KRunnable.
 */
public class SyncFragment extends Fragment implements Common {

        /**
         * View binding inflated in onCreateView. The callbacks and UI helpers read it, so they
         * assume the view still exists.
         */
        FragmentSyncBinding binding;

        /**
         * Section names requested by the caller through the "syncModule" argument. When it is null
         * or empty, initSync falls back to Invoices, Payments, History and Files.
         */
        ArrayList<CharSequence> syncModules = new ArrayList<>();
        /**
         * Every section to run in the current pass, rebuilt on each initSync. finishSyncProcess
         * scans it to count failed requests, including sections that produced no requests.
         */
        ArrayList<DVSection> syncSection = new ArrayList<>();
        /**
         * Only the sections that actually produced requests, in run order. It is the group list
         * handed to RequestSyncAdapter, so its last index is the group being processed.
         */
        ArrayList<DVSection> sectionsShow = new ArrayList<>();

        RequestSyncAdapter requestSyncAdapter;
        /**
         * Maps each shown section to its request list for the adapter's child rows. It is filled
         * in parallel with sectionsShow by KRunnable.setupSection.
         */
        HashMap<DVSection, List<DVRequest>> listRequests;
        /**
         * True shows the full-screen result list. False shows the compact loading view, where each
         * request name is written to textSync, and the fragment closes itself as soon as the run
         * ends.
         */
        boolean isFullScreen = true;
        /**
         * Tenant id read from the local config. buildRequestFileData uses it to form the
         * "SQRL_<tenant>" database name; if no config value exists it stays null and formats as
         * "null".
         */
        String tenantId;
        SharedDeliverViewModel sharedDeliverViewModel;
        /**
         * Driver of the current run. The response callbacks call nextRequest() on it, so it must
         * be assigned before any reply arrives.
         */
        KRunnable runnableSync;
        /**
         * Number of requests flagged isErrorResponse in the last finished run. It is reset and
         * recounted in finishSyncProcess, and actionBack reports success only when it is 0.
         */
        int qtyRequestFailed = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Without arguments, the defaults stay in place: an empty module list, which means
                // the four standard sections, and full-screen mode.
                if (getArguments() != null) {
                        final Bundle data = getArguments();
                        // May replace the list with null if the key is absent; initSync treats
                        // null like an empty list.
                        syncModules = data.getCharSequenceArrayList("syncModule");
                        isFullScreen = data.getBoolean("fullScreen", isFullScreen);
                }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                binding = FragmentSyncBinding.inflate(inflater, container, false);

                // Only phones are locked to portrait; other devices keep their current
                // orientation.
                if (AppMgr.isPhone) {
                        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // Keeps the display awake while uploads run. onDestroyView clears this flag again.
                requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                binding.backOption.setOnClickListener(v -> actionBack());
                // Retry simply reruns initSync, which rebuilds fresh sections and re-queries the
                // database. Items already synced are expected to drop out of the to-sync queries,
                // so only pending data is sent again.
                binding.btnRepeatSync.setOnClickListener(v -> initSync());

                // Chooses between the two layouts described at isFullScreen; exactly one of them
                // is visible.
                if (isFullScreen) {
                        binding.fullScreen.setVisibility(View.VISIBLE);
                        binding.syncLoading.setVisibility(View.GONE);
                }else{
                        binding.fullScreen.setVisibility(View.GONE);
                        binding.syncLoading.setVisibility(View.VISIBLE);
                }

                // Order matters: the view model must exist before a "Route Finished" request reads
                // its truck-return list, and tenantId must be loaded before file requests are
                // built. initSync starts sending immediately.
                configViewModel();
                initConfig();
                initSync();

                return binding.getRoot();
        }

        @Override
        public void onDestroyView() {
                // Undoes the keep-screen-on flag set in onCreateView, so the flag never outlives
                // this view.
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                super.onDestroyView();
        }

        private void configViewModel() {
                // Scoped to the activity, so it is the same SharedDeliverViewModel instance other
                // fragments in that activity use; here it supplies the truck-return items.
                sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
        }

        private void initConfig() {
                // The local variable shadows the field, so this.tenantId is used for the
                // assignment. Both the config row and its value must be non-null or the field is
                // left unchanged.
                final DVConfig tenantId = AppMgr.MainDBHelper.getSpecificConfig("tenantId");
                if (tenantId != null && tenantId.value != null) {
                        this.tenantId = tenantId.value;
                }
        }

        private void initSync() {
                // New DVSection objects each time, so a retry never appends requests onto the
                // previous run's sections.
                syncSection = new ArrayList<>();

                if (syncModules != null && syncModules.size() > 0) {
                        for (CharSequence store : syncModules) {
                                // Any name is accepted, but getRequests only recognises Invoices,
                                // Payments, History, Files, Route Started and Route Finished. Any
                                // other name yields no requests and is skipped.
                                syncSection.add(new DVSection(store.toString()));
                        }
                } else {
                        syncSection.add(new DVSection("Invoices"));
                        syncSection.add(new DVSection("Payments"));
                        syncSection.add(new DVSection("History"));
                        syncSection.add(new DVSection("Files"));
                }

                // The adapter must be bound to the new, empty lists before KRunnable starts adding
                // sections to them.
                setupRequestSyncAdapter();
                // Sending begins inside this call, because the KRunnable constructor starts the
                // first section.
                startSyncProcess();
                // Progress is shown as indeterminate while requests run; finishSyncProcess later
                // sets it to 100.
                binding.progressBar.setIndeterminate(true);
        }

        private void setupRequestSyncAdapter() {
                // Fresh list and map objects are created here, so the adapter built on the next
                // line must be rebuilt with them; reusing the old adapter would keep showing the
                // previous run.
                sectionsShow = new ArrayList<>();
                listRequests = new HashMap<>();
                requestSyncAdapter = new RequestSyncAdapter(requireContext(), sectionsShow, listRequests);
                binding.expandableListView.setAdapter(requestSyncAdapter);
        }

        private void updateRequestSyncList(int positionExpand) {
                // Callers include network callbacks, so the adapter and list view are touched only
                // through the UI thread.
                requireActivity().runOnUiThread(() -> {
                        requestSyncAdapter.notifyDataSetChanged();
                        // Group count equals sectionsShow.size(), so the group expanded is the
                        // most recently added section.
                        int toPosition = requestSyncAdapter.getGroupCount();
                        if (toPosition > 0) {
                                binding.expandableListView.expandGroup(toPosition - 1);
                        }

                        // Posting runs the selection after the list has laid out the expanded
                        // group. Selection is skipped for 0 and for -1, which is what
                        // sectionsShow.size() - 1 gives before any section has requests.
                        binding.expandableListView.post(() -> {
                                if (positionExpand > 0) {
                                        binding.expandableListView.setSelectedGroup(positionExpand);
                                }
                        });
                });
        }

        private void updateSyncLoading(String text) {
                // Marshals onto the UI thread like updateRequestSyncList. Only the compact view
                // calls it, to show the current request's name.
                requireActivity().runOnUiThread(() -> binding.textSync.setText(text));
        }

        private void startSyncProcess() {
                // Back and retry are hidden while requests are in flight; finishSyncProcess shows
                // them again.
                binding.backOption.setVisibility(View.GONE);
                binding.btnRepeatSync.setVisibility(View.GONE);
                binding.messageResult.setVisibility(View.GONE);
                // Constructing KRunnable starts the first section right away. Its start() is
                // overridden and never reaches Thread.start(), so requests are issued from the
                // calling thread, and the callbacks drive the rest.
                runnableSync = new KRunnable(syncSection);
        }

        private void finishSyncProcess() {
                qtyRequestFailed = 0;
                // Scans all sections, not only the shown ones; sections without requests have
                // empty lists and add nothing.
                for (DVSection dvSection : syncSection) {
                        for (DVRequest request : dvSection.requests) {
                                if (request.isErrorResponse) {
                                        qtyRequestFailed++;
                                }
                        }
                }

                // Closes immediately when there was nothing to sync (no section produced a
                // request) or in compact mode. Full-screen runs with results stay open so the user
                // can read them and press back.
                if (sectionsShow.size() == 0 || !isFullScreen) {
                        actionBack();
                }

                // Retry is offered only if at least one request failed.
                if (qtyRequestFailed > 0) {
                        binding.btnRepeatSync.setVisibility(View.VISIBLE);
                }

                binding.progressBar.setProgressCompat(100, true);
                binding.messageResult.setVisibility(View.VISIBLE);
                // Passing 0 refreshes and expands the last group without changing the selection.
                updateRequestSyncList(0);
                binding.backOption.setVisibility(View.VISIBLE);
        }

        /**
         * Maps a section name to the requests for it; building queries the local database at the
         * moment the section starts. Unknown names fall through the switch and return an empty
         * list.
         */
        private ArrayList<DVRequest> getRequests(String name) {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();

                switch (name) {
                        case "Invoices":
                                dvRequests.addAll(syncInvoices());
                                break;
                        case "Payments":
                                dvRequests.addAll(syncPayments());
                                break;

                        case "History":
                                dvRequests.addAll(syncHistory());
                                break;

                        case "Files":
                                dvRequests.addAll(syncFiles());
                                break;

                        case "Route Started":
                                // The same builder serves both route events; the first argument is
                                // the status sent to the server and the second becomes the row
                                // label.
                                dvRequests.addAll(syncDeliveryStart("Route Started", "Starting Route"));
                                break;

                        case "Route Finished":
                                dvRequests.addAll(syncDeliveryStart("Route Finished", "Ending Route"));
                                break;
                }

                return dvRequests;
        }

        /**
         * Builds the upload for one local payment and its invoice allocations. The callback stores
         * the server-assigned payment id locally. A JSON error while building leaves callback
         * null, and the body may be only partly filled.
         */
        private DVRequest buildRequestPaymentData(DVPayment dvPayment) {
                DVRequest dvRequest = new DVRequest();
                // The label starts from the local id. For an id of 0 or below it shows "--" and is
                // relabelled with the server id on success.
                dvRequest.name = getLabelPayment(dvPayment, dvPayment.cPaymentId);

                ArrayList<DVPaymentXref> paymentXrefs = AppMgr.MainDBHelper.getPaymentXrefsByPaymentId(dvPayment.cPaymentId);
                JSONObject body = new JSONObject();
                JSONObject header = new JSONObject();
                JSONObject detail = new JSONObject();
                JSONArray paymentDetails = new JSONArray();
                boolean error = false;

                try {
                        // Local ids of 0 or below are sent as 0: a local id of -3 goes out as
                        // cPaymentId 0. Positive ids are sent unchanged.
                        header.put("cPaymentId", Math.max(dvPayment.cPaymentId, 0));
                        header.put("cPaymentTypeId", dvPayment.cPaymentTypeId);
                        header.put("cAccountId", dvPayment.cAccountId);
                        header.put("PaymentDate", dvPayment.paymentDate);
                        header.put("Amount", dvPayment.amount);
                        header.put("refNumber", dvPayment.refNumber);
                        header.put("Note", dvPayment.note);
                        header.put("signedBy", dvPayment.signedBy);
                        header.put("signature", dvPayment.signature);

                        // One paymentDetail entry per cross-reference; pkId is sent as the invoice
                        // id that receives that amount.
                        for (int i = 0, dvPaymentXrefsSize = paymentXrefs.size(); i < dvPaymentXrefsSize; i++) {
                                DVPaymentXref paymentXref = paymentXrefs.get(i);
                                JSONObject paymentDetail = new JSONObject();
                                paymentDetail.put("cInvoiceId", paymentXref.pkId);
                                paymentDetail.put("AmountReceived", paymentXref.amount);
                                paymentDetails.put(paymentDetail);
                        }

                        detail.put("paymentDetail", paymentDetails);

                        body.put("token", AppMgr.token);
                        body.put("source", "app_put_payment");
                        body.put("header", header);
                        body.put("detail", detail);
                } catch (Exception ex) {
                        ex.printStackTrace();
                        error = true;
                }

                dvRequest.body = body;

                if (!error) {
                        // Fires once per send with the server reply. Every branch ends in
                        // nextRequest(), so the run advances whether the upload succeeded or
                        // failed.
                        dvRequest.callback = (data, statusCode, statusMessage, extra) -> {
                                if (statusCode == 200) {
                                        try {
                                                System.out.println(data);
                                                // A 200 reply is expected to be a JSON array. Parse
                                                // failures land in the catch and mark the request as
                                                // failed despite the 200.
                                                JSONArray jsonArray = new JSONArray(data);
                                                if (jsonArray.length() > 0) {
                                                        // Only the first row is read. Its cPaymentId
                                                        // replaces the local id in the payment and its
                                                        // references through updatePaymentAndReferences(old,
                                                        // new).
                                                        JSONObject json = jsonArray.getJSONObject(0);
                                                        int paymentId = json.getInt("cPaymentId");
                                                        dvRequest.name = getLabelPayment(dvPayment, paymentId);
                                                        AppMgr.MainDBHelper.updatePaymentAndReferences(dvPayment.cPaymentId, paymentId);
                                                }

                                                // An empty array still counts as success; nothing is
                                                // rewritten locally in that case.
                                                dvRequest.description = getString(R.string.done);
                                                dvRequest.isErrorResponse = false;
                                        } catch (Exception ex) {
                                                dvRequest.isErrorResponse = true;
                                                dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                                // getMessageError expects a JSON object with
                                                // "Message"; for an array or plain text it returns
                                                // an empty string.
                                                dvRequest.descriptionExtra = getMessageError(data);
                                                ex.printStackTrace();
                                        }
                                } else {
                                        dvRequest.isErrorResponse = true;
                                        dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                        dvRequest.descriptionExtra = getMessageError(data);
                                }

                                runnableSync.nextRequest();
                        };
                }

                return dvRequest;
        }

        /**
         * Builds the row text from the payment number, customer account and formatted amount. With
         * cPaymentId 57 the number part is "#57"; with 0 or a negative id it is "#--".
         */
        private String getLabelPayment(DVPayment dvPayment, int cPaymentId) {
                final String paymentNumber = cPaymentId > 0 ? cPaymentId + "" : "--";

                return String.format(Locale.getDefault(), "%s #%s - %s [%d] - %s %s",
                        getString(R.string.paymentLabel),
                        paymentNumber,
                        getString(R.string.customer),
                        dvPayment.cAccountId,
                        getString(R.string.amountLabel),
                        FormatConvert.formatQtyMoney(dvPayment.amount));
        }

        /**
         * Produces one request per payment returned by getPaymentsToSync, in that order; none when
         * the list is empty.
         */
        private ArrayList<DVRequest> syncPayments() {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();
                final ArrayList<DVPayment> paymentsToSync = AppMgr.MainDBHelper.getPaymentsToSync();

                // The loop variable is named invoicesSize but holds the payment count.
                for (int i = 0, invoicesSize = paymentsToSync.size(); i < invoicesSize; i++) {
                        DVRequest request = buildRequestPaymentData(paymentsToSync.get(i));
                        dvRequests.add(request);
                }

                return dvRequests;
        }

        private ArrayList<DVRequest> syncFiles() {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();

                // Loads the file references the Files section should upload. The arguments are
                // passed through to MainDBHelper as they stand.
                final ArrayList<Struct_FileTemp> filesReference = AppMgr.MainDBHelper.getFilesReferenceForTrxId(0, 0, true);

                for (int i = 0, fileSize = filesReference.size(); i < fileSize; i++) {
                        DVRequest request = buildRequestFileData(filesReference.get(i));
                        dvRequests.add(request);
                }

                return dvRequests;
        }

        /**
         * Builds an image upload for one stored file. The callback chains a second call that
         * registers the uploaded name, then renames the local file and updates its reference. The
         * callback is set even if building the body failed.
         */
        private DVRequest buildRequestFileData(Struct_FileTemp fileTemp) {
                JSONObject body = new JSONObject();
                JSONObject header = new JSONObject();
                DVRequest dvRequest = new DVRequest();
                final String dirPath = requireActivity().getFilesDir().getPath();
                // Millisecond time makes each upload name distinct, unless two are built in the
                // same millisecond with the same prefixes.
                final String timeStamp = String.valueOf(new Date().getTime());
                // A non-zero transaction id contributes its absolute value, so local negative ids
                // don't put a minus sign in the name. Example: transactionId -15, itemId 7, time
                // 123456 gives "15_7_123456.jpg"; with both ids 0 the name is just "123456.jpg".
                final String trxPre = fileTemp.transactionId != 0 ? Math.abs(fileTemp.transactionId) + "_" : "";
                final String itemPre = fileTemp.itemId != 0 ? fileTemp.itemId + "_" : "";
                final String fileName = String.format(Locale.getDefault(), "%s%s%s.jpg", trxPre, itemPre, timeStamp);
                dvRequest.name = fileName;

                try {
                        header.put("dbName", String.format(Locale.getDefault(), "SQRL_%s", tenantId));
                        // The server path uses backslash separators: account 42 and name
                        // "15_7_123456.jpg" give "AppDelivery\42\15_7_123456.jpg".
                        header.put("filename", String.format(Locale.getDefault(), "AppDelivery\\%s\\%s", fileTemp.cAccountId, fileName));

                        // The stored cFileName is resolved relative to the app's private files
                        // directory.
                        File file = new File(dirPath, fileTemp.cFileName);
                        if (file.exists()) {
                                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);

                                // Resizes only when both dimensions exceed the limits. A 1200x2500
                                // image is resized to fit 1024x2048, while 1200x1800 or 900x3000
                                // is sent at full size.
                                if (bitmap.getWidth() > 1024 && bitmap.getHeight() > 2048) {
                                        bitmap = ImageConvert.resizeKeepAspect(bitmap, 1024, 2048);
                                }

                                // Rotation is applied after resizing, using the app-wide
                                // AppMgr.rotationDegrees for every file.
                                bitmap = ImageConvert.rotateBitmap(bitmap, AppMgr.rotationDegrees);
                                String stringImage = ImageConvert.getStringImage(bitmap);
                                header.put("image", stringImage);
                        } else {
                                // A missing file still produces a request; the image field carries
                                // this text instead of image data.
                                header.put("image", "File not found");
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                }

                try {
                        body.put("token", AppMgr.token);
                        body.put("source", "app_wms_receive_image_sync");
                        body.put("header", header);
                } catch (Exception ex) {
                        ex.printStackTrace();
                }

                dvRequest.body = body;

                // Success needs two calls in sequence: the image upload, then the file
                // registration. nextRequest() is called exactly once, after the second call
                // answers or after the first one fails.
                dvRequest.callback = (data, statusCode, statusMessage, extra) -> {
                        if (statusCode == 200) {
                                // Registers the name generated above, not the local cFileName, so
                                // the server record matches the uploaded path.
                                JSONObject jsonObject = dataForUpdateFile(fileTemp.cTypeId, fileTemp.transactionId, fileTemp.itemId, fileName);
                                AppMgr.performDataPost((data1, statusCode1, statusMessage1, extra1) -> {
                                        if (statusCode1 == 200) {
                                                String response = "";
                                                // Parsing the registration reply only enriches the
                                                // message; a malformed reply is logged and still
                                                // counted as success.
                                                try {
                                                        System.out.println(data1);
                                                        JSONArray jsonArray = new JSONArray(data1);
                                                        if (jsonArray.length() > 0) {
                                                                JSONObject json = jsonArray.getJSONObject(0);
                                                                if (json.has("cFileId")) {
                                                                        response = String.format(Locale.getDefault(), "Reference: %s.", json.getString("cFileId"));
                                                                }
                                                        }
                                                } catch (JSONException e) {
                                                        e.printStackTrace();
                                                }

                                                dvRequest.isErrorResponse = false;
                                                dvRequest.description = String.format(Locale.getDefault(), "Success sending image. %s", response);

                                                // The local file takes the uploaded name only if the
                                                // rename succeeds. Otherwise cFileName keeps the old
                                                // name and the reference update below uses that old
                                                // name.
                                                if (ImageConvert.renameFile(dirPath, fileTemp.cFileName, fileName)) {
                                                        fileTemp.cFileName = fileName;
                                                }

                                                // Records the current local name against the picture
                                                // id; the 0 is passed through to MainDBHelper as
                                                // shown.
                                                AppMgr.MainDBHelper.updateFileReference(fileTemp.cFileName, 0, fileTemp.cPicId);
                                        } else {
                                                dvRequest.isErrorResponse = true;
                                                dvRequest.description = getString(R.string.errorSavingReference);
                                        }

                                        runnableSync.nextRequest();
                                }, jsonObject);
                        } else {
                                dvRequest.isErrorResponse = true;
                                // For a failed image upload the description holds only the status
                                // code; descriptionExtra is not set here.
                                dvRequest.description = String.format(Locale.getDefault(), "Error sending image. Error code: %d.", statusCode);
                                runnableSync.nextRequest();
                        }
                };

                return dvRequest;
        }

        /**
         * Builds the app_wms_add_cfile request as a list of parameterName/parameterValue pairs, in
         * the order of keys1 and values1.
         */
        public JSONObject dataForUpdateFile(int cTypeId, int cInvoicePayId, int cItemId, String fileName) {
                final DVConfig cUserId = AppMgr.MainDBHelper.getSpecificConfig("userId");
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray;
                String[] keys1 = {"FileType", "cAccountId", "cItemId", "nameFile", "userId"};
                // cTypeId 1 maps to "Invoice" and any other value to "Payment". The transaction id
                // is sent under the cAccountId parameter name, and numbers are sent as strings.
                String[] values1 = {cTypeId == 1 ? "Invoice" : "Payment", cInvoicePayId + "", cItemId + "", fileName, cUserId.value};

                try {
                        jsonArray = new JSONArray();
                        JSONObject jsonObject_data;

                        for (int i = 0; i < keys1.length; i++) {
                                jsonObject_data = new JSONObject();
                                jsonObject_data.put("parameterName", keys1[i]);
                                jsonObject_data.put("parameterValue", values1[i]);
                                jsonArray.put(jsonObject_data);
                        }

                        jsonObject.put("token", AppMgr.token);
                        jsonObject.put("element", jsonArray);
                        jsonObject.put("source", "app_wms_add_cfile");
                } catch (Exception exception) {
                        exception.printStackTrace();
                }

                return jsonObject;
        }

        /**
         * One request per invoice from getInvoicesToSync, in the order the database returns them.
         */
        private ArrayList<DVRequest> syncInvoices() {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();
                final ArrayList<DVTask> invoicesToSync = AppMgr.MainDBHelper.getInvoicesToSync();

                for (int i = 0, invoicesSize = invoicesToSync.size(); i < invoicesSize; i++) {
                        DVRequest request = buildRequestInvoiceData(invoicesToSync.get(i));
                        dvRequests.add(request);
                }

                return dvRequests;
        }

        /**
         * Builds the upload for one delivered invoice with its item lines. The callback writes
         * server ids and statuses back into the same DVTask and its items before saving them
         * locally.
         */
        private DVRequest buildRequestInvoiceData(DVTask dvInvoice) {
                DVRequest dvRequest = new DVRequest();
                // The label pairs the transaction type name from AppMgr with the invoice number.
                dvRequest.name = String.format(Locale.getDefault(), "%s #%s",
                        AppMgr.getNameTransaction(dvInvoice.cInvoiceTypeId, requireContext()),
                        dvInvoice.cInvoiceNumber);

                ArrayList<DVInvoiceItemXref> dvInvoiceItems = dvInvoice.items;
                JSONObject body = new JSONObject();
                JSONObject header = new JSONObject();
                JSONObject detail = new JSONObject();
                JSONArray invoiceItems = new JSONArray();
                boolean error = false;

                try {
                        header.put("cDeliveryInvoiceId", dvInvoice.cDeliveryInvoiceId);
                        header.put("cInvoiceId", dvInvoice.cInvoiceId);
                        header.put("cDeliveryTruckId", dvInvoice.cDeliveryTruckId);
                        header.put("startDateTime", dvInvoice.startDateTime);
                        header.put("endDateTime", dvInvoice.endDateTime);
                        // Header keys don't mirror the field names: cDeliveryStatusId carries
                        // cProcessStatusId and deliveryStatus carries processStatus. Likewise
                        // cReasonCancelId and cReasonCancel carry deliveryStatusId and
                        // deliveryStatus.
                        header.put("cDeliveryStatusId", dvInvoice.cProcessStatusId);
                        header.put("deliveryStatus", dvInvoice.processStatus);
                        header.put("cReasonCancelId", dvInvoice.deliveryStatusId);
                        header.put("cReasonCancel", dvInvoice.deliveryStatus);
                        header.put("memo", dvInvoice.memo);
                        header.put("signedBy", dvInvoice.signedBy);
                        header.put("signature", dvInvoice.signature);

                        for (int i = 0, dvInvoiceItemsSize = dvInvoiceItems.size(); i < dvInvoiceItemsSize; i++) {

                                DVInvoiceItemXref invoiceItemXref = dvInvoiceItems.get(i);

                                JSONObject invoiceItem = new JSONObject();
                                // Item rows use the invoice's cInvoiceId under the
                                // cDeliveryInvoiceId key, not the header's cDeliveryInvoiceId.
                                invoiceItem.put("cDeliveryInvoiceId", dvInvoice.cInvoiceId);
                                invoiceItem.put("cDeliveryItemStatusId", invoiceItemXref.cItemStatusId);
                                invoiceItem.put("cDeliveryItemStatus", invoiceItemXref.itemStatus);
                                invoiceItem.put("cInvoiceItemXrefId", invoiceItemXref.cInvoiceItemXrefId);
                                invoiceItem.put("cItemId", invoiceItemXref.cItemId);
                                invoiceItem.put("quantity", invoiceItemXref.quantity);
                                invoiceItem.put("newQuantity", invoiceItemXref.quantityDelivered);
                                invoiceItem.put("unitPrice", invoiceItemXref.unitPrice);
                                invoiceItem.put("listPrice", invoiceItemXref.listPrice);
                                invoiceItem.put("memo", invoiceItemXref.note);
                                invoiceItem.put("qtyNotDelivered", invoiceItemXref.getQtyNotDelivered());

                                // A short delivery adds a second row before the item's own row.
                                // That extra row carries the difference reason as its status and
                                // the undelivered quantity as its quantity.
                                if (invoiceItemXref.getQtyNotDelivered() > 0) {
                                        JSONObject notDeliveredItem = new JSONObject();
                                        notDeliveredItem.put("cDeliveryInvoiceId", dvInvoice.cInvoiceId);
                                        notDeliveredItem.put("cDeliveryItemStatusId", invoiceItemXref.itemDeliveryDiffReasonId);
                                        notDeliveredItem.put("cDeliveryItemStatus", invoiceItemXref.itemDeliveryDiffReason);
                                        notDeliveredItem.put("cInvoiceItemXrefId", invoiceItemXref.cInvoiceItemXrefId);
                                        notDeliveredItem.put("cItemId", invoiceItemXref.cItemId);
                                        notDeliveredItem.put("quantity", invoiceItemXref.getQtyNotDelivered());
                                        notDeliveredItem.put("unitPrice", invoiceItemXref.unitPrice);
                                        notDeliveredItem.put("listPrice", invoiceItemXref.listPrice);
                                        notDeliveredItem.put("memo", invoiceItemXref.note);
                                        notDeliveredItem.put("itemDeliveryDiffReasonNote", invoiceItemXref.itemDeliveryDiffReasonNote);
                                        invoiceItems.put(notDeliveredItem);
                                }

                                // Every item contributes its own row, so a partly delivered item
                                // sends two rows and a fully delivered one sends one.
                                invoiceItems.put(invoiceItem);
                        }

                        detail.put("cDeliveryInvoiceItem", invoiceItems);

                        body.put("token", AppMgr.token);
                        body.put("source", "app_delivery_invoice_sync");
                        body.put("header", header);
                        body.put("detail", detail);
                } catch (Exception ex) {
                        ex.printStackTrace();
                        error = true;
                }

                dvRequest.body = body;

                if (!error) {
                        dvRequest.callback = (data, statusCode, statusMessage, extra) -> {
                                if (statusCode == 200) {
                                        try {
                                                System.out.println(data);

                                                // A 200 reply must be a JSON object. When "Table" or
                                                // "Table1" is missing, nothing is written and
                                                // description and isErrorResponse are left as they
                                                // were.
                                                JSONObject jsonObject = new JSONObject(data);
                                                if (jsonObject.has("Table") && jsonObject.has("Table1")) {

                                                        JSONArray jsonArray = jsonObject.getJSONArray("Table");
                                                        JSONArray jsonArray1 = jsonObject.getJSONArray("Table1");

                                                        // Only the first Table row is used; it carries the
                                                        // server's header ids and statuses.
                                                        if (jsonArray.length() > 0) {
                                                                JSONObject invoiceJson = jsonArray.getJSONObject(0);

                                                                int cDeliveryInvoiceId = invoiceJson.getInt("cDeliveryInvoiceId");
                                                                int cDeliveryStatusId = invoiceJson.getInt("cDeliveryStatusId");
                                                                int cInvoiceId = invoiceJson.getInt("cInvoiceId");
                                                                int cProcessStatusId = invoiceJson.getInt("cProcessStatusId");

                                                                dvInvoice.cDeliveryInvoiceId = cDeliveryInvoiceId;
                                                                dvInvoice.cProcessStatusId = cProcessStatusId;
                                                                dvInvoice.deliveryStatusId = cDeliveryStatusId;
                                                                dvInvoice.cInvoiceId = cInvoiceId;
                                                                // Clearing syncFlag here is persisted with the
                                                                // header below.
                                                                dvInvoice.syncFlag = 0;

                                                                // Server process status 7 or 13 sets the local
                                                                // process status to 4; other values leave
                                                                // localProcessStatusId unchanged.
                                                                if (dvInvoice.cProcessStatusId == 7 || dvInvoice.cProcessStatusId == 13) {
                                                                        dvInvoice.localProcessStatusId = 4;
                                                                }

                                                                AppMgr.MainDBHelper.insertOrReplaceHeader(dvInvoice);
                                                        }

                                                        // Each Table1 row is matched back to a local item,
                                                        // and all items are saved once after the loop.
                                                        if (jsonArray1.length() > 0) {

                                                                for (int i1 = 0, jsonArray1Size = jsonArray1.length(); i1 < jsonArray1Size; i1++) {

                                                                        JSONObject itemJson = jsonArray1.getJSONObject(i1);

                                                                        int cDeliveryInvoiceItemId = itemJson.getInt("cDeliveryInvoiceItemId");
                                                                        int cInvoiceItemXrefId = itemJson.getInt("cInvoiceItemXrefId");
                                                                        int cItemId = itemJson.getInt("cItemId");
                                                                        int cInvoiceId = itemJson.getInt("cInvoiceId");
                                                                        // The server echoes the local cross-reference id as
                                                                        // cImpInvoiceItemXrefId; updateInvoiceItem uses it
                                                                        // to find the local item.
                                                                        int cImpInvoiceItemXrefId = itemJson.getInt("cImpInvoiceItemXrefId");

                                                                        updateInvoiceItem(dvInvoice.items, cDeliveryInvoiceItemId, cInvoiceItemXrefId, cItemId, cInvoiceId, cImpInvoiceItemXrefId);
                                                                }

                                                                AppMgr.MainDBHelper.updateInvoiceItems(dvInvoice.items);
                                                        }

                                                        dvRequest.description = getString(R.string.done);
                                                        dvRequest.isErrorResponse = false;
                                                }
                                        } catch (Exception ex) {

                                                dvRequest.isErrorResponse = true;
                                                dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                                dvRequest.descriptionExtra = getMessageError(data);

                                                ex.printStackTrace();
                                        }
                                } else {
                                        dvRequest.isErrorResponse = true;
                                        dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                        dvRequest.descriptionExtra = getMessageError(data);
                                }

                                runnableSync.nextRequest();
                        };
                }

                return dvRequest;

        }

        /**
         * Copies server ids onto each local item whose cItemId matches and whose local
         * cInvoiceItemXrefId equals the echoed cImpInvoiceItemXrefId. A row with no match changes
         * nothing, and several matches are all updated.
         */
        private void updateInvoiceItem(ArrayList<DVInvoiceItemXref> listItems,
                                       int cDeliveryInvoiceItemId,
                                       int cInvoiceItemXrefIdServer,
                                       int cItemId,
                                       int cInvoiceIdServer,
                                       int cImpInvoiceItemXrefId) {
                for (DVInvoiceItemXref dvInvoiceItemXref : listItems) {
                        if (dvInvoiceItemXref.cItemId == cItemId &&
                                dvInvoiceItemXref.cInvoiceItemXrefId == cImpInvoiceItemXrefId) {
                                dvInvoiceItemXref.cInvoiceItemXrefIdServer = cInvoiceItemXrefIdServer;
                                dvInvoiceItemXref.cDeliveryInvoiceItemId = cDeliveryInvoiceItemId;
                                dvInvoiceItemXref.cInvoiceIdServer = cInvoiceIdServer;
                        }
                }
        }

        /**
         * All pending logs are batched into a single request; no logs means the History section
         * has no requests and is skipped.
         */
        private ArrayList<DVRequest> syncHistory() {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();
                final ArrayList<DVLog> logsToSync = AppMgr.MainDBHelper.getLogsToSync();

                if (logsToSync.size() > 0) {
                        DVRequest request = buildRequestHistoryLogsData(logsToSync);
                        dvRequests.add(request);
                }

                return dvRequests;
        }

        /**
         * Sends every pending GPS and status log in one request. On success all of them are marked
         * synced together.
         */
        private DVRequest buildRequestHistoryLogsData(ArrayList<DVLog> logsToSync) {
                DVRequest dvRequest = new DVRequest();
                dvRequest.name = "GPS DATA";

                JSONObject body = new JSONObject();
                JSONObject header = new JSONObject();
                JSONObject detail = new JSONObject();
                JSONArray historyDetails = new JSONArray();

                boolean error = false;

                try {
                        for (int i = 0, dvLogsSize = logsToSync.size(); i < dvLogsSize; i++) {
                                DVLog positionLog = logsToSync.get(i);
                                JSONObject positionDetail = new JSONObject();
                                positionDetail.put("cDeliveryHistoryId", positionLog.cLogId);
                                positionDetail.put("cAccountId", positionLog.cAccountId);
                                positionDetail.put("Description", positionLog.statusType);
                                positionDetail.put("idxReference", positionLog.idxReference);
                                positionDetail.put("cDeliveryHistoryTypeId", positionLog.cLogTypeId);
                                positionDetail.put("cDeliveryTruckId", positionLog.cDeliveryTruckId);
                                positionDetail.put("cDeliveryHistoryTime", positionLog.cLogTime);
                                positionDetail.put("Latitude", positionLog.latitude);
                                positionDetail.put("Longitude", positionLog.longitude);
                                // Fixed values for every row: no import id and an empty invoice id
                                // list.
                                positionDetail.put("cImpDeliveryHistoryId", 0);
                                positionDetail.put("InvoiceIds", "");

                                historyDetails.put(positionDetail);
                        }

                        detail.put("cDeliveryHistoryXref", historyDetails);

                        body.put("token", AppMgr.token);
                        body.put("source", "app_delivery_history_sync");
                        // The header is sent as an empty object.
                        body.put("header", header);
                        body.put("detail", detail);
                } catch (Exception ex) {
                        ex.printStackTrace();
                        error = true;
                }

                dvRequest.body = body;

                if (!error) {
                        dvRequest.callback = (data, statusCode, statusMessage, extra) -> {
                                if (statusCode == 200) {
                                        try {
                                                System.out.println(data);
                                                // The flag is cleared on the same objects that were
                                                // sent, then written back in one call, so logs that
                                                // arrived after the request was built are not
                                                // touched.
                                                for (DVLog log : logsToSync) {
                                                        log.syncFlag = 0;
                                                }

                                                AppMgr.MainDBHelper.updateSyncFlagLog(logsToSync);

                                                dvRequest.isErrorResponse = false;
                                                dvRequest.description = getString(R.string.done);

                                        } catch (Exception ex) {
                                                ex.printStackTrace();
                                        }
                                } else {
                                        dvRequest.isErrorResponse = true;
                                        dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                        dvRequest.descriptionExtra = getMessageError(data);
                                }

                                runnableSync.nextRequest();
                        };
                }

                return dvRequest;
        }

        /**
         * Sends one request listing every invoice still to deliver. It has no request if that list
         * is empty; the display name is replaced with the given name.
         */
        private ArrayList<DVRequest> syncDeliveryStart(String status, String name) {
                ArrayList<DVRequest> dvRequests = new ArrayList<>();
                final ArrayList<DVTask> dvInvoices = AppMgr.MainDBHelper.getInvoicesToDeliver();

                if (dvInvoices.size() > 0) {
                        final DVRequest request = buildRequestDeliveryStartData(status, dvInvoices);
                        request.name = name;
                        dvRequests.add(request);
                }

                return dvRequests;
        }

        /**
         * Builds the route event for the given status. For "Route Finished" it adds the
         * truck-return items from the shared view model; other statuses send an empty truckReturn
         * array.
         */
        private DVRequest buildRequestDeliveryStartData(String status, ArrayList<DVTask> dvInvoices) {
                DVRequest dvRequest = new DVRequest();

                JSONObject body = new JSONObject();
                JSONObject header = new JSONObject();
                JSONObject detail = new JSONObject();
                JSONArray invoicesJSON = new JSONArray();

                boolean error = false;

                try {
                        for (int i = 0, dvInvoicesSize = dvInvoices.size(); i < dvInvoicesSize; i++) {
                                DVTask dvInvoice = dvInvoices.get(i);
                                JSONObject jObject = new JSONObject();
                                jObject.put("cAccountId", dvInvoice.cAccountId);
                                jObject.put("cDeliveryTruckId", dvInvoice.cDeliveryTruckId);
                                jObject.put("cInvoiceId", dvInvoice.cInvoiceId);
                                invoicesJSON.put(jObject);
                        }

                        JSONArray returnItems = new JSONArray();
                        // Objects.equals keeps the comparison valid even if status were null.
                        if (Objects.equals(status, "Route Finished")) {
                                for (DVInvoiceItemXref item : sharedDeliverViewModel.getItemsTruckReturnList()) {
                                        JSONObject t = new JSONObject();

                                        t.put("cInvoiceId", item.cInvoiceId);
                                        t.put("cInvoiceItemXrefId", item.cInvoiceItemXrefId);
                                        t.put("cItemId", item.cItemId);
                                        t.put("ItemCode", item.itemCode);
                                        t.put("ItemName", item.itemName);
                                        t.put("quantity", item.quantity);
                                        t.put("cDeliveryItemStatusId", item.cItemStatusId);
                                        t.put("DeliveryItemStatus", item.itemStatus);
                                        t.put("cTruckId", item.cTruckId);

                                        returnItems.put(t);
                                }
                        }

                        header.put("status", status);

                        detail.put("cDeliveryStart", invoicesJSON);
                        detail.put("truckReturn", returnItems);

                        body.put("token", AppMgr.token);
                        body.put("source", "app_delivery_start_sync");
                        body.put("header", header);
                        body.put("detail", detail);
                } catch (Exception ex) {
                        ex.printStackTrace();
                        error = true;
                }


                dvRequest.body = body;
                if (!error) {
                        // The reply body is not parsed; any 200 marks the event as done.
                        dvRequest.callback = (data, statusCode, statusMessage, extra) -> {
                                if (statusCode == 200) {
                                        try {
                                                System.out.println(data);

                                                dvRequest.isErrorResponse = false;
                                                dvRequest.description = getString(R.string.done);
                                        } catch (Exception ex) {
                                                ex.printStackTrace();
                                        }
                                } else {
                                        dvRequest.isErrorResponse = true;
                                        dvRequest.description = getMessageStatusCode(statusCode, statusMessage);
                                        dvRequest.descriptionExtra = getMessageError(data);
                                }

                                runnableSync.nextRequest();
                        };
                }

                return dvRequest;
        }

        /**
         * Reads the server's "Message" field from an error reply. Returns an empty string when the
         * body is not a JSON object or has no such field.
         */
        private String getMessageError(String data) {
                String msg = "";
                try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("Message")) {
                                msg = jsonObject.getString("Message");
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
                return msg;
        }

        /**
         * 500, 401 and 0 map to localized messages (server error, token error, offline). Any other
         * code is shown raw: 404 with "Not Found" becomes "Error 404: Not Found".
         */
        private String getMessageStatusCode(int statusCode, String statusMessage) {
                String msg;
                switch (statusCode) {
                        case 500:
                                msg = getString(R.string.error_server);
                                break;
                        case 401:
                                msg = getString(R.string.error_token);
                                break;
                        case 0:
                                msg = getString(R.string.error_offLine);
                                break;
                        default:
                                msg = String.format(Locale.getDefault(), "Error %d: %s", statusCode, statusMessage);
                }
                return msg;
        }

        /**
         * Removes this fragment and publishes SYNC_RESULT with SYNC_FULL_SUCCESSFUL set when
         * qtyRequestFailed is 0. The counter is only filled in finishSyncProcess, so the result
         * reflects the last finished run.
         */
        private void actionBack() {
                final FragmentManager fragmentManager = getParentFragmentManager();
                final Bundle result = new Bundle();
                result.putBoolean("SYNC_FULL_SUCCESSFUL", qtyRequestFailed == 0);
                // commit() schedules the removal asynchronously. The result on the next line is
                // delivered to a listener registered on the parent FragmentManager, independent of
                // this fragment.
                fragmentManager.beginTransaction().remove(this).commit();
                fragmentManager.setFragmentResult("SYNC_RESULT", result);
        }

        /**
         * Sequencer over the section list. Calls chain start → callback → nextRequest → start, or
         * nextSection → startSection, until the last section ends in finishSyncProcess.
         */
        public class KRunnable extends Thread implements Common {
                ArrayList<DVSection> sections;
                /**
                 * Section currently running; its requests list holds what start() sends.
                 */
                DVSection section;
                int currentSection = 0;
                int currentRequest = 0;
                /**
                 * Incremented once per send.
                 */
                int qtyRequestSend = 0;

                public KRunnable(ArrayList<DVSection> sections) {
                        this.sections = sections;
                        // An empty list finishes at once. Otherwise the first section is set up
                        // and its first request sent from inside this constructor.
                        if (sections.size() > 0) {
                                startSection(currentSection);
                        } else {
                                finishSyncProcess();
                        }

                        // Refreshes the list so the first section with requests appears expanded.
                        updateRequestSyncList(sectionsShow.size() - 1);
                }

                @Override
                public void start() {
                        qtyRequestSend++;
                        final DVRequest request = section.requests.get(currentRequest);

                        // In compact mode the request name is the only progress feedback.
                        if (!isFullScreen) {
                                updateSyncLoading(request.name);
                        }

                        // Image uploads go through a dedicated AppMgr call; every other section
                        // uses the general sync post.
                        if ("Files".equals(section.name)) {
                                AppMgr.performSyncImagePost(request.callback, request.body);
                        } else {
                                AppMgr.performSyncPost(request.callback, request.body);
                        }
                }

                /**
                 * Called from each callback once its reply is handled. It advances within the
                 * section, or to the next section when the last request is done.
                 */
                public void nextRequest() {
                        updateRequestSyncList(sectionsShow.size() - 1);
                        // Pre-increment: after request 2 of 3 completes, currentRequest becomes 3,
                        // which equals the size, so the next section starts.
                        if (++currentRequest < section.requests.size()) {
                                start();
                        } else {
                                nextSection();
                        }
                }

                private void nextSection() {
                        // Stops after the last index; finishSyncProcess runs exactly once, from
                        // here or from the constructor.
                        if (currentSection < sections.size() - 1) {
                                currentSection++;
                                currentRequest = 0;
                                startSection(currentSection);
                        } else {
                                finishSyncProcess();
                        }
                }

                private void startSection(int currentSection) {
                        section = setupSection(currentSection);
                        // Sections with no requests are skipped by recursing into nextSection; the
                        // recursion depth grows with the number of consecutive empty sections.
                        if (section.requests.size() > 0) {
                                start();
                                updateRequestSyncList(sectionsShow.size() - 1);
                        } else {
                                nextSection();
                        }
                }

                /**
                 * Builds the section's requests at the moment it starts, so data written by
                 * earlier sections' callbacks is already in the database when it is queried. Only
                 * non-empty sections become visible groups.
                 */
                private DVSection setupSection(int currentSection) {
                        final DVSection section = sections.get(currentSection);
                        final ArrayList<DVRequest> currentRequests = getRequests(section.name);
                        if (currentRequests.size() > 0) {
                                // The same list object is stored as the section's requests and as
                                // its adapter children, so status changes written by callbacks
                                // appear on the next refresh.
                                section.requests.addAll(currentRequests);
                                sectionsShow.add(section);
                                listRequests.put(section, currentRequests);
                        }

                        return section;
                }
        }
}
