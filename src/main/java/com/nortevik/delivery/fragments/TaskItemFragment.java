/*
 * Shows one invoice's delivery lines and lets a driver check them in a summary list, edit
 * delivered quantity, price, notes, reasons and photos in a detail panel, add extra products and
 * attach credit lines to an item. onCreateView reads configuration flags and the invoice once,
 * groups the invoice lines into items that carry their own credit lines, and wires the buttons,
 * the search box and two barcode sources, all of which lead into searchUPC. Most edits change the
 * shared task and item objects in memory and then write them back through AppMgr.MainDBHelper. The
 * screen closes through finishTransaction, which releases both scanners before popping the
 * navigation stack.
 */
package com.nortevik.delivery.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Math.abs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.SummaryTaskItemAdapter;
import com.nortevik.delivery.adapters.TaskItemAdapter;
import com.nortevik.delivery.adapters.TaskItemCreditAdapter;
import com.nortevik.delivery.databinding.FragmentItemBinding;
import com.nortevik.delivery.databinding.ItemDifferenceNoteBinding;
import com.nortevik.delivery.databinding.ItemOptionBinding;
import com.nortevik.delivery.databinding.ModalBackDialogBinding;
import com.nortevik.delivery.databinding.ModalDifferenceNoteSummaryBinding;
import com.nortevik.delivery.databinding.ModalNoteBinding;
import com.nortevik.delivery.databinding.ModalOptionsBinding;
import com.nortevik.delivery.fragments.utils.CameraScannerFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVDeliveryItemStatus;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.services.barcode.barcode2ds.Barcode2D;
import com.nortevik.delivery.services.barcode.barcode2ds.IBarcodeResult;
import com.nortevik.delivery.services.barcode.barcodeBroadcast.BarcodeBroadcast;
import com.nortevik.delivery.services.barcode.barcodeBroadcast.BarcodeResult;
import com.nortevik.delivery.utils.FormatConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements both scanner callback interfaces so the same fragment receives results from barcode2D
 * and from the broadcast receiver; openScan passes this fragment as the callback to each.
 */
public class TaskItemFragment extends Fragment implements IBarcodeResult, BarcodeResult {

    /**
     * Created once in onCreateView and kept for the fragment's lifetime, so when the view is
     * rebuilt after returning from another screen the setup block is skipped and the same root
     * view is returned.
     */
    public FragmentItemBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    /**
     * One adapter instance serves both the main item list and the add-product list; setMode(0) and
     * setMode(1) select what it shows.
     */
    public TaskItemAdapter taskItemAdapter;
    TaskItemCreditAdapter taskItemCreditAdapter;
    SummaryTaskItemAdapter summaryTaskItemAdapter;
    LinearLayoutManager linearLayoutManager, linearLayoutManagerSummary, linearLayoutManagerAddProduct;
    /**
     * Starts as an empty placeholder and is replaced by the database copy in onCreateView before
     * setupItems attaches the item list to it.
     */
    DVTask task = new DVTask();
    /**
     * The line whose detail panel is open; set by showDetailItem and read by updateListCredits and
     * hideDetail.
     */
    public DVInvoiceItemXref itemCurrent;

    int colorWhite, colorRed, colorBlue, colorLightGrey40, colorBackgroundDashboard;
    String path, nameTransaction;
    Barcode2D barcode2D;
    BarcodeBroadcast barcodeBroadcast;
    /**
     * Loaded once and used as the option list for both the credit-type dialog and the
     * difference-reason dialog.
     */
    ArrayList<DVDeliveryItemStatus> itemStatusList = new ArrayList<>();

    CameraScannerFragment cameraScannerFragment;
    KeypadFragment keypadFragment;
    /**
     * Kept as a field so takePhoto's result listener can show this dialog again after the photo
     * screen closes.
     */
    Dialog dialogDifferenceNoteSummary;

    /**
     * Loaded lazily the first time the add-product list opens; while it is empty, the next open
     * queries the database again.
     */
    ArrayList<DVInvoiceItemXref> itemsForAdding = new ArrayList<>();

    int invoiceId = 0;
    public int cContactId = 0;
    public int warehouseId = 0;
    /**
     * When true, submitted search text and hardware scans are treated as UPC lookups instead of
     * plain list filters.
     */
    boolean isScanActive = true;
    /**
     * True while the modify list is shown; searchUPC uses it to choose between the editable list
     * and the summary list.
     */
    boolean modeEdit = false;
    boolean isOnlyRead = false;
    /**
     * These flags keep the defaults below when the matching configuration row is missing;
     * orderUpdatePrices is the only one that defaults to true.
     */
    boolean upcAutoAddOne = false;
    boolean creditsEnabled = false;
    boolean checkMinPrice = false;
    boolean hideMinPrice = false;
    boolean orderUpdatePrices = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // invoiceId stays 0 when no arguments were passed or the key is absent.
        Bundle bundle = getArguments();
        if(bundle!=null){
            invoiceId = bundle.getInt("invoiceId", 0);
        }

        // Registered in onCreate with this fragment as lifecycle owner, so the callback is only
        // active while the fragment is at least started and is removed when it is destroyed.
        setupBack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (binding == null) {
            binding = FragmentItemBinding.inflate(inflater, container, false);

            DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
            // Integer.parseInt throws NumberFormatException if the stored value is not a whole
            // number.
            if (config != null) cContactId = Integer.parseInt(config.value);

            config = AppMgr.MainDBHelper.getSpecificConfig("WarehouseId");
            if (config != null) warehouseId = Integer.parseInt(config.value);

            config = AppMgr.MainDBHelper.getSpecificConfig("DELIVER_AutoAddOne");
            // A flag becomes true only when the stored text is exactly "true"; "True" or "1" leave
            // it false.
            if (config != null) upcAutoAddOne = config.value.equals("true");

            config = AppMgr.MainDBHelper.getSpecificConfig("CheckMinPrice");
            if (config != null) checkMinPrice = config.value.equals("true");

            config = AppMgr.MainDBHelper.getSpecificConfig("HideMinPrice");
            if (config != null) hideMinPrice = config.value.equals("true");

            config = AppMgr.MainDBHelper.getSpecificConfig("CreditMemoEnabled");
            if (config != null) creditsEnabled = config.value.equals("true");

            config = AppMgr.MainDBHelper.getSpecificConfig("OrderUpdatePrices");
            if (config != null) orderUpdatePrices = config.value.equals("true");

            colorWhite = ResourcesCompat.getColor(getResources(), R.color.white, null);
            colorRed = ResourcesCompat.getColor(getResources(), R.color.mainRedNortevik, null);
            colorBlue = ResourcesCompat.getColor(getResources(), R.color.mainBlueNortevik, null);
            colorLightGrey40 = ResourcesCompat.getColor(getResources(), R.color.mainLightGreyNortevik40, null);
            colorBackgroundDashboard = ResourcesCompat.getColor(getResources(), R.color.backgroundDashboard, null);
            // App-private files directory; passed to the photo screen as the storage location and
            // used by removeFile to delete a credit's photo files.
            path = requireActivity().getFilesDir().getPath();

            // Starts with an empty list; renderSummaryItems fills it from the task a few lines
            // below.
            summaryTaskItemAdapter = new SummaryTaskItemAdapter(new ArrayList<>(), this);
            linearLayoutManagerSummary = new LinearLayoutManager(requireContext());
            binding.recyclerViewItemsSummary.setLayoutManager(linearLayoutManagerSummary);
            binding.recyclerViewItemsSummary.setAdapter(summaryTaskItemAdapter);
            binding.recyclerViewItemsSummary.setItemAnimator(null);

            taskItemAdapter = new TaskItemAdapter(new ArrayList<>(), this);
            linearLayoutManager = new LinearLayoutManager(requireContext());
            linearLayoutManagerAddProduct = new LinearLayoutManager(requireContext());
            binding.recyclerViewItems.setLayoutManager(linearLayoutManager);
            binding.recyclerViewItems.setAdapter(taskItemAdapter);
            binding.recyclerViewItems.setItemAnimator(null);

            // The add-product list reuses the same adapter as the main list but gets its own
            // layout manager, because a layout manager can belong to only one RecyclerView.
            binding.recyclerViewItemsForAdding.setLayoutManager(linearLayoutManagerAddProduct);
            binding.recyclerViewItemsForAdding.setAdapter(taskItemAdapter);
            binding.recyclerViewItemsForAdding.setItemAnimator(null);

            // Must run before setTaskCurrent and setTimer, which both use sharedDeliverViewModel.
            configViewModel();
            // Loading the task before setupItems matters: setupItems assigns task.items, and doing
            // it earlier would attach the items to the placeholder object.
            task = AppMgr.MainDBHelper.getInvoiceByInvoiceId(invoiceId);

            itemStatusList = AppMgr.MainDBHelper.getDeliveryItemStatus();

            sharedDeliverViewModel.setTaskCurrent(task);
            // When the invoice has no items, setupItems switches to the modify layout through
            // actionModify before the summary is rendered.
            setupItems(invoiceId);

            // Used later in the delete confirmation text, for example "Delete <transaction
            // name>?".
            nameTransaction = AppMgr.getNameTransaction(task.cInvoiceTypeId, requireContext());
            binding.title.setText(String.format(Locale.getDefault(), "#%s", task.cInvoiceNumber));

            // Order of the next three calls: start the timer, fill the summary list, then
            // recompute and show the total and item count (which also saves the header).
            setTimer();
            renderSummaryItems();
            updateSummaryHeader();

            // Invoices in process status 7 or 13 open read-only: Modify is hidden, the weight sum
            // lets the remaining bottom buttons fill the row, and back leaves without the
            // save/cancel dialog. The cancel flow in this class sets status 13.
            if(task.cProcessStatusId == 7 || task.cProcessStatusId == 13) {
                isOnlyRead =true;
                binding.btnModify.setVisibility(View.GONE);
                binding.optionsBottom.setWeightSum(1);
            }

            binding.search.setOnQueryTextListener(getSearchConfiguration());

            // The indicator and the icon both open the add-product list.
            binding.ivIndicatorAddProduct.setOnClickListener(v-> actionAddProduct());
            binding.ivAddProduct.setOnClickListener(v-> actionAddProduct());
            binding.btnDoneAddProduct.setOnClickListener(v-> actionDoneAddProduct());
            binding.btnModify.setOnClickListener(v -> actionModify());
            binding.btnSummary.setOnClickListener(v -> actionSummary());
            // Next and Done both check for unexplained shortages before check-out instead of
            // navigating directly.
            binding.btnNext.setOnClickListener(v -> checkItemsMissingCredit());

            // Routes through the activity's back dispatcher so the on-screen back option runs the
            // same callback as the system back button.
            binding.backOption.setOnClickListener(v -> actionBack());
            binding.ivBarcode.setOnClickListener(v -> setChangeStateScan());
            // The scan-mode toggle keeps its click listener but is hidden.
            binding.ivBarcode.setVisibility(View.GONE);
            binding.btnDone.setOnClickListener(v -> checkItemsMissingCredit());
            binding.closeImageNameFull.setOnClickListener(v -> binding.viewImageNameFull.setVisibility(View.GONE));

            binding.btnItem.setOnClickListener(v -> actionBtnItem());
            binding.btnCredit.setOnClickListener(v -> actionBtnCredits());

            barcodeBroadcast = new BarcodeBroadcast();
            barcode2D = new Barcode2D();
            
            // Both scanners are registered here and released only in finishTransaction;
            // actionIvBarcode then applies the tint for the starting scan mode.
            openScan(requireContext(), this, this);
            actionIvBarcode(isScanActive);
        }

        return binding.getRoot();
    }

    /**
     * Reuses a single CameraScannerFragment, showing it again when it is already added and
     * otherwise adding it to the baseActivity container. The listener for "CAMERA_SCAN" is set
     * again on each call and replaces the previous one: a result with close set toggles scan mode,
     * any other result looks up the barcode.
     */
    private void showCamera() {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (cameraScannerFragment == null) {
            cameraScannerFragment = new CameraScannerFragment();
        }
        if (cameraScannerFragment.isAdded()) {
            fragmentTransaction.show(cameraScannerFragment);
        } else {
            fragmentTransaction.add(binding.baseActivity.getId(), cameraScannerFragment, "CAMERA_SCAN");
        }
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();

        getChildFragmentManager().setFragmentResultListener("CAMERA_SCAN", this, (requestKey, result) -> {
            String barcode = result.getString("barcode", null);
            boolean isClose = result.getBoolean("close", false);

            if (!isClose) {
                searchUPC(barcode);
            } else {
                setChangeStateScan();
            }
        });
    }

    //ACTION ON BACK
    private void setupBack() {
        // Back closes the innermost layer first: an open detail panel, then the add-product list,
        // and only then the screen itself.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                if (binding.detailProductLayout.getVisibility() == View.VISIBLE) {
                    // Refreshes the list row of the item that was being edited, so its new
                    // quantity shows once the panel is hidden.
                    updateItemCurrent();
                    hideDetail();
                } else if (binding.contentLayoutAddProduct.getVisibility() == View.VISIBLE) {
                    hideLayoutAddProduct();
                } else {
                    // Read-only invoices leave directly; otherwise the total is saved first and
                    // the user chooses between saving for later, cancelling or deleting.
                    if (isOnlyRead) {
                        finishTransaction();
                    } else {
                        recalculateTotal();
                        renderMessageBack();
                    }
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recalculates the total because products added in this list may already have quantities.
     */
    private void actionDoneAddProduct() {
        recalculateTotal();
        hideLayoutAddProduct();
    }

    private void actionAddProduct() {
        // The loaded products are appended to the adapter's backing list itemsBK; this happens
        // only once while itemsForAdding is empty, so the same products are not appended twice.
        if (itemsForAdding.size() == 0) {
            itemsForAdding = AppMgr.MainDBHelper.getItemsForAdding(warehouseId, invoiceId);
            taskItemAdapter.itemsBK.addAll(itemsForAdding);
        }
        taskItemAdapter.setMode(1);
        binding.contentLayoutAddProduct.setVisibility(VISIBLE);
        binding.contentLayout.setVisibility(GONE);
        binding.ivAddProduct.setVisibility(View.GONE);
    }

    private void hideLayoutAddProduct() {
        taskItemAdapter.setMode(0);
        binding.contentLayoutAddProduct.setVisibility(GONE);
        binding.contentLayout.setVisibility(VISIBLE);
        binding.ivAddProduct.setVisibility(View.VISIBLE);
    }

    /**
     * Called from outside this class with 0 for the main list and 1 for the add-product list; any
     * other value does nothing.
     */
    public void scrollTopList(int typeAdapter) {
        switch (typeAdapter) {
            case 0:
                binding.recyclerViewItems.scrollToPosition(0);
                break;
            case 1:
                binding.recyclerViewItemsForAdding.scrollToPosition(0);
                break;
        }
    }

    /*------------------------------------------------------ ACTION BUTTON TAB ------------------------------------------------------*/

    private void actionBtnCredits() {
        // Switching to the credits tab hides the item pager navigation, then builds or refreshes
        // the credit list of itemCurrent.
        binding.itemTab.setVisibility(GONE);
        binding.itemCredit.setVisibility(VISIBLE);
        binding.layoutNavigation.setVisibility(GONE);

        setButtonTab(binding.btnItem, false);
        setButtonTab(binding.btnCredit, true);

        updateListCredits();
    }

    private void updateListCredits() {
        // A new credit adapter is built only when none exists or the existing one belongs to
        // another item, compared by reference; otherwise the current one is just refreshed.
        // itemCurrent must be set before this runs.
        if (taskItemCreditAdapter == null || taskItemCreditAdapter.mainCurrentItem != itemCurrent) {
            taskItemCreditAdapter = new TaskItemCreditAdapter(itemCurrent.credits, itemCurrent, this);

            binding.recyclerViewItemsCredit.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.recyclerViewItemsCredit.setAdapter(taskItemCreditAdapter);
            binding.recyclerViewItemsCredit.setItemAnimator(null);
        } else {
            taskItemCreditAdapter.notifyDataSetChanged();
        }
    }

    private void actionBtnItem() {
        binding.itemTab.setVisibility(VISIBLE);
        binding.itemCredit.setVisibility(GONE);
        binding.layoutNavigation.setVisibility(VISIBLE);

        setButtonTab(binding.btnItem, true);
        setButtonTab(binding.btnCredit, false);
    }

    /*---------------------------------------------------- END ACTION BUTTON TAB -----------------------------------------------------*/

    private void setupItems(int invoiceId) {

        // Lines with header id 0 are items; every other line is a credit and goes into the credits
        // list of the item whose line id equals its header id. Example: a credit with header 10 is
        // added to item 10. A credit whose header matches no item is not placed anywhere in
        // task.items.
        ArrayList<DVInvoiceItemXref> allItems = AppMgr.MainDBHelper.getInvoiceItemsXrefWithInvoiceId(invoiceId, true);
        // Files are matched before the split, so credit lines receive their photos too.
        setupFilesTemp(invoiceId, allItems);

        ArrayList<DVInvoiceItemXref> items = new ArrayList<>();
        ArrayList<DVInvoiceItemXref> credits = new ArrayList<>();

        for(DVInvoiceItemXref item : allItems) {
            if(item.cInvoiceItemXrefIdHeader == 0) {
                items.add(item);
            }else {
                credits.add(item);
            }
        }

        for(DVInvoiceItemXref item : items) {
            for (DVInvoiceItemXref credit : credits) {
                if(item.cInvoiceItemXrefId == credit.cInvoiceItemXrefIdHeader) {
                    item.credits.add(credit);
                }
            }
        }

        task.items = items;

        // An invoice with no items opens straight into modify mode so products can be added.
        if (task.countItems == 0) {
            actionModify();
        }
    }

    private void setChangeStateScan() {
        // Flips the mode and updates the icon tint and search filter to match.
        isScanActive = !isScanActive;
        actionIvBarcode(isScanActive);
    }

    private void setupFilesTemp(int invoiceId, ArrayList<DVInvoiceItemXref> items) {
        // Fetches every file reference of this invoice, passing 1 as the transaction type, which
        // takePhoto also passes. Each line gets a fresh list holding the files whose itemId equals
        // its line id, so earlier lists are replaced, not extended.
        ArrayList<Struct_FileTemp> fileTemps = AppMgr.MainDBHelper.getFilesReferenceForTrxId(invoiceId, 1, false);
        for (DVInvoiceItemXref itemItem : items) {
            itemItem.fileTemps = new ArrayList<>();
            for (Struct_FileTemp item : fileTemps) {
                if (item.itemId == itemItem.cInvoiceItemXrefId) {
                    itemItem.fileTemps.add(item);
                }
            }
        }
    }

    /**
     * Back dialog for an editable invoice. Approve is hidden, leaving dismiss, save for later and
     * cancel; the cancel button reads Delete and deletes when the invoice id is zero or negative,
     * and otherwise opens the cancel screen.
     */
    public void renderMessageBack() {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);

        ModalBackDialogBinding modalBackDialogBinding = ModalBackDialogBinding.inflate(getLayoutInflater(), null, false);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(modalBackDialogBinding.getRoot());
        dialog.setCanceledOnTouchOutside(false);

        boolean deleteView = task.cInvoiceId <= 0;

        modalBackDialogBinding.approve.setVisibility(View.GONE);
        modalBackDialogBinding.cancel.setText(getString(deleteView ? R.string.delete : R.string.cancel));

        modalBackDialogBinding.dismiss.setOnClickListener(v -> {
            dialog.cancel();
            dialog.dismiss();
        });

        modalBackDialogBinding.saveForLater.setOnClickListener(v -> {
            saveForLater();
            dialog.cancel();
            dialog.dismiss();
        });

        // The back dialog closes right after the delete dialog or cancel screen is opened.
        modalBackDialogBinding.cancel.setOnClickListener(v -> {

            if (deleteView) {
                renderDialogAlertDelete(task);
            } else {
                renderDialogAlertCancel(task);
            }

            dialog.cancel();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The dialog returned by AppMgr.renderDialogYesNo must contain a btnYes view, found here by
     * id. Yes deletes the header and the item rows for the invoice id, then leaves the screen.
     */
    private void renderDialogAlertDelete(DVTask task) {

        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(),
                getString(R.string.delete),
                String.format(Locale.getDefault(), "%s %s?", getString(R.string.delete), nameTransaction),
                "DANGER");

        MaterialButton btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(v -> {
            AppMgr.MainDBHelper.deleteInvoiceData(task.cInvoiceId);
            AppMgr.MainDBHelper.deleteInvoiceItem(task.cInvoiceId);
            finishTransaction();
            dialog.cancel();
        });

        dialog.show();
    }

    private void saveForLater() {
        // Sets local status 2 and syncFlag 1, writes the header and leaves; item rows are not
        // written here.
        task.localProcessStatusId = 2;
        task.syncFlag = 1;

        saveTask(task);

        finishTransaction();
    }

    private void saveTask(DVTask task) {
        // Insert-or-replace, so the same call serves new and existing headers.
        AppMgr.MainDBHelper.insertOrReplaceHeader(task);
    }

    private void finishTransaction() {
        // Scanners are closed before leaving so neither keeps delivering scans to this fragment
        // after it leaves.
        closeScan(requireContext());
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.popBackStack();
    }

    /**
     * Pre-fills the cancel screen with the current reason id, reason text and memo, then waits on
     * the parent fragment manager for "CANCEL_RESULT". When it arrives, AppMgr.saveLog is called
     * with code 9, and its callback copies the returned reason and note (keeping current values
     * for missing keys), sets status 13 with "Not Delivered", local status 3 and syncFlag 1, saves
     * and leaves.
     */
    public void renderDialogAlertCancel(DVTask task) {

        Bundle bundle = new Bundle();
        bundle.putInt("cancelReasonId", task.deliveryStatusId);
        bundle.putString("cancelReason", task.deliveryStatus);
        bundle.putString("cancelNote", task.memo);
        bundle.putString("cancelType", "CANCEL_TYPE_INVOICE");

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskItemFragment_to_cancelFragment, bundle);

        getParentFragmentManager().setFragmentResultListener("CANCEL_RESULT", this, (requestKey, result) ->
                AppMgr.saveLog(task.cInvoiceId,
                        9,
                        null,
                        task.cAccountId,
                        requireContext(),
                        () -> {
                            task.memo = result.getString("cancelNote", task.memo);
                            task.deliveryStatus = result.getString("cancelReason", task.deliveryStatus);
                            task.deliveryStatusId = result.getInt("cancelReasonId", task.deliveryStatusId);

                            task.cProcessStatusId = 13;
                            task.processStatus = "Not Delivered";

                            task.syncFlag = 1;
                            task.localProcessStatusId = 3;

                            saveTask(task);
                            finishTransaction();
                        }));
    }

    private void updateSummaryHeader() {
        recalculateTotal();

        // recalculateTotal runs first so the displayed total is the value just computed and saved.
        binding.tvTotalSummary.setText(FormatConvert.formatQtyMoney(task.totalAmount));
        binding.tvNumberItemsSummary.setText(String.format(Locale.getDefault(),
                "# Items: %d",
                task.countItems));
    }

    private void recalculateTotal() {
        // Writes the header on every call, so back, finishing the add-product list, check-out and
        // price changes all persist the current total.
        task.totalAmount = task.getTotal();
        saveTask(task);
    }

    /**
     * Lists every delivery item status and highlights the one equal to the item's cItemStatusId.
     * Tapping an option stores its id and text on the item and dismisses. The dismiss listener
     * runs however the dialog closes, including the outer area, so the caller's save and redraw
     * run even without a change.
     */
    private void renderTypeCredits(DVInvoiceItemXref item, DialogInterface.OnDismissListener listenerOnDismiss) {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // This local binding hides the fragment's binding field inside this method and refers to
        // the options dialog.
        ModalOptionsBinding binding = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);
        binding.lblTitle.setText(getString(R.string.typeCredits));

        binding.options.removeAllViews();
        for (DVDeliveryItemStatus itemItem : itemStatusList) {

            ItemOptionBinding itemReasonBinding = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            itemReasonBinding.option.setText(itemItem.DeliveryStatus);
            itemReasonBinding.option.setTag(itemItem.cDeliveryItemStatusId);

            if (item != null && item.cItemStatusId == itemItem.cDeliveryItemStatusId) {
                itemReasonBinding.option.setBackgroundColor(colorBackgroundDashboard);
            } else {
                itemReasonBinding.option.setBackgroundColor(colorWhite);
            }

            itemReasonBinding.option.setOnClickListener(v -> {
                if (item != null) {
                    item.cItemStatusId = itemItem.cDeliveryItemStatusId;
                    item.itemStatus = itemItem.DeliveryStatus;
                    dialog.dismiss();
                }
            });

            binding.options.addView(itemReasonBinding.getRoot());
        }

        binding.optionsView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(listenerOnDismiss);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    private void setButtonTab(MaterialButton btn, boolean state) {
        btn.setBackgroundColor(state ? colorBlue : colorWhite);
        btn.setTextColor(state ? colorWhite : colorBlue);
    }

    /**
     * Central renderer of the detail panel. Every edit in the panel calls it again to redraw, and
     * each call rebinds all listeners to the given item, so handlers from the previously shown
     * item are replaced. It sets itemCurrent and resets the panel to the item tab.
     */
    public void showDetailItem(DVInvoiceItemXref itemX2) {
        itemCurrent = itemX2;
        binding.detailProductLayout.setVisibility(VISIBLE);

        actionBtnItem();

        binding.tvItemName.setText(itemX2.itemName);
        binding.upcCode.setText(itemX2.upcCode);
        binding.UMDetailValue.setText(itemX2.unitTypeCode);
        binding.PackSizeValue.setText(FormatConvert.formatQty(itemX2.packSize));
        binding.price.setText(FormatConvert.formatQtyMoney(itemX2.listPrice));
        boolean hasImage = false;

        //price
        if (itemX2.listPrice == itemX2.unitPrice) {
            binding.price.setTextColor(colorBlue);
            binding.indicatorUpdatePrice.setVisibility(View.GONE);
        } else {
            binding.price.setTextColor(colorRed);
            binding.indicatorUpdatePrice.setVisibility(View.VISIBLE);
        }

        binding.defaultCreditTypeLabel.setText(getString(R.string.creditTypeLabel));
        binding.optionTypeCredit.setText(itemX2.itemStatus);
        binding.defaultNoteLabel.setText(getString(R.string.noteLabel));
        binding.optionNote.setText(itemX2.note);

        binding.tvToDelivery.setText(String.format(Locale.getDefault(), "Qty: %s", FormatConvert.formatQty(itemX2.quantity)));
        binding.tvQty.setText(FormatConvert.formatQty(itemX2.quantityDelivered));
        binding.totalItem.setText(FormatConvert.formatQtyMoney(itemX2.getSubTotal()));
        // Shows the photo count against a limit of 2, the same maximum that takePhoto passes to
        // the photo screen.
        binding.btnAddPhoto.setText(String.format(Locale.getDefault(), "%d/2",itemX2.fileTemps.size()));

        binding.btnAddPhoto.setOnClickListener(v -> {
            takePhoto(itemX2, true);
        });

        binding.btnAddCredit.setOnClickListener(v -> {
            addCredit(itemX2);
        });

        binding.tvQty.setOnClickListener(v -> {
            showKeypadItem(itemX2);
        });

        binding.addBtn.setOnClickListener(v -> {
            actionChangeQuantity(itemX2, "add", 0);
        });

        binding.lessBtn.setOnClickListener(v -> {
            actionChangeQuantity(itemX2, "less", 0);
        });

        binding.priceLayout.setOnClickListener(v -> {
            // Price can be edited only when OrderUpdatePrices is enabled; otherwise tapping the
            // price does nothing.
            if (orderUpdatePrices) {
                showKeypadChangePrice(itemX2);
            }
        });

        binding.ivAddProduct.setVisibility(View.GONE);

        // Loads the catalog image only for names ending in jpg, jpeg or png (case-insensitive)
        // whose file exists in AppMgr.catalogPath; only then does tapping the image open it full
        // screen.
        if (itemX2.imageName != null && !itemX2.imageName.isEmpty()) {
            String fileItem = itemX2.imageName;
            boolean isImage = fileItem.toLowerCase().endsWith("jpg")
                    || fileItem.toLowerCase().endsWith("jpeg")
                    || fileItem.toLowerCase().endsWith("png");
            if (isImage) {
                File file = new File(AppMgr.catalogPath, fileItem);
                if (file.exists()) {
                    Glide
                            .with(this)
                            .load(Uri.fromFile(file))
                            .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.no_pic_available, null))
                            .into(binding.itemImage);

                    hasImage = true;

                    binding.itemImage.setOnClickListener(v -> {
                        showImageFullScreen(itemX2.imageName);
                    });
                }
            }

        }

        // Clears the click listener and image left by the previously shown item, since the same
        // views are reused for every item.
        if (!hasImage) {
            binding.itemImage.setOnClickListener(null);
            binding.itemImage.setImageResource(R.drawable.no_pic_available);
        }

        AppMgr.setAppearanceQuantity(itemX2, binding.addBtn, binding.lessBtn, binding.tvQty, getResources());

        // Draws the UPC as a CODE_128 barcode bitmap of 600 by 200 pixels. If encoding throws, the
        // exception is printed and the barcode view keeps its previous visibility and bitmap.
        if (itemX2.upcCode != null && !itemX2.upcCode.isEmpty()) {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(itemX2.upcCode, BarcodeFormat.CODE_128, 600, 200);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                binding.barcodeItemImage.setVisibility(VISIBLE);
                binding.barcodeItemImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            binding.barcodeItemImage.setVisibility(GONE);
            binding.barcodeItemImage.setImageBitmap(null);
        }

        binding.optionNote.setOnClickListener(v -> {
            // With a shortage (getQtyNotDelivered above 0) the note dialog edits the difference
            // note, otherwise the general note; on dismiss the item is saved and the panel
            // redrawn.
            boolean isDiffReason = itemX2.getQtyNotDelivered() > 0;
            showNote(itemX2, isDiffReason, dialog -> {
                saveDetailItem(itemX2);
                showDetailItem(itemX2);
            });
        });

        // The same field picks the difference reason when there is a shortage and the credit type
        // otherwise.
        binding.optionTypeCredit.setOnClickListener(v -> {

            if (itemX2.getQtyNotDelivered() > 0) {
                renderReasonDifferences(itemX2, dialog -> {
                    saveDetailItem(itemX2);
                    showDetailItem(itemX2);
                });
            } else {
                renderTypeCredits(itemX2, dialog -> {
                    saveDetailItem(itemX2);
                    showDetailItem(itemX2);
                });
            }
        });

        // Lines of type 4 are paged through the credit adapter: add credit, quantity info, the
        // ordered quantity and the item/credit tabs are hidden, and the arrows step through the
        // parent's credits. taskItemCreditAdapter must already exist at this point.
        if (itemX2.type == 4) {
            binding.detailCredit.setVisibility(View.VISIBLE);
            binding.btnAddCredit.setVisibility(View.GONE);
            binding.tvToDelivery.setVisibility(View.GONE);
            binding.itemDetailTab.setVisibility(GONE);
            binding.layoutQtyInfo.setVisibility(View.GONE);

            binding.nextItem.setBackgroundTintList(ResourcesCompat.getColorStateList(getResources(),
                    taskItemCreditAdapter.current < taskItemCreditAdapter.getItemCount() - 1 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik,
                    null));

            binding.previoItem.setBackgroundTintList(ResourcesCompat.getColorStateList(getResources(),
                    taskItemCreditAdapter.current > 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik,
                    null));

            binding.nextItem.setOnClickListener(v -> {
                actionItemCreditPaginate(true);
            });

            binding.previoItem.setOnClickListener(v -> {
                actionItemCreditPaginate(false);
            });
        } else {

            // The reason and note section shows for invoices of type 4 or when part of the
            // quantity was not delivered.
            if (task.cInvoiceTypeId == 4 || itemX2.getQtyNotDelivered() > 0) {
                binding.detailCredit.setVisibility(VISIBLE);
            } else {
                binding.detailCredit.setVisibility(GONE);
            }

            // On a shortage the two option fields are relabelled and refilled with the difference
            // reason and difference note, replacing the credit type and note set earlier in this
            // method.
            if (itemX2.getQtyNotDelivered() > 0) {
                binding.defaultCreditTypeLabel.setText(getString(R.string.diffReasonLabel));
                binding.optionTypeCredit.setText(itemX2.itemDeliveryDiffReason);
                binding.defaultNoteLabel.setText(getString(R.string.differenceNote));
                binding.optionNote.setText(itemX2.itemDeliveryDiffReasonNote);
            }

            // Credits can be added and the credits tab appears only when credit memos are enabled
            // and the ordered quantity is not zero.
            if (creditsEnabled && itemX2.quantity != 0) {
                binding.btnAddCredit.setVisibility(View.VISIBLE);
                binding.itemDetailTab.setVisibility(View.VISIBLE);
                updateListCredits();
            } else {
                binding.btnAddCredit.setVisibility(View.GONE);
                binding.itemDetailTab.setVisibility(View.GONE);
            }

            if (itemX2.getQtyNotDelivered() > 0) {
                binding.tvNotDeliveredValue.setText(FormatConvert.formatQty(itemX2.getQtyNotDelivered()));
                binding.layoutQtyInfo.setVisibility(VISIBLE);
            } else {
                binding.layoutQtyInfo.setVisibility(View.GONE);
            }

            binding.tvToDelivery.setVisibility(View.VISIBLE);
            binding.nextItem.setOnClickListener(v -> {
                //nextItem
                actionItemPaginate(true);
            });

            binding.previoItem.setOnClickListener(v -> {
                //previousItem
                actionItemPaginate(false);
            });

            // Next is blue while items remain after the current position and grey on the last one;
            // previous is grey at position 0.
            binding.nextItem.setBackgroundTintList(ResourcesCompat.getColorStateList(getResources(),
                    taskItemAdapter.current < taskItemAdapter.getItemCount() - 1 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik,
                    null));

            binding.previoItem.setBackgroundTintList(ResourcesCompat.getColorStateList(getResources(),
                    taskItemAdapter.current != 0 ? R.color.mainBlueNortevik : R.color.mainLightGreyNortevik,
                    null));
        }
    }

    private void showImageFullScreen(String imageName) {
        // Clears the previous picture first, so a missing or non-image file leaves the overlay
        // empty instead of showing the last image; the overlay is shown in every case.
        binding.imageNameFull.setImageBitmap(null);
        if (imageName != null && !imageName.isEmpty()) {
            boolean isImage = imageName.toLowerCase().endsWith("jpg")
                    || imageName.toLowerCase().endsWith("jpeg")
                    || imageName.toLowerCase().endsWith("png");

            if (isImage) {
                File file = new File(AppMgr.catalogPath, imageName);
                if (file.exists()) {

                    Glide
                            .with(this)
                            .load(Uri.fromFile(file))
                            .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.no_pic_available, null))
                            .into(binding.imageNameFull);

                }
            }
        }

        binding.viewImageNameFull.setVisibility(VISIBLE);
    }

    /**
     * Edits either the difference note or the general note and places the cursor at the end of the
     * text. Save writes the text back and dismisses; close or tapping outside dismisses without
     * writing. The dismiss listener runs in all three cases.
     */
    public void showNote(DVInvoiceItemXref xref, boolean isDiffReason, DialogInterface.OnDismissListener onDismissListener) {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        ModalNoteBinding noteBinding = ModalNoteBinding.inflate(getLayoutInflater(), null, false);

        String note;
        if (isDiffReason) {
            note = xref.itemDeliveryDiffReasonNote;
        } else {
            note = xref.note;
        }
        noteBinding.edtNote.setText(note);
        if (note != null) noteBinding.edtNote.setSelection(note.length());

        noteBinding.closeView.setOnClickListener(v -> dialog.dismiss());
        noteBinding.save.setOnClickListener(v -> {
            String noteItem = Objects.requireNonNull(noteBinding.edtNote.getText()).toString();

            if (isDiffReason) {
                xref.itemDeliveryDiffReasonNote = noteItem;
            } else {
                xref.note = noteItem;
            }

            dialog.dismiss();
        });

        noteBinding.noteView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(onDismissListener);
        dialog.setContentView(noteBinding.getRoot());
        dialog.show();
    }

    private void addCredit(DVInvoiceItemXref itemX2) {
        // The new credit is added to the item's credit list and written to both tables, then the
        // credit adapter's position is moved to its last index before the credit's detail is
        // shown.
        DVInvoiceItemXref credit = itemX2.getCopyCredit();
        itemX2.credits.add(credit);
        saveItem(credit);
        saveDetailItem(credit);

        if (taskItemCreditAdapter != null) taskItemCreditAdapter.current = taskItemCreditAdapter.getItemCount() - 1;
        showDetailItem(credit);
    }

    public void saveItem(DVInvoiceItemXref item) {
        AppMgr.MainDBHelper.insertOrReplaceInvoiceItemXref(item);
    }

    /**
     * A line not yet attached to the invoice (cInvoiceId 0) gets the task's id and its line row is
     * saved only once its delivered quantity is above 0; an added product left at 0 stays
     * unattached. The detail row is written in every case.
     */
    public void saveDetailItem(DVInvoiceItemXref item) {
        if (item.cInvoiceId == 0) {
            if (item.quantityDelivered > 0) {
                item.cInvoiceId = task.cInvoiceId;
                saveItem(item);
            }
        }

        AppMgr.MainDBHelper.insertOrReplaceDetailTransaction(item);
    }

    /**
     * source is "add", "less" or "keyboard"; qty is used by the keyboard path. Type 4 lines go
     * through the credit adapter, all others through the item adapter.
     */
    private void actionChangeQuantity(DVInvoiceItemXref itemX2, String source, double qty) {
        if (itemX2.type == 4) {
            taskItemCreditAdapter.setValueQtyPicked(itemX2, source, qty);
        } else {
            taskItemAdapter.setValueQtyPicked(itemX2, source, qty);
        }
    }

    private void updateItemCurrent() {
        taskItemAdapter.notifyItemChanged(taskItemAdapter.current);
    }

    /**
     * Example with 5 items: at position 2, next shows position 3; at position 4, next greys the
     * button and closes the panel. Previous at position 0 computes -1, which the range check
     * rejects, so nothing happens.
     */
    public void actionItemPaginate(boolean isNext) {
        updateItemCurrent();
        int newPosition = -1;
        if (isNext) {
            if (taskItemAdapter.current >= taskItemAdapter.getItemCount() - 1) {
                AppMgr.disableView(binding.nextItem);
                hideDetail();
            } else {
                newPosition = taskItemAdapter.current + 1;
            }
        } else {
            newPosition = taskItemAdapter.current - 1;
        }

        if (newPosition >= 0 && newPosition < taskItemAdapter.getItemCount()) {
            taskItemAdapter.current = newPosition;
            showDetailItem(taskItemAdapter.items.get(newPosition));
        }
    }

    /**
     * Same paging as actionItemPaginate but over the current item's credits and without refreshing
     * a main-list row first.
     */
    public void actionItemCreditPaginate(boolean isNext) {
        int newPosition = -1;
        if (isNext) {
            if (taskItemCreditAdapter.current >= taskItemCreditAdapter.getItemCount() - 1) {
                AppMgr.disableView(binding.nextItem);
                hideDetail();
            } else {
                newPosition = taskItemCreditAdapter.current + 1;
            }
        } else {
            newPosition = taskItemCreditAdapter.current - 1;
        }

        if (newPosition >= 0 && newPosition < taskItemCreditAdapter.getItemCount()) {
            taskItemCreditAdapter.current = newPosition;
            showDetailItem(taskItemCreditAdapter.items.get(newPosition));
        }
    }

    private void renderModifyItems() {
        modeEdit = true;

        // The adapter's backing list is set to task.items itself, so edits through the adapter
        // change the task's items directly.
        taskItemAdapter.itemsBK = task.items;
        taskItemAdapter.setMode(0);
    }

    private void renderSummaryItems() {
        modeEdit = false;
        // Leaving modify mode means later scans mark summary items as checked instead of changing
        // quantities.
        summaryTaskItemAdapter.items = task.getAllItemsActive();
        summaryTaskItemAdapter.notifyDataSetChanged();
    }

    private void actionSummary() {
        renderSummaryItems();
        updateSummaryHeader();
        binding.contentSummaryLayout.setVisibility(VISIBLE);
        binding.contentModifyLayout.setVisibility(GONE);
        binding.ivAddProduct.setVisibility(View.GONE);
    }

    private void configViewModel() {
        // Scoped to the activity, so the same view model instance is shared with other screens of
        // that activity.
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }

    private void setTimer() {
        // Setting the base to now minus the stored time makes the chronometer continue from it; a
        // stored 90000 ms starts at 1:30 and counts up. Zero or less hides the timer.
        long timeStopCurrent = sharedDeliverViewModel.getTimeStopCurrent();
        if (timeStopCurrent > 0) {
            binding.tvTime.setVisibility(View.VISIBLE);
            binding.tvTime.setBase(SystemClock.elapsedRealtime() - timeStopCurrent);
            binding.tvTime.start();
        } else {
            binding.tvTime.setVisibility(View.GONE);
        }
    }

    private void actionModify() {
        renderModifyItems();
        binding.contentSummaryLayout.setVisibility(GONE);
        binding.contentModifyLayout.setVisibility(View.VISIBLE);
        binding.ivAddProduct.setVisibility(View.VISIBLE);
    }

    private void checkItemsMissingCredit() {

        // Nothing happens when the invoice has no items. A line counts as pending when it is
        // attached to the invoice, has a shortage and has no reason id; the first one found opens
        // the shortage dialog, otherwise check-out starts.
        if (task.countItems > 0) {

            boolean pending = false;

            for (DVInvoiceItemXref xref : task.items) {
                if (xref.cInvoiceId != 0) {
                    if (xref.itemDeliveryDiffReasonId == 0 && xref.getQtyNotDelivered() > 0) {
                        pending = true;
                        break;
                    }
                }
            }

            if (pending) {
                showDifferenceNoteSummary(task.items);
            } else {
                startCheckOut();
            }
        }
    }

    private void startCheckOut() {
        // Saves the total, opens check-out with the invoice id and closes this screen when
        // check-out posts "CHECK_OUT_RESULT".
        recalculateTotal();
        Bundle bundle = new Bundle();
        bundle.putInt("invoiceId", task.cInvoiceId);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskItemFragment_to_checkOutFragment, bundle);
        getParentFragmentManager().setFragmentResultListener("CHECK_OUT_RESULT", this, (requestKey, result) -> {
            finishTransaction();
        });
    }

    /**
     * Opens a new photo screen for one line, with a limit of 2 photos and transaction type 1. On
     * its result the line's file list is replaced by the screen's list; the detail panel is
     * redrawn, or, when called from the shortage dialog, that dialog is shown again only if the
     * photo screen reported close.
     */
    public void takePhoto(DVInvoiceItemXref item, boolean showDetail) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        TakePhotoFragment takePhotoFragment = new TakePhotoFragment();

        takePhotoFragment.setData(
                item.fileTemps,
                2,
                task.cInvoiceId,
                1,
                item.cInvoiceItemXrefId,
                item.cItemId,
                task.cAccountId,
                path,
                true);

        fragmentTransaction.add(binding.baseActivity.getId(), takePhotoFragment, "TAKE_PHOTO");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        fragmentTransaction.commit();

        getChildFragmentManager().setFragmentResultListener("take_photo", this, (requestKey, data) -> {
            boolean isClose = data.getBoolean("close", false);

            item.fileTemps = takePhotoFragment.fileTemps;

            if (showDetail) {
                showDetailItem(item);
            } else {
                if (dialogDifferenceNoteSummary != null && isClose) dialogDifferenceNoteSummary.show();
            }
        });
    }

    public void showKeypadItem(DVInvoiceItemXref item) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (keypadFragment == null) {
            keypadFragment = new KeypadFragment();
        }

        // The keypad receives the delivered quantity as an absolute value, so a negative delivered
        // quantity starts as its positive amount.
        keypadFragment.setData(abs(item.quantityDelivered), item.quantity, item.packSize, item.itemCode, item.itemName);
        keypadFragment.setParameters(KeypadFragment.Mode.QUANTITY, false, false, null);

        // A single keypad instance is reused: added the first time, then rebuilt with the new data
        // and shown again.
        if (!keypadFragment.isAdded()) {
            fragmentTransaction.add(binding.baseActivity.getId(), keypadFragment, "KEYPAD");
        } else {
            keypadFragment.setupKeypad();
            fragmentTransaction.show(keypadFragment);
        }
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();

        // Registering the "KEYPAD" listener again replaces the previous one, so only the most
        // recently opened item receives the result; a missing quantity is read as 0.
        fragmentManager.setFragmentResultListener("KEYPAD", this, (requestKey, result) -> {
            double qty = result.getDouble("quantity", 0.00);
            actionChangeQuantity(item, "keyboard", qty);
        });
    }

    public void showKeypadChangePrice(DVInvoiceItemXref item) {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (keypadFragment == null) {
            keypadFragment = new KeypadFragment();
        }

        keypadFragment.setData(abs(item.quantityDelivered), item.quantity, item.packSize, item.itemCode, item.itemName);
        // The same keypad opens in money mode with the price label.
        keypadFragment.setParameters(KeypadFragment.Mode.MONEY, true, false, getString(R.string.priceLabel));

        if (!keypadFragment.isAdded()) {
            fragmentTransaction.add(binding.baseActivity.getId(), keypadFragment, "KEYPAD");
        } else {
            keypadFragment.setupKeypad();
            fragmentTransaction.show(keypadFragment);
        }
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();

        fragmentManager.setFragmentResultListener("KEYPAD", this, (requestKey, result) -> {
            double qty = result.getDouble("money", 0.00);
            // Rounds the entered price to 2 decimals, half up; for example 4.5678 becomes 4.57.
            qty = new BigDecimal(qty).setScale(2, RoundingMode.HALF_UP).doubleValue();

            //check min price
            if (checkMinPrice) {
                // With CheckMinPrice on, a price below the item's minimum shows a warning and
                // returns, leaving the price unchanged.
                if (qty < item.minPrice) {
                    AppMgr.renderDialogAlertNortevik(requireContext(),
                            getString(R.string.app_name),
                            String.format(getString(R.string.checkMinPrice), FormatConvert.formatQtyMoney(item.minPrice)),
                            0,
                            "WARNING");

                    return;
                }
            }

            // Only listPrice changes, so the detail panel afterwards shows the price in red as
            // differing from unitPrice.
            item.listPrice = (qty);
            taskItemAdapter.notifyItemChanged(taskItemAdapter.current);

            recalculateTotal();
            saveDetailItem(item);
            showDetailItem(item);

        });
    }

    private void actionBack() {
        // Goes through the activity so the back callback registered in setupBack decides what
        // closes.
        requireActivity().onBackPressed();
    }

    private void hideDetail() {
        // Closing a credit line's detail returns to its parent item on the credits tab instead of
        // hiding the panel.
        if (itemCurrent.cInvoiceItemXrefIdHeader > 0) {
            showDetailItem(taskItemCreditAdapter.mainCurrentItem);
            actionBtnCredits();
        } else {
            if (binding.detailProductLayout.getVisibility() == VISIBLE) {
                binding.detailProductLayout.setVisibility(View.GONE);
            }
            binding.ivAddProduct.setVisibility(View.VISIBLE);
        }
    }

    private SearchView.OnQueryTextListener getSearchConfiguration() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                if (taskItemAdapter != null) {
                    if (isScanActive) {
                        searchUPC(text);
                    } else {
                        taskItemAdapter.getFilter().filter(text);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (taskItemAdapter != null) {
                    taskItemAdapter.getFilter().filter(text);
                }
                return false;
            }
        };
    }

    private void actionIvBarcode(boolean state) {

        // Red tint means scan mode is on, blue means off; turning it off also clears any list
        // filter.
        if (state) {
            binding.ivBarcode.setIconTint(ColorStateList.valueOf(colorRed));
            binding.search.clearFocus();
        } else {
            binding.ivBarcode.setIconTint(ColorStateList.valueOf(colorBlue));
            binding.search.clearFocus();
            taskItemAdapter.getFilter().filter("");
        }
    }

    /**
     * Trims the text, then takes the first line whose main UPC equals it or whose upcCodes list
     * contains it. In modify mode the list scrolls to it and selects it, then either adds one unit
     * or opens its detail depending on DELIVER_AutoAddOne; in summary mode the line is marked
     * checked and saved. Empty text never matches, and a sound is played for success or failure.
     */
    private void searchUPC(String textSearch) {

        String textFind = textSearch.trim();
        boolean isSuccess = false;

        // The index i found here is also used to scroll the layout manager of the list it came
        // from.
        ArrayList<DVInvoiceItemXref> itemsToScan = modeEdit ? taskItemAdapter.items : summaryTaskItemAdapter.items;

        for (int i = 0; i < itemsToScan.size(); i++) {
            DVInvoiceItemXref item = itemsToScan.get(i);

            if (!textFind.isEmpty()) {

                if (textFind.equals(item.upcCode) || item.upcCodes.contains(textFind)) {
                    isSuccess = true;

                    if (modeEdit) {

                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        taskItemAdapter.current = i;
                        taskItemAdapter.notifyDataSetChanged();

                        if (upcAutoAddOne) {
                            actionChangeQuantity(item, "add", 0);
                        } else {
                            showDetailItem(item);
                        }
                    } else {
                        linearLayoutManagerSummary.scrollToPositionWithOffset(i, 0);
                        item.checked = true;
                        saveDetailItem(item);
                        summaryTaskItemAdapter.notifyDataSetChanged();
                    }

                    break;
                }
            }
        }

        //play sound
        AppMgr.CommAppMgr().PlaySoundS(isSuccess, requireActivity());
    }

    public void openScan(Context context, BarcodeResult barcodeResult, IBarcodeResult barcodeCallBack) {
        // Opens the barcode2D scanner and registers the broadcast receiver; closeScan undoes both.
        barcode2D.open(context, barcodeCallBack);
        barcodeBroadcast.registerReceiverZebraScanner(context, barcodeResult);
    }

    public void closeScan(Context context) {
        barcode2D.close(context);
        barcodeBroadcast.unregisterReceiverZebraScanner(context);
    }

    @Override
    public void getBarcodeBroadcast(String barcode) {
        // Hardware scans are ignored while scan mode is off, and while another screen (cancel or
        // check-out) is over this one.
        if (isScanActive && isResumed()) {
            searchUPC(barcode);
        }
    }

    @Override
    public void getBarcode(String s) {
        // Same gating as getBarcodeBroadcast, for results from barcode2D.
        if (isScanActive && isResumed()) {
            searchUPC(s);
        }
    }

    /**
     * Removes the credit from its parent, resets the credit adapter's position to -1 and refreshes
     * it, deletes the credit's row, file references and files, then shows the parent item on the
     * credits tab.
     */
    public void deleteItemCredit(DVInvoiceItemXref itemX2, DVInvoiceItemXref credit) {
        itemX2.credits.remove(credit);

        taskItemCreditAdapter.current = -1;
        taskItemCreditAdapter.notifyDataSetChanged();

        AppMgr.MainDBHelper.deleteInvoiceItemById(credit);
        deleteItemFilesReferences(credit);
        showDetailItem(taskItemCreditAdapter.mainCurrentItem);
        actionBtnCredits();
    }

    private void deleteItemFilesReferences(DVInvoiceItemXref itemX2) {
        // File references are deleted from the database first, then each file is removed by name
        // from the private files directory.
        AppMgr.MainDBHelper.deleteFileRefForItemId(itemX2.cInvoiceItemXrefId);

        for (Struct_FileTemp file : itemX2.fileTemps) {
            removeFile(file.cFileName);
        }
    }

    private void removeFile(String fileName) {
        File file = new File(path, fileName);

        if (file.exists()) {
            // Prints the name of the deleted file and whether the delete succeeded.
            System.out.printf(Locale.getDefault(), "DELETED FILE %s Result: %s%n", fileName, file.delete());
        } else {
            System.out.println("FILE DOEST EXISTS");
        }
    }

    /**
     * Builds one row per line with the same pending condition as checkItemsMissingCredit: attached
     * to the invoice, a shortage and no reason id. Each row shows the name, the shortage negated
     * (2 not delivered is passed as -2), a reason picker, a note button and a photo button.
     */
    private void showDifferenceNoteSummary(ArrayList<DVInvoiceItemXref> items) {

        dialogDifferenceNoteSummary = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialogDifferenceNoteSummary.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        ModalDifferenceNoteSummaryBinding dialogBinding = ModalDifferenceNoteSummaryBinding.inflate(getLayoutInflater(), null, false);

        for (DVInvoiceItemXref xref : items) {

            if (xref.cInvoiceId != 0) {
                if (xref.itemDeliveryDiffReasonId == 0 && xref.getQtyNotDelivered() > 0) {

                    ItemDifferenceNoteBinding itemDifferenceNoteBinding = ItemDifferenceNoteBinding.inflate(getLayoutInflater(), null, false);
                    itemDifferenceNoteBinding.itemName.setText(xref.itemName);
                    itemDifferenceNoteBinding.itemDiff.setText(FormatConvert.formatQty(xref.getQtyNotDelivered()*-1));

                    // A shortage with no reason gets reason id 6, "Return", saved as soon as this
                    // dialog is built, so the upload carries the reason shown.
                    if (xref.itemDeliveryDiffReason == null || xref.itemDeliveryDiffReason.isEmpty()) {
                        xref.itemDeliveryDiffReasonId = 6;
                        xref.itemDeliveryDiffReason = "Return";
                        saveDetailItem(xref);
                    }
                    itemDifferenceNoteBinding.optionTypeCredit.setText(xref.itemDeliveryDiffReason);
                    // A reason change updates the row label and writes both the line row and the
                    // detail row.
                    itemDifferenceNoteBinding.optionTypeCredit.setOnClickListener(v -> {
                        renderReasonDifferences(xref, dialog -> {
                            itemDifferenceNoteBinding.optionTypeCredit.setText(xref.itemDeliveryDiffReason);
                            saveItem(xref);
                            saveDetailItem(xref);
                        });
                    });

                    itemDifferenceNoteBinding.ivAddDifferenceNote.setOnClickListener(v -> {
                        showNote(xref, true, (dialog) -> {
                            saveItem(xref);
                            saveDetailItem(xref);
                        });
                    });

                    // The dialog is hidden rather than dismissed so the photo result listener can
                    // show it again with its rows intact.
                    itemDifferenceNoteBinding.ivAddImage.setOnClickListener(v -> {
                        takePhoto(xref, false);
                        dialogDifferenceNoteSummary.hide();
                    });

                    dialogBinding.layoutItemDifference.addView(itemDifferenceNoteBinding.getRoot());
                }
            }
        }

        dialogBinding.closeView.setOnClickListener(v -> dialogDifferenceNoteSummary.dismiss());
        // Save goes to check-out without checking the rows again, and one second later refreshes
        // whichever list is active so changed reasons show when the user returns.
        dialogBinding.save.setOnClickListener(v -> {
            startCheckOut();
            dialogDifferenceNoteSummary.dismiss();

            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (modeEdit) {
                    if (taskItemAdapter != null) {
                        taskItemAdapter.notifyDataSetChanged();
                    }
                } else {
                    renderSummaryItems();
                }
            }, 1000);
        });

        dialogDifferenceNoteSummary.setContentView(dialogBinding.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), dialogBinding.modalNoteView);
        dialogDifferenceNoteSummary.show();
    }

    /**
     * Same option list as renderTypeCredits, but it highlights and stores the difference reason id
     * and text instead of the item status.
     */
    private void renderReasonDifferences(DVInvoiceItemXref item, DialogInterface.OnDismissListener listenerOnDismiss) {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        ModalOptionsBinding binding = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);
        binding.lblTitle.setText(getString(R.string.selectReason));

        binding.options.removeAllViews();
        for (DVDeliveryItemStatus itemItem : itemStatusList) {

            ItemOptionBinding itemReasonBinding = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            itemReasonBinding.option.setText(itemItem.DeliveryStatus);
            itemReasonBinding.option.setTag(itemItem.cDeliveryItemStatusId);

            if (item != null && item.itemDeliveryDiffReasonId == itemItem.cDeliveryItemStatusId) {
                itemReasonBinding.option.setBackgroundColor(colorBackgroundDashboard);
            } else {
                itemReasonBinding.option.setBackgroundColor(colorWhite);
            }

            itemReasonBinding.option.setOnClickListener(v -> {
                if (item != null) {
                    item.itemDeliveryDiffReasonId = itemItem.cDeliveryItemStatusId;
                    item.itemDeliveryDiffReason = itemItem.DeliveryStatus;
                    dialog.dismiss();
                }
            });

            binding.options.addView(itemReasonBinding.getRoot());
        }

        binding.optionsView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(listenerOnDismiss);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
