/*
 * Shows the check-out screen for the task held in the shared view model and drives the end of a
 * delivery: signature, signer name, memo, payment, printing, emailing and approval. onCreateView
 * reads the task, locks or unlocks editing based on its process status, and wires the buttons;
 * memo and signer edits and signature results are written back to the database as they happen.
 * Approving logs the event, marks the task delivered and queued for sync, then either runs a child
 * SyncFragment when online or finishes at once; finishing posts "CHECK_OUT_RESULT" to the parent
 * manager and goes back. Email generation runs on a single background thread and posts the button
 * reset back to the main thread.
 */
package com.nortevik.delivery.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentCheckOutBinding;
import com.nortevik.delivery.databinding.ItemOptionBinding;
import com.nortevik.delivery.databinding.ModalOptionsBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;
import com.nortevik.delivery.utils.ImageConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckOutFragment extends Fragment {
    FragmentCheckOutBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    DVTask task;
    int invoiceId;
    /**
     * Parsed as an int from the "cContactId" config value when that config row exists; otherwise
     * stays 0.
     */
    public int cContactId;
    String nameTransaction = "";

    /**
     * A single thread means email requests made in quick succession are generated one after
     * another, never in parallel.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());


    public CheckOutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //--Capture Params
        Bundle args = getArguments();
        if (args != null) {
            invoiceId = args.getInt("invoiceId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCheckOutBinding.inflate(inflater, container, false);

        DVConfig config = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
        if (config != null) {
            cContactId = Integer.parseInt(config.value);
        }

        configViewModel();
        setTimer();

        // The view model must be set before this read, which is why configViewModel and setTimer
        // run first.
        task = sharedDeliverViewModel.getTaskCurrent();

        if (task.cInvoiceTypeId == 4) {
            binding.layoutBtnPayment.setVisibility(View.GONE);
        }

        // Status 7 is the value actionApprove writes; for it and 13 the form is read-only and
        // approval is hidden, with the payment button kept only for 7. Every branch here sets the
        // payment button's visibility itself.
        if (task.cProcessStatusId == 7 || task.cProcessStatusId == 13) {
            binding.btnApprove.setVisibility(View.GONE);
            binding.optionsBottom.setWeightSum(1);

            binding.signatureLayout.setClickable(false);
            binding.signeBy.setEnabled(false);
            binding.noteValue.setEnabled(false);

            if (task.cProcessStatusId == 7) {
                binding.layoutBtnPayment.setVisibility(View.VISIBLE);
            } else {
                binding.layoutBtnPayment.setVisibility(View.GONE);
            }
        } else {
            binding.signatureLayout.setOnClickListener(view -> takeSignature());
            binding.layoutBtnPayment.setVisibility(View.GONE);
            binding.btnApprove.setOnClickListener(view -> showMessageConfirmApprove());
        }

        binding.btnPayment.setOnClickListener(view -> startNewPayment());
        nameTransaction = AppMgr.getNameTransaction(task.cInvoiceTypeId, requireContext());
        binding.tvTitle.setText(String.format(Locale.getDefault(), "#%s", task.cInvoiceNumber));
        binding.tvAccountName.setText(task.accountName);
        binding.tvAddress.setText(task.shipToAddress);
        binding.tvTaskId.setText(String.format(Locale.getDefault(), "%s#: %s", nameTransaction, task.cInvoiceNumber));
        binding.tvAccountId.setText(String.format(Locale.getDefault(), "Account#: %s", task.cAccountId));
        binding.tvValueTerms.setText(task.terms);
        binding.noteValue.setText(task.memo);
        binding.signeBy.setText(task.signedBy);
        binding.btnTotal.setText(String.format(Locale.getDefault(), "Total %s", FormatConvert.formatQtyMoney(task.totalAmount)));
        // Line count is known only after layout, so the check is posted; a total that wraps onto a
        // second line is shrunk from 13 to 10.
        binding.btnTotal.post(() -> {
            if (binding.btnTotal.getLineCount() > 1) {
                binding.btnTotal.setTextSize(10);
            } else {
                binding.btnTotal.setTextSize(13);
            }
        });

        ActionListeners();

        //// Signature
        updateSignature(task.signature);

        // Added after the fields are filled so the initial text does not trigger a save; each
        // later edit, one character at a time, rewrites the header row in the database.
        binding.noteValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                task.memo = s.toString();
                saveTask(task);
            }
        });

        binding.signeBy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                task.signedBy = s.toString();
                saveTask(task);
            }
        });

        return binding.getRoot();
    }

    private void saveTask(DVTask savedTask) {
        AppMgr.MainDBHelper.insertOrReplaceHeader(savedTask);
    }

    private void ActionListeners() {
        binding.backOption.setOnClickListener(view -> actionBack());
        binding.btnPrint.setOnClickListener(view -> startPrintTask());
        binding.btnEmail.setOnClickListener(view -> renderSelectFormat());
    }

    // Methods for approve
    private void showMessageConfirmApprove() {
        // For an unsaved invoice (id 0 or less) the question leaves out the number, reading for
        // example "Approve Invoice?" instead of "Approve Invoice #1045?".
        String questionInvoiceNumber = task.cInvoiceId <= 0 ? "" : String.format(" #%s", task.cInvoiceNumber);
        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(),
                getString(R.string.approve),
                String.format(Locale.getDefault(),
                        "%s %s%s?",
                        getString(R.string.approve),
                        AppMgr.getNameTransaction(task.cInvoiceTypeId, requireContext()),
                        questionInvoiceNumber
                ),
                "SUCCESS");

        MaterialButton btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(view -> {
            actionApprove();
            dialog.cancel();
        });
        dialog.show();
    }

    private void actionApprove() {
        String currentUTC = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        // The database and sync changes happen only in the callback, so the task is not marked
        // delivered unless saveLog runs it.
        AppMgr.saveLog(
                task.cInvoiceId,
                8,
                currentUTC,
                task.cAccountId,
                requireContext(),
                () -> {
                    // Finish
                    task.cProcessStatusId = 7;
                    task.processStatus = "Delivered";
                    task.endDateTime = currentUTC;

                    // Flags the saved header for upload so a later sync can send it even when the
                    // device is offline now.
                    task.syncFlag = 1;
                    task.localProcessStatusId = 3;

                    saveTask(task);
                    // Sync process
                    if (AppMgr.isInternetAvailable(requireContext())) {
                        startSyncProcess();
                    } else {
                        finishProcess();
                    }
                });
    }

    private void startSyncProcess() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SyncFragment fragment = new SyncFragment();
        fragment.setArguments(new Bundle());
        // The sync screen is added as a child inside this fragment's baseActivity container rather
        // than through navigation.
        fragmentTransaction.add(binding.baseActivity.getId(), fragment, "SYNC_PROCESS");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        // commit only schedules the transaction, so this listener is in place before the sync
        // fragment can post its result; any "SYNC_RESULT" finishes the check-out.
        fragmentManager.setFragmentResultListener("SYNC_RESULT", this, (requestKey, result) -> finishProcess());
    }

    private void finishProcess() {
        // Finish process
        getParentFragmentManager().setFragmentResult("CHECK_OUT_RESULT", new Bundle());
        actionBack();
    }

    private void configViewModel() {
        // Scoped to the activity, so this screen sees the same task and timer state as other
        // fragments of that activity.
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }

    private void setTimer() {
        long timeStop = sharedDeliverViewModel.getTimeStopCurrent();
        if (timeStop > 0) {
            binding.tvTime.setVisibility(View.VISIBLE);
            // Backdating the base by the stored elapsed time makes the chronometer resume where it
            // was; a stored 90000 ms shows 01:30 and keeps counting up.
            binding.tvTime.setBase(SystemClock.elapsedRealtime() - timeStop);
            binding.tvTime.start();
        } else {
            binding.tvTime.setVisibility(View.GONE);
        }
    }

    public void takeSignature() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SignatureFragment fragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SignatureB64", task.signature);
        bundle.putString("SignBy", task.signedBy);
        fragment.setArguments(bundle);

        // The current signature and signer name are passed in so the signature screen can start
        // from them.
        fragmentTransaction.add(binding.baseActivity.getId(), fragment, "SIGNATURE");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        // The result is saved first and then shown; updateSignature sets the signer text, which
        // also fires the signer watcher and saves again.
        fragmentManager.setFragmentResultListener("signature", this, (requestKey, result) -> {
            task.signature = result.getString("SignatureB64", "");
            task.signedBy = result.getString("SignBy", "");
            saveTask(task);
            updateSignature(task.signature);
        });
    }

    private void updateSignature(String signatureB64) {
        try {
            binding.signeBy.setText(task.signedBy);
            // A null signature leaves the image as it is, an empty one shows the edit-signature
            // icon, and any failure while decoding is printed and otherwise ignored.
            if (signatureB64 != null) {
                if (!signatureB64.isEmpty()) {
                    // convert image
                    Bitmap imageConverter = ImageConvert.convert(signatureB64);
                    binding.signature.setImageBitmap(imageConverter);
                } else {
                    binding.signature.setImageResource(R.drawable.icon_edit_signature);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Methods for Payment
    private void startNewPayment() {
        // Source 3 is used both to find an existing payment for this invoice and as the source
        // sent on, so the payment screen receives the id found here as the payment to update.
        int paymentId = AppMgr.MainDBHelper.getLastPaymentByPkId(task.cInvoiceId, 3);
        Bundle bundle = new Bundle();
        bundle.putIntArray("INVOICES_TO_PAY", new int[]{task.cInvoiceId});
        bundle.putInt("ACCOUNT_ID", task.cAccountId);
        bundle.putInt("UPDATE_PAYMENT", paymentId);
        bundle.putInt("PAYMENT_SOURCE_ID", 3);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_checkOutFragment_to_paymentFragment, bundle);
    }

    private void startPrintTask() {
        Bundle bundle = new Bundle();
        bundle.putInt("invoiceId", task.cInvoiceId);
        bundle.putInt("invoiceTypeId", task.cInvoiceTypeId);

        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_checkOutFragment_to_printTaskFragment, bundle);
    }

    private void actionBack() {
        requireActivity().onBackPressed();
    }

    private void renderSelectFormat() {
        Dialog layoutOptions = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(layoutOptions.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ModalOptionsBinding binder = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);

        binder.title.setVisibility(View.GONE);
        binder.options.removeAllViews();

        // The two arrays are parallel, and the index passed to generateEmail selects the format: 0
        // for the HTML page, 1 for the Excel file.
        String[] options = new String[]{"Web Page (.html)", "Excel (.xls)"};
        int[] icons = new int[]{R.drawable.icon_html, R.drawable.icon_xls};

        for (int index = 0; index < options.length; index++) {
            String optionName = options[index];
            int icon = icons[index];

            ItemOptionBinding optionBinder = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            optionBinder.option.setText(optionName);
            optionBinder.icon.setVisibility(View.VISIBLE);
            optionBinder.icon.setImageResource(icon);

            int finalIndex = index;
            optionBinder.optionLayout.setOnClickListener(view -> {
                layoutOptions.dismiss();
                layoutOptions.cancel();

                AppMgr.setButtonLoading(binding.btnEmail);

                // The activity is captured on the main thread, because requireActivity cannot be
                // relied on from the background task.
                Activity activity = requireActivity();
                executorService.execute(() -> {
                    sharedDeliverViewModel.generateEmail(activity, finalIndex, task);
                    // Runs on the main thread one second after generation returns, re-enabling the
                    // email button and restoring its icon.
                    handler.postDelayed(() -> {
                        binding.btnEmail.setEnabled(true);
                        binding.btnEmail.setIcon(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.email, null));
                    }, 1000);
                });
            });

            binder.options.addView(optionBinder.getRoot());
        }

        // Tapping the area around the options closes the dialog without starting any email.
        binder.optionsView.setOnClickListener(view -> layoutOptions.dismiss());

        layoutOptions.setContentView(binder.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), binder.modaloptions);
        layoutOptions.show();
    }
}
