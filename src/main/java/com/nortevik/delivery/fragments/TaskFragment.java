/*
 * Shows the tasks for the current delivery stop (invoices, then payments, for the stop's account)
 * and routes each user action to the database or to another screen. onCreateView reads two config
 * values, gets the activity-scoped SharedDeliverViewModel, and only then reads the current stop,
 * starts the stop timer and fills the list, because those steps use the view model and the stop.
 * The adapter calls back into the public methods to create, open, delete, cancel, email or pay a
 * task. Every navigation goes through the activity's navHostFragment, mostly with argument
 * bundles.
 */
package com.nortevik.delivery.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.TaskAdapter;
import com.nortevik.delivery.databinding.FragmentTaskBinding;
import com.nortevik.delivery.databinding.ItemOptionBinding;
import com.nortevik.delivery.databinding.ModalOptionsBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class TaskFragment extends Fragment {
    /**
     * Parsed from the "cContactId" config value. It stays 0 when that config is absent.
     */
    public int cContactId;
    FragmentTaskBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    TaskAdapter taskAdapter;
    ArrayList<DVTask> tasks = new ArrayList<>();
    DVStop stopCurrent;
    //Set from the "CreditMemoEnabled" config value
    boolean creditMemoEnabled = true;

    public TaskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order below matters: configViewModel must run before getStopCurrent, and stopCurrent
     * must be set before setTimer, renderTasks and the title use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTaskBinding.inflate(inflater, null, false);
        int color = ResourcesCompat.getColor(getResources(), R.color.mainGrayDisabled, null);
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number,
        // so a bad config value stops the view from being created.
        DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
        if (config != null) {
            this.cContactId = Integer.parseInt(config.value);
        }

        config = AppMgr.MainDBHelper.getSpecificConfig("CreditMemoEnabled");
        // Only the exact string "true" enables the feature and any other value disables it. A
        // missing config keeps the default of true.
        if(config!=null) this.creditMemoEnabled = config.value.equals("true");
        configViewModel();
        stopCurrent = sharedDeliverViewModel.getStopCurrent();
        setTimer();
        renderTasks();

        String account = getString(R.string.account);

        // The localized account label is joined with "# %d", so an account id of 42 shows as that
        // label followed by "# 42".
        binding.tvTitle.setText(String.format(Locale.getDefault(), account.concat("# %d"), stopCurrent.cAccountId));
        binding.backOption.setOnClickListener(v -> actionBack());
        binding.newPayment.setOnClickListener(v -> startFragmentNewPayment());

        // The new invoice and new credit controls are only tinted with the disabled gray here, and
        // no click listeners are attached to them in this method.
        binding.ivNewInvoice.setColorFilter(color);
        binding.tvNewInvoice.setTextColor(color);
        binding.ivNewCredit.setColorFilter(color);
        binding.tvNewCredit.setTextColor(color);

        return binding.getRoot();
    }

    /**
     * Sets the chronometer base to now minus the time already spent at the stop, so it resumes
     * from that time instead of from zero. For example, 90000 ms starts the display at 01:30 and
     * counts up.
     */
    private void setTimer() {
        long time = sharedDeliverViewModel.getTimeStopCurrent();
        binding.tvTime.setBase(SystemClock.elapsedRealtime() - time);
        binding.tvTime.start();
    }


    /**
     * Scoped to the activity, so this fragment shares the current stop, route and timer with the
     * other fragments of the same activity.
     */
    private void configViewModel() {
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }

    /**
     * Replaces the tasks list with a fresh database read, invoices first and payments appended
     * after them, then builds a new adapter around it. Callers use this to reload after a change
     * is saved.
     */
    private void renderTasks() {

        tasks = AppMgr.MainDBHelper.getInvoicesByAccountId(stopCurrent.cAccountId);
        ArrayList<DVTask> paymentsTemp = AppMgr.MainDBHelper.getPaymentsByAccountId(stopCurrent.cAccountId, sharedDeliverViewModel.getRouteCurrent().cRouteId, requireContext());
        tasks.addAll(paymentsTemp);

        taskAdapter = new TaskAdapter(tasks, this);
        binding.recyclerViewTasks.setLayoutManager(new LinearLayoutManager(requireContext()));
        // With no item animator, the full-list notify after a delete redraws without animation.
        binding.recyclerViewTasks.setItemAnimator(null);
        binding.recyclerViewTasks.setAdapter(taskAdapter);
    }

    /**
     * Builds a local invoice of the given type from the current stop's company, contact, address,
     * truck and tax rates, saves it, and opens it for editing. The number shown is the absolute
     * value of the next id, so an id of -7 gives "7".
     */
    public void newTask(int cInvoiceTypeId){
        int id = AppMgr.MainDBHelper.getNextIdLdInvoice();
        DVTask newTask = new DVTask();
        newTask.cInvoiceId                  = id;
        newTask.cInvoiceNumber              = String.valueOf(Math.abs(id));
        newTask.refNumber                   = String.valueOf(Math.abs(id));
        newTask.cOrderId                    = 0;
        newTask.cInvoiceTypeId              = cInvoiceTypeId;
        newTask.cProcessStatusId            = 5;
        newTask.processStatus               = "Loaded";
        newTask.deliveryStatusId            = 0;
        newTask.deliveryStatus              = "";
        newTask.localProcessStatusId        = 2;
        newTask.accountName                 = stopCurrent.company;
        newTask.accountRepName              = stopCurrent.accountRep;
        newTask.age                         = 0;
        newTask.shipToAddress               = stopCurrent.addressLine;
        newTask.billToAddress               = stopCurrent.addressLine;
        newTask.cAccountId                  = stopCurrent.cAccountId;
        newTask.cAccountMisc1               = "";
        newTask.cContactId                  = String.valueOf(stopCurrent.cContactId);
        newTask.contactName                 = stopCurrent.contact;
        newTask.cDeliveryInvoiceId          = 0;
        newTask.cDeliveryTruckId            = stopCurrent.truckId;
        // Each timestamp is formatted from its own new Date(), so the three values can differ by a
        // few milliseconds.
        newTask.cInvoiceDate                = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        newTask.shipDate                    = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        newTask.insertDateTime              = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        newTask.totalPayment                = 0.0d;
        newTask.totalAmount                 = 0.0d;
        newTask.miscTxt                     = "";
        newTask.terms                       = "";
        newTask.customerPO                  = "";
        newTask.memo                        = "";
        newTask.syncFlag                    = 0;
        newTask.taxRate1                    = stopCurrent.taxRate1;
        newTask.taxRate2                    = stopCurrent.taxRate2;

        //insert in LdInvoices
        ArrayList<DVTask> item = new ArrayList<DVTask>(){{

            add(newTask);
        }};
        AppMgr.MainDBHelper.insertOrReplaceInvoices(item);

        //startFragment
        startFragmentItemActivity(newTask);
        
    }
    /**
     * The item screen receives only the invoice id under "invoiceId" and gets the rest of the data
     * from that id.
     */
    public void startFragmentItemActivity(DVTask task) {
        Bundle bundle = new Bundle();
        bundle.putInt("invoiceId", task.cInvoiceId);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskFragment_to_taskItemFragment, bundle);
    }

    public void startFragmentNewPayment() {
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskFragment_to_openInvoiceFragment);
    }

    /**
     * Builds the prompt from the "delete" string and the transaction name for the task's type. A
     * confirmed delete removes the invoice data and its items from the database and then from the
     * list the adapter shows.
     */
    public void renderDialogAlertDelete(DVTask task){
        String deleteDocument = String.format(Locale.getDefault(), "%s %s?",
                getString(R.string.delete),
                AppMgr.getNameTransaction(task.cInvoiceTypeId, requireContext())
        );

        final Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.delete), deleteDocument, "DANGER");
        MaterialButton btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener( view -> {
            AppMgr.MainDBHelper.deleteInvoiceData(task.cInvoiceId);
            AppMgr.MainDBHelper.deleteInvoiceItem(task.cInvoiceId);
            // This removes the task from the same list object the adapter was built on, which is
            // why notifyDataSetChanged shows the change without a reload.
            tasks.remove(task);
            taskAdapter.notifyDataSetChanged();
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Opens the cancel screen filled in with the task's current reason, reason id and memo. The
     * listener then applies whatever that screen returns under "CANCEL_RESULT".
     */
    public void renderDialogAlertCancel(DVTask task){
        Bundle bundle = new Bundle();
        bundle.putInt("cancelReasonId", task.deliveryStatusId);
        bundle.putString("cancelReason", task.deliveryStatus);
        bundle.putString("cancelNote", task.memo);
        bundle.putString("cancelType", "CANCEL_TYPE_INVOICE");
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskFragment_to_cancelFragment, bundle);

        // Registered with this fragment as lifecycle owner. Each value falls back to the task's
        // current value if the result bundle does not contain its key.
        getParentFragmentManager().setFragmentResultListener("CANCEL_RESULT", this, (requestKey, bundleme)->{
            String note = bundleme.getString("cancelNote", task.memo);
            String deliveryStatus = bundleme.getString("cancelReason", task.deliveryStatus);
            int deliveryStatusId = bundleme.getInt("cancelReasonId", task.deliveryStatusId);
            // A log entry is saved first, and the cancel runs in its callback, only when the task
            // does not yet have status 13, the status that cancelInvoice assigns. A task that
            // already has it is updated without another log entry.
            if(task.cProcessStatusId != 13 ) {
                AppMgr.saveLog(task.cInvoiceId, 9, null, task.cAccountId, requireContext(), ()->{
                   cancelInvoice(task,note,deliveryStatus, deliveryStatusId);
                });
            }else {
                cancelInvoice(task, note, deliveryStatus, deliveryStatusId);
            }
        });
    }
    /**
     * Changes the task in place, marks it for sync with syncFlag 1, saves the header, and then
     * reloads the whole list from the database instead of updating the adapter directly.
     */
    private void cancelInvoice(DVTask task, String note, String deliveryStatus, int deliveryStatusId){
        task.memo = note;
        task.deliveryStatus = deliveryStatus;
        task.deliveryStatusId = deliveryStatusId;
        task.cProcessStatusId = 13;
        task.processStatus = "Not Delivered";
        task.syncFlag = 1;
        task.localProcessStatusId = 3;
        AppMgr.MainDBHelper.insertOrReplaceHeader(task);
        renderTasks();
    }
    /**
     * Shows a bottom dialog with one row per export format. Each row passes its index to
     * generateTaskEmail.
     */
    public void renderSelectFormat(DVTask task) {
        final Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ModalOptionsBinding bindingModal = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);
        bindingModal.title.setVisibility(View.GONE);
        bindingModal.options.removeAllViews();

        // Icons and texts are parallel arrays indexed together, so index 0 is the HTML option and
        // index 1 is the XLS option. An option added to only one array breaks that pairing.
        int[] arrayOptionIcons = {
                R.drawable.icon_html,
                R.drawable.icon_xls
        };

        String[] arrayOptionsTexts = {
                "Web Page (.html)",
                "Excel (.xls)"
        };

        for (int i = 0; i < arrayOptionsTexts.length; i++) {
            String optionDescription = arrayOptionsTexts[i];
            int iconId = arrayOptionIcons[i];
            final int position = i;

            ItemOptionBinding bindingItem = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            bindingItem.option.setText(optionDescription);
            bindingItem.icon.setVisibility(View.VISIBLE);
            bindingItem.icon.setImageResource(iconId);

            bindingItem.optionLayout.setOnClickListener(v -> {
                generateTaskEmail(task, position);
                dialog.dismiss();
                dialog.cancel();
            });
            bindingModal.options.addView(bindingItem.getRoot());

        }
        // A tap on the area around the options closes the dialog without choosing anything.
        bindingModal.optionsView.setOnClickListener( view->{
            dialog.dismiss();
        });
        dialog.setContentView(bindingModal.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), bindingModal.modaloptions);
        dialog.show();
    }

    /**
     * Invoice types 1 and 4 use the invoice email. Type 1000 is first converted to a DVPayment and
     * uses the payment email. Any other type does nothing.
     */
    private void generateTaskEmail(DVTask task, int position){
        if (task.cInvoiceTypeId == 1 || task.cInvoiceTypeId == 4) {
            sharedDeliverViewModel.generateEmail(requireActivity(), position, task);
        } else if (task.cInvoiceTypeId == 1000) {
            DVPayment payment = new DVPayment();
            payment.castToPayment(task);
            sharedDeliverViewModel.generatePaymentEmail(requireActivity(), position, payment);
        }
    }

    /**
     * Starts a new payment for this single invoice. UPDATE_PAYMENT 0 and PAYMENT_SOURCE_ID 2
     * separate it from startViewPayment, which passes a payment id and source 1.
     */
    public void startNewPayment(DVTask task) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("INVOICES_TO_PAY", new int[] {task.cInvoiceId});
        bundle.putInt("ACCOUNT_ID", task.cAccountId);
        bundle.putInt("UPDATE_PAYMENT", 0);
        bundle.putInt("PAYMENT_SOURCE_ID", 2);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskFragment_to_paymentFragment, bundle);
    }

    private void actionBack() {
        requireActivity().onBackPressed();
    }

    /**
     * Opens an existing payment read-only. The payment id goes in UPDATE_PAYMENT, the same key
     * that startNewPayment sets to 0.
     */
    public void startViewPayment( int cPaymentId, int cAccountId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UPDATE_PAYMENT", cPaymentId);
        bundle.putInt("ACCOUNT_ID", cAccountId);
        bundle.putInt("PAYMENT_SOURCE_ID", 1);
        bundle.putBoolean("IS_ONLY_READ",true);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_taskFragment_to_paymentFragment, bundle);
    }
}
