/*
 * Android fragment that creates a payment for one or more open invoices, or reopens a stored
 * payment, and lets the user save, print or email it. onCreate reads the invoice ids, account,
 * payment id and flags from the arguments and loads two config switches. onCreateView then builds
 * the DVPayment in initPayment and binds it to the form in setupFormPayment, so newPayment must
 * exist before any form handler runs. Text watchers, the keypad, date picker, type dropdown,
 * signature and photo screens all write straight into newPayment. Saving validates the form,
 * stores the payment, spreads its amount over the invoices in list order and stores one link per
 * invoice, then either leaves the screen or rebuilds the form and opens a label preview for a
 * Zebra or Woosim printer; emailing builds an HTML or Excel document on a background thread and
 * hands it to a share chooser.
 */
package com.nortevik.delivery.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentPaymentBinding;
import com.nortevik.delivery.databinding.ItemOptionBinding;
import com.nortevik.delivery.databinding.ModalNoteBinding;
import com.nortevik.delivery.databinding.ModalOptionsBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVPaymentType;
import com.nortevik.delivery.models.DVPaymentXref;
import com.nortevik.delivery.models.DVResponse;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.services.print.main.BuildPaymentLabel;
import com.nortevik.delivery.services.print.models.Struct_Company;
import com.nortevik.delivery.services.print.models.Struct_Device;
import com.nortevik.delivery.services.print.woosim.WoosimPrint;
import com.nortevik.delivery.services.print.zebra.ZebraPrint;
import com.nortevik.delivery.services.report.BuildDocumentExcel;
import com.nortevik.delivery.services.report.BuildDocumentHtml;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;
import com.nortevik.delivery.utils.ImageConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the payment being edited in newPayment, the invoices it applies to in invoicesToPay and,
 * when editing, the stored invoice links in dvPaymentXrefs; initPayment replaces all three.
 */
public class PaymentFragment extends Fragment {
    FragmentPaymentBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    DVPayment newPayment;
    /**
     * Filled by initPayment from the database; its order decides which invoices are paid first
     * when actionSavePayment distributes the amount.
     */
    ArrayList<DVTask> invoicesToPay = new ArrayList<>();
    ArrayList<DVPaymentType> paymentTypes = new ArrayList<>();

    int accountId = 0;
    int[] invoicesId = new int[]{};
    /**
     * Nonzero means a stored payment is shown. actionSavePayment also sets it to the new payment
     * id after a printed save, so the next initPayment reloads that payment and later print taps
     * go straight to the preview.
     */
    int paymentIdUpdate = 0;
    /**
     * Stored links between the payment and its invoices, read only when editing; actionSavePayment
     * reuses each invoice's link and its earlier amount from here.
     */
    ArrayList<DVPaymentXref> dvPaymentXrefs = new ArrayList<>();

    //flags
    boolean isNewPayment = true, isOnlyRead = false, payRefRequired = false, requireCheckPhoto = false;
    /**
     * Copied into a new payment's cPaymentSourceId and compared against the constants below.
     */
    int paymentSourceId = 0;

    //show payment from
    public static final int PAYMENT_SOURCE_ID_FROM_HISTORY = 1;
    /**
     * Only this source changes behavior in this class: after a printed save of a new payment the
     * form becomes read only.
     */
    public static final int PAYMENT_SOURCE_ID_FROM_OPEN_INVOICE = 2;
    public static final int PAYMENT_SOURCE_ID_FROM_CHECK_OUT_INVOICE = 3;

    //layouts
    KeypadFragment keypadFragment;
    /**
     * Kept so the back handler can tell when the printer settings screen is on display.
     */
    SettingPrinterFragment settingPrinterFragment;

    //threads
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Email documents are built on the single-thread executor above; this main-looper handler
     * posts the button reset back to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys read: INVOICES_TO_PAY, ACCOUNT_ID, UPDATE_PAYMENT, IS_ONLY_READ and
            // PAYMENT_SOURCE_ID.
            invoicesId = getArguments().getIntArray("INVOICES_TO_PAY");
            accountId = getArguments().getInt("ACCOUNT_ID", 0);
            paymentIdUpdate = getArguments().getInt("UPDATE_PAYMENT", 0);
            // Opening an existing payment forces read-only mode whatever IS_ONLY_READ says.
            isOnlyRead = getArguments().getBoolean("IS_ONLY_READ", false) ||
                    paymentIdUpdate != 0;
            paymentSourceId = getArguments().getInt("PAYMENT_SOURCE_ID", 0);
        }
        // The back callback and config flags are set up here, before any view exists; the flags
        // are only read later during validation.
        setupBack();
        setupConfigurations();
    }

    /**
     * Get config payment
     */
    private void setupConfigurations() {
        // Only the exact text "1" turns the reference requirement on; a missing config row or a
        // null value leaves the false default.
        DVConfig payrefRequired = AppMgr.MainDBHelper.getSpecificConfig("PayrefRequired");
        if (payrefRequired != null && payrefRequired.value != null) {
            payRefRequired = payrefRequired.value.equals("1");
        }

        // This switch expects the text "true" instead, so a value of "1" leaves the photo
        // requirement off.
        DVConfig cameraRequired = AppMgr.MainDBHelper.getSpecificConfig("RequirePaymentCheckPhoto");
        if (cameraRequired != null && cameraRequired.value != null) {
            requireCheckPhoto = cameraRequired.value.equals("true");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPaymentBinding.inflate(inflater, container, false);

        //config sharedModel and initPayment data
        configViewModel();
        // initPayment must run before setupFormPayment because the form copies its text from
        // newPayment fields.
        initPayment();

        setupFormPayment();
        binding.backOption.setOnClickListener(v -> actionBack());
        // Approve saves without printing and then leaves the screen.
        binding.btnApprove.setOnClickListener(v -> actionSavePayment(false));
        binding.btnEmail.setOnClickListener(v -> renderSelectFormat());
        // A payment already in the database (paymentIdUpdate nonzero) goes straight to the
        // preview; otherwise it is saved first and actionSavePayment opens the preview.
        binding.btnPrint.setOnClickListener(v -> {
            if (paymentIdUpdate != 0) {
                showPreview();
            } else {
                actionSavePayment(true);
            }
        });
        return binding.getRoot();
    }

    private void configViewModel() {
        // Scoped to the activity, so the same instance is returned to other fragments of that
        // activity.
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }

    /**
     * Setup back
     */
    private void setupBack() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While printer settings are on screen the press is consumed here with no action.
                if (settingPrinterFragment != null
                        && settingPrinterFragment.isVisible()) {
                    return;
                }

                // An open preview is closed first, so back leaves the preview before it leaves the
                // payment screen.
                if (binding.previewLayout.getVisibility() == View.VISIBLE) {
                    actionBackPreview();
                    return;
                }

                // Otherwise the navigation graph pops this screen.
                Navigation.findNavController(requireActivity(), R.id.navHostFragment).popBackStack();
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    //region -> PRINTER

    /**
     * Create preview labels
     */
    private void showPreview() {
        // Printer settings are fetched on each call, so returning from the settings screen picks
        // up changes.
        Struct_Device printer = AppMgr.getDataPrinter();
        String tslPrint, labelPreview;
        BuildPaymentLabel buildPaymentLabel = new BuildPaymentLabel();

        buildPaymentLabel.init(requireContext(), printer);

        // For ZPL printers two texts are built: the ZPL commands to send and a plain-text version
        // for the on-screen preview, made by clearing isZPL and re-initializing the builder.
        if (printer.isZPL) {
            tslPrint = buildPaymentLabel.buildLabelPayment(newPayment);

            printer.isZPL = false;
            buildPaymentLabel.init(requireContext(), printer);
            labelPreview = buildPaymentLabel.buildLabelPayment(newPayment);
            // The flag is set back so the printer handed to validatePrinter and actionPrint still
            // takes the ZPL branch.
            printer.isZPL = true;
        } else {
            tslPrint = buildPaymentLabel.buildLabelPayment(newPayment);
            // Non-ZPL printers send the same text that the preview shows.
            labelPreview = tslPrint;
        }

        // loadPreview and the Zebra print call both read the signature from AppMgr, so it is
        // stored there before either runs.
        AppMgr.signature = newPayment.signature;

        //configure print
        binding.backPreview.setOnClickListener(view -> actionBackPreview());
        binding.printSettings.setOnClickListener(view -> showSettingPrinter());

        binding.print.setOnClickListener(view -> {
            // The print button is disabled on tap so a quick second tap does not start another
            // job.
            AppMgr.disableView(binding.print);
            validatePrinter(printer, tslPrint);
        });

        loadPreview(labelPreview);
    }

    /**
     * Validate printer and print
     */
    private void validatePrinter(Struct_Device printer, String tslPrint) {
        /**
         * verify if mac address is null or empty
         */
        if (printer.bluetoothAddress == null || printer.bluetoothAddress.isEmpty()) {
            // Without a Bluetooth address nothing is printed; the dialog offers to open printer
            // settings instead.
            Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name), getString(R.string.pleaseConfigurePrinter), "INFO");
            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setText(getString(R.string.goToSettings));

            // Yes opens the settings screen over the preview and closes the dialog.
            btnYes.setOnClickListener(v -> {
                showSettingPrinter();
                dialog.cancel();
                dialog.dismiss();
            });
            dialog.show();
        } else {
            actionPrint(tslPrint, printer);
        }
    }

    /**
     * Load labels in preview
     */
    private void loadPreview(String labelPreview) {
        //set text and add logo
        binding.previewText.setText(labelPreview);
        // Cleared so an earlier bitmap is not left beside the new label text.
        binding.preview.setImageBitmap(null);

        File logoFile = new File(AppMgr.catalogPath, "printerLogo.jpg");

        if (logoFile.exists()) {
            // Both caches are skipped so a logo file replaced under the same name is shown fresh.
            Glide.with(this)
                    .load(Uri.fromFile(logoFile))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.printLogo);

            binding.printLogo.setVisibility(View.VISIBLE);
        } else {
            binding.printLogo.setVisibility(View.GONE);
        }

        if (AppMgr.signature != null && !AppMgr.signature.isEmpty()) {
            // The stored signature string is turned into a bitmap for the preview; null or empty
            // hides the signature view.
            Bitmap bitmapSignature = ImageConvert.convert(AppMgr.signature);
            binding.printSignature.setImageBitmap(bitmapSignature);
            binding.printSignature.setVisibility(View.VISIBLE);
        } else {
            binding.printSignature.setVisibility(View.GONE);
        }

        // Making this layout visible is what the back handler checks to close the preview first.
        binding.previewLayout.setVisibility(View.VISIBLE);
    }

    private void actionBackPreview() {
        binding.previewLayout.setVisibility(View.GONE);
    }

    /**
     * Show printer settings
     */
    private void showSettingPrinter() {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A new settings fragment is created on each call and added on top of the preview
        // container, not replacing it.
        settingPrinterFragment = new SettingPrinterFragment();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ft.add(binding.previewLayout.getId(), settingPrinterFragment, "PRINTER_SETTINGS");

        ft.commit();

        // Listener on the parent manager: a result with BACK true rebuilds the preview, which
        // reloads the printer so changed settings take effect.
        fm.setFragmentResultListener("RESULT_PRINTER_SETTINGS", this, (requestKey, result) -> {
            boolean back = result.getBoolean("BACK", false);
            if (back) {
                showPreview();
            }
        });
    }

    /**
     * Print
     */
    private void actionPrint(String printText, Struct_Device printer) {
        if (printer.isZPL) {
            // ZPL path: the whole text becomes one label, encoded with the platform default
            // charset, and is printed along with the signature.
            ZebraPrint zebraPrint = new ZebraPrint(requireActivity());

            ArrayList<byte[]> labels = new ArrayList<>();
            labels.add(printText.getBytes());

            zebraPrint.startPrint(printer, labels, true, AppMgr.signature);
        } else {
            // Other printers get the text and Bluetooth address passed to the WoosimPrint activity
            // through a bundle.
            Bundle data = new Bundle();
            data.putString("TEXT_PRINT", printText);
            data.putString("BLUETOOTH_ADDRESS", printer.bluetoothAddress);
            AppMgr.CommAppMgr().loadActivity(WoosimPrint.class, requireContext(), data);
        }
    }
    //endregion

    private void actionDeletePayment() {
        Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), "Delete", "Delete Payment?", "DANGER");
        Button btnYes = dialog.findViewById(R.id.btnYes);

        // Uses the first invoice and the first stored link only, so both lists must hold at least
        // one entry.
        btnYes.setOnClickListener(v -> {
            //update payment
            DVTask invoice = invoicesToPay.get(0);
            DVPaymentXref dvPaymentXref = dvPaymentXrefs.get(0);

            double change = 0;
            if (dvPaymentXref != null) {
                //update task amount
                change = dvPaymentXref.amount * -1;
                invoice.totalPayment += change;
            }

            //update task amount, delete payment
            AppMgr.MainDBHelper.updatePaymentAmount(change, invoice.cInvoiceId);
            AppMgr.MainDBHelper.deletePayment(newPayment.cPaymentId);

            // The screen is left before the success dialog is shown.
            actionBack();
            AppMgr.renderDialogAlertNortevik(requireContext(), "Success", "Deleted Payment.", 0, "SUCCESS");
            dialog.dismiss();
        });
        dialog.show();
    }

    private void actionSavePayment(boolean isPrint) {
        // On failure validatePaymentForm has already shown a warning listing every problem, and
        // nothing is stored.
        if (!validatePaymentForm()) {
            return;
        }

        //insert or replace payment in database
        AppMgr.MainDBHelper.insertOrReplacePayment(newPayment);

        //message
        double payment = newPayment.amount;
        // payment holds the part still to distribute and shrinks per invoice; the title always
        // shows the full amount.
        String titleMessage = String.format(Locale.getDefault(), getString(R.string.paymentSaved), FormatConvert.formatQtyMoney(newPayment.amount));
        String message = String.format(Locale.getDefault(),getString(R.string.paymentAppliedToInvoices), String.valueOf(invoicesToPay.size())) + "\n\n";

        //setup task payment
        for (DVTask invoice : invoicesToPay) {
            // This invoice's share from the last save; stays 0 for a new payment.
            double previousTotalPayment = 0;
            // Once the amount is used up, later invoices get no link and no change.
            if (payment <= 0) continue;

            DVPaymentXref dvPaymentXref = new DVPaymentXref();
            // A new payment gets a fresh link per invoice, marked with syncFlag 1.
            if (isNewPayment) {
                dvPaymentXref.cPaymentId = newPayment.cPaymentId;
                dvPaymentXref.pkId = invoice.cInvoiceId;
                dvPaymentXref.syncFlag = 1;
            } else {
                // When editing, the stored link of this invoice is reused.
                for (DVPaymentXref storedXref : dvPaymentXrefs) {
                    // Links are matched to invoices by invoice id.
                    if (storedXref.pkId == invoice.cInvoiceId) {
                        dvPaymentXref = storedXref;
                        break;
                    }
                }
                // The earlier share is kept so only the difference is applied below.
                previousTotalPayment = dvPaymentXref.amount;
            }

            //definition final payment -> main difference between amount and balance
            double invoiceBalance = invoice.getBalance();
            // Room on the invoice is its balance plus this payment's earlier share, so re-saving
            // does not count its own share against it. Example: balance 30, earlier share 70,
            // amount 120: room 100, link set to 100, leaving 20 for the next invoice.
            double currentTaskPayment = invoiceBalance + previousTotalPayment;
            dvPaymentXref.amount = Math.min(payment, currentTaskPayment);
            payment -= dvPaymentXref.amount;

            //insert or replace paymentXref
            AppMgr.MainDBHelper.insertOrReplacePaymentXref(dvPaymentXref);

            //update task payment and append text for message
            invoice.totalPayment += dvPaymentXref.amount - previousTotalPayment;
            // Only the difference moves the invoice totals: in the example above both the
            // in-memory and stored totals rise by 30 (100 minus 70).
            AppMgr.MainDBHelper.updatePaymentAmount(dvPaymentXref.amount - previousTotalPayment, dvPaymentXref.pkId);

            // One line per invoice: id, reference number in parentheses and the amount applied.
            message += String.format(Locale.getDefault(), "%d(%s): %s\n", invoice.cInvoiceId, invoice.refNumber, FormatConvert.formatQtyMoney(dvPaymentXref.amount));
        }

        if (isPrint) {
            if (isNewPayment) {
                String finalMessage = message;

                // With the id set, the initPayment call in the callback reloads the saved payment
                // and its links from the database instead of creating a new one.
                paymentIdUpdate = newPayment.cPaymentId;
                // Payments started from the open-invoice screen become read only after a printed
                // save.
                if (paymentSourceId == PAYMENT_SOURCE_ID_FROM_OPEN_INVOICE) {
                    isOnlyRead = true;
                }

                // The log entry is saved first; the form rebuild, success dialog and preview run
                // in its callback.
                AppMgr.saveLog(newPayment.cPaymentId, 11, null, newPayment.cAccountId, requireContext(), () -> {
                    initPayment();
                    setupFormPayment();
                    AppMgr.renderDialogAlertNortevik(requireContext(), titleMessage, finalMessage, 0, "SUCCESS");
                    showPreview();
                });
            } else {
                // An edited payment is reloaded and previewed with no success dialog.
                initPayment();
                setupFormPayment();
                showPreview();
            }
        } else {
            // Without printing, the dialog is shown and the screen is left, after the log entry
            // for a new payment.
            AppMgr.renderDialogAlertNortevik(requireContext(), titleMessage, message, 0, "SUCCESS");
            if (isNewPayment) {
                AppMgr.saveLog(newPayment.cPaymentId, 11, null, newPayment.cAccountId, requireContext(), this::actionBack);
            } else {
                actionBack();
            }
        }
    }

    //region -> PERSONALIZED DROPDOWN

    /**
     * Open dropdown payment type
     */
    private void renderDropdownPaymentType() {
        // Each row carries its type id as tag; the current selection gets the dashboard
        // background, the rest white.
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ModalOptionsBinding bindingOptions = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);

        bindingOptions.lblTitle.setText(getString(R.string.paymentType));
        bindingOptions.options.removeAllViews();

        for (DVPaymentType paymentType : paymentTypes) {
            ItemOptionBinding itemOptionBinding = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            itemOptionBinding.option.setText(paymentType.name);
            itemOptionBinding.option.setTag(paymentType.cPaymentTypeId);

            //select default option
            if (newPayment != null && newPayment.cPaymentTypeId == paymentType.cPaymentTypeId) {
                itemOptionBinding.option.setBackgroundColor(getResources().getColor(R.color.backgroundDashboard));
            } else {
                itemOptionBinding.option.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // A tap writes both the type id and name into the payment, updates the field and
            // closes the dialog.
            itemOptionBinding.option.setOnClickListener(v -> {
                if (newPayment != null) {
                    newPayment.cPaymentTypeId = paymentType.cPaymentTypeId;
                    newPayment.cPaymentType = paymentType.name;
                    binding.edtType.setText(newPayment.cPaymentType);
                    dialog.dismiss();
                }
            });

            bindingOptions.options.addView(itemOptionBinding.getRoot());
        }

        // Tapping the area around the list closes the dialog without a change.
        bindingOptions.optionsView.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(bindingOptions.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), bindingOptions.modaloptions);
        dialog.show();
    }
    //endregion

    /**
     * Open calendar picker
     */
    public void datePickerMaterial(EditText dateView, Context context) {
        // Using Material Design
        MaterialDatePicker.Builder<Long> materialDateBuilder = MaterialDatePicker.Builder.datePicker();
        materialDateBuilder.setTheme(R.style.AppThemeCalendar);
        // The picker opens on today's date.
        materialDateBuilder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        final MaterialDatePicker<Long> materialDatePicker = materialDateBuilder.build();

        materialDatePicker.show(getParentFragmentManager(), materialDatePicker.toString());

        materialDatePicker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            // The picker returns midnight UTC of the chosen day in milliseconds, so it is read in
            // a UTC calendar; a local calendar could show the previous day in zones west of UTC.
            Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            startDate.setTimeInMillis(selection);

            // Same MM/dd/yyyy format that initPayment uses for a new payment's default date.
            String dateString = DateConvert.calendarToDate(context, startDate, "MM/dd/yyyy");
            dateView.setText(dateString);
            dateView.setError(null, null);
            newPayment.paymentDate = dateString;
        });
    }

    //region -> SETUP DATA

    /**
     * Configure data in layout
     */
    private void setupFormPayment() {
        //edt date
        binding.edtDate.setText(newPayment.paymentDate);
        binding.edtDate.setOnClickListener(v -> datePickerMaterial(binding.edtDate, requireContext()));
        // Each editable field is disabled in read-only mode.
        binding.edtDate.setEnabled(!isOnlyRead);

        //edt type
        paymentTypes.clear();
        // The list is rebuilt on each call: a SELECT placeholder first, then the types from the
        // database.
        paymentTypes.add(new DVPaymentType(0, getString(R.string.select).toUpperCase(), 1));
        paymentTypes.addAll(AppMgr.MainDBHelper.getPaymentType());

        binding.edtType.setText(newPayment.cPaymentType);
        binding.edtType.setOnClickListener(v -> renderDropdownPaymentType());
        binding.edtType.setEnabled(!isOnlyRead);

        //edt note
        binding.edtNote.setText(newPayment.note);
        binding.edtNote.setOnClickListener(v -> showNote(newPayment));
        binding.edtNote.setEnabled(!isOnlyRead);

        //edt signedBy
        binding.edtSignedBy.setText(newPayment.signedBy);
        // The watcher copies typed text into newPayment.signedBy; the reference field below works
        // the same way.
        binding.edtSignedBy.addTextChangedListener(getTextWatcher("SIGNED_BY"));
        binding.edtSignedBy.setEnabled(!isOnlyRead);

        //edt reference
        binding.edtReference.setText(newPayment.refNumber);
        binding.edtReference.addTextChangedListener(getTextWatcher("REFERENCE"));
        binding.edtReference.setEnabled(!isOnlyRead);

        //edt amount
        binding.edtAmount.setText(FormatConvert.formatQtyMoney(newPayment.amount));
        binding.edtAmount.setOnClickListener(v -> showKeypad());
        binding.edtAmount.setEnabled(!isOnlyRead);

        //edt invoices
        binding.edtInvoicesNumber.setText(newPayment.invoicesList);

        //signature
        binding.signatureLayout.setOnClickListener(v -> takeSignature());
        binding.signatureLayout.setEnabled(!isOnlyRead);
        // Shows the stored signature, or the edit icon when it is empty.
        updateSignature(newPayment.signature);

        //camera
        binding.btnCamera.setOnClickListener(v -> takePhoto());

        //show or hidden options
        binding.layoutBtnEmail.setVisibility(View.VISIBLE);
        binding.layoutBtnPrint.setVisibility(View.VISIBLE);

        // In read-only mode the bottom bar is hidden; the photo screen still opens but gets a
        // read-only flag from takePhoto.
        if (isOnlyRead) {
            binding.optionsBottom.setVisibility(View.GONE);
        } else {
            binding.optionsBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show keypad
     */
    private void showKeypad() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // One KeypadFragment is reused: added to the basePayment container the first time, then
        // reset and shown again later.
        if (keypadFragment == null) {
            keypadFragment = new KeypadFragment();
        }

        // Preloaded with the current amount in money mode.
        keypadFragment.setData(0.0, newPayment.amount, 0, "", "");
        keypadFragment.setParameters(KeypadFragment.Mode.MONEY, true, false, getString(R.string.paymentLabel));

        if (!keypadFragment.isAdded()) {
            ft.add(binding.basePayment.getId(), keypadFragment, "KEYPAD");
        } else {
            keypadFragment.setupKeypad();
            ft.show(keypadFragment);
        }

        ft.setReorderingAllowed(true);
        ft.commit();

        // The money value replaces the amount; a missing value gives 0, which
        // validatePaymentAmount rejects.
        fm.setFragmentResultListener("KEYPAD", this, (requestKey, result) -> {
            newPayment.amount = result.getDouble("money", 0.0);
            binding.edtAmount.setText(FormatConvert.formatQtyMoney(newPayment.amount));
        });
    }

    /**
     * Show note
     */
    public void showNote(DVPayment payment) {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // This local binding shadows the field, hence this.binding when copying the note back to
        // the form.
        ModalNoteBinding binding = ModalNoteBinding.inflate(getLayoutInflater(), null, false);

        binding.edtNote.setText(payment.note);
        // Cursor goes to the end of an existing note; a null note leaves the default position.
        if (payment.note != null) {
            binding.edtNote.setSelection(payment.note.length());
        }

        binding.closeView.setOnClickListener(v -> dialog.dismiss());
        // Save only copies the note to the form field; the watcher below has already written each
        // edit into payment.note, so closing without save keeps the typed text in the payment too.
        binding.save.setOnClickListener(v -> {
            this.binding.edtNote.setText(payment.note);
            dialog.dismiss();
        });
        binding.edtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                payment.note = s.toString();
            }
        });

        binding.noteView.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(binding.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), binding.modalNoteView);
        dialog.show();
    }
    //endregion

    //region -> UTILS
    private TextWatcher getTextWatcher(String field) {
        // Returns a watcher that copies the final text into the newPayment field chosen by the
        // key; unknown keys change nothing.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // newPayment is read at each change, so after initPayment replaces the object the
                // watcher writes to the new one.
                switch (field) {
                    case "NOTE":
                        newPayment.note = s.toString();
                        break;
                    case "SIGNED_BY":
                        newPayment.signedBy = s.toString();
                        break;
                    case "REFERENCE":
                        newPayment.refNumber = s.toString();
                        break;
                }
            }
        };
    }

    /**
     * All four checks always run, so the warning lists every failure at once, one "- " line each.
     */
    private boolean validatePaymentForm() {
        String tittle = getString(R.string.titleValidatePayment);
        String message = "";
        boolean result = true;

        DVResponse validateAmount = validatePaymentAmount();
        if (!validateAmount.isValid) {
            message += String.format("- %s\n", validateAmount.message);
            result = false;
        }

        DVResponse validateType = validatePaymentType();
        if (!validateType.isValid) {
            message += String.format("- %s\n", validateType.message);
            result = false;
        }

        DVResponse validateRef = validatePaymentRef();
        if (!validateRef.isValid) {
            message += String.format("- %s\n", validateRef.message);
            result = false;
        }

        DVResponse validatePhotoPayCheck = validatePaymentCheckPhoto();
        if (!validatePhotoPayCheck.isValid) {
            message += String.format("- %s\n", validatePhotoPayCheck.message);
            result = false;
        }

        if (!result) {
            AppMgr.renderDialogAlertNortevik(requireContext(), tittle, message, 0,
                    "WARNING");
        }

        return result;
    }

    private DVResponse validatePaymentAmount() {
        DVResponse dvResponse = new DVResponse();
        try {
            // A zero or negative amount is rejected.
            if (newPayment.amount <= 0) {
                dvResponse.isValid = false;
                dvResponse.message = getString(R.string.typeThePaymentAmountMoreThanZero);
            }
        } catch (Exception exception) {
            dvResponse.isValid = false;
            dvResponse.message = "- Amount no valid";
            exception.printStackTrace();
        }

        return dvResponse;
    }

    private DVResponse validatePaymentType() {
        DVResponse dvResponse = new DVResponse();
        // An id of 0 or less counts as no type chosen; a new payment starts at 0.
        if (newPayment.cPaymentTypeId <= 0) {
            dvResponse.isValid = false;
            dvResponse.message = getString(R.string.paymentTypeNoSelected);
        }
        return dvResponse;
    }

    private DVResponse validatePaymentRef() {
        DVResponse dvResponse = new DVResponse();

        // A type counts as a check when its name contains CHECK or CHEQUE in any case, e.g.
        // "Cheque" or "check 21".
        boolean isCheck = newPayment.cPaymentType != null &&
                (newPayment.cPaymentType.toUpperCase().contains("CHECK")
                        || newPayment.cPaymentType.toUpperCase().contains("CHEQUE"));

        // A reference is required only when the config switch is on and the type is a check; null
        // and empty both count as missing.
        if (payRefRequired && isCheck &&
                (newPayment.refNumber == null || newPayment.refNumber.isEmpty())
        ) {
            dvResponse.isValid = false;
            dvResponse.message = getString(R.string.paymentRefNoSelected);
        }
        return dvResponse;
    }

    private DVResponse validatePaymentCheckPhoto() {
        DVResponse dvResponse = new DVResponse();

        boolean isCheck = newPayment.cPaymentType != null &&
                (newPayment.cPaymentType.toUpperCase().contains("CHECK")
                        || newPayment.cPaymentType.toUpperCase().contains("CHEQUE"));

        // A photo is required only when the config switch is on, the type is a check and the photo
        // list is empty.
        if (requireCheckPhoto && isCheck && newPayment.photos.size() == 0) {
            dvResponse.isValid = false;
            dvResponse.message = getString(R.string.paymentPhotoNotAdded);
        }
        return dvResponse;
    }

    /**
     * Loads the payment to update, or creates a new payment
     * with the data of the invoices to pay.
     */
    private void initPayment() {
        if (paymentIdUpdate != 0) {
            // For an existing payment the invoice ids are rebuilt from its stored links, replacing
            // any ids passed in the arguments.
            isNewPayment = false;
            newPayment = AppMgr.MainDBHelper.getPaymentById(paymentIdUpdate);
            dvPaymentXrefs = AppMgr.MainDBHelper.getPaymentXrefsByPaymentId(paymentIdUpdate);

            invoicesId = new int[dvPaymentXrefs.size()];
            for (int i = 0; i < dvPaymentXrefs.size(); i++) {
                invoicesId[i] = dvPaymentXrefs.get(i).pkId;
            }
        }

        //setup invoices to pay
        invoicesToPay = AppMgr.MainDBHelper.getOpenInvoicesToPay(accountId, invoicesId);

        //when is not possible get invoices to pay, get reference paid invoice id
        if (invoicesToPay.size() == 0 && invoicesId.length > 0) {
            // When the open-invoice query returns nothing, only the first id is loaded as a
            // reference invoice.
            DVTask dvTask = AppMgr.MainDBHelper.getInvoiceByInvoiceId(invoicesId[0]); //reference paid invoice
            invoicesToPay.add(dvTask);
            if (!isNewPayment) {
                //setup invoice number and date fields
                newPayment.invoicesList = String.valueOf(dvTask.cInvoiceId);
                newPayment.invoicesDateList = DateConvert.stringToStringWithFormat(
                        dvTask.cInvoiceDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "MM-dd-yyyy");
            }
        }

        if (isNewPayment) {
            // A new payment gets the next id, today's date, the source, the SELECT placeholder
            // type, amount 0 and syncFlag 1.
            newPayment = new DVPayment();
            newPayment.cPaymentId = AppMgr.MainDBHelper.getNextPaymentId();
            newPayment.paymentDate = DateConvert.dateToStringWithFormat(new Date(), "MM/dd/yyyy");
            newPayment.cPaymentSourceId = paymentSourceId;

            newPayment.cPaymentTypeId = 0;
            newPayment.cPaymentType = getString(R.string.select).toUpperCase();
            newPayment.amount = 0.0;
            newPayment.syncFlag = 1;
            newPayment.invoicesList = "";
            newPayment.invoicesDateList = "";

            //add information invoices
            if (invoicesToPay.size() > 0) {
                // The amount starts as the sum of balances, e.g. 50.00 and 25.50 give 75.50;
                // account, rep and address are overwritten per invoice, so the last invoice's
                // values remain.
                for (DVTask invoice : invoicesToPay) {
                    String invoiceDate = DateConvert.stringToStringWithFormat(
                            invoice.cInvoiceDate,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "MM-dd-yyyy");

                    //generate information invoice in payment
                    newPayment.cAccountId = invoice.cAccountId;

                    double balance = invoice.getBalance();
                    newPayment.amount += balance;

                    newPayment.accountName = invoice.accountName;
                    newPayment.accountRepName = invoice.accountRepName;
                    newPayment.address = invoice.shipToAddress;

                    newPayment.invoicesList = newPayment.invoicesList.concat(String.valueOf(invoice.cInvoiceNumber)).concat(", ");
                    newPayment.invoicesDateList = newPayment.invoicesDateList.concat(invoiceDate).concat(", ");
                }

                //remove last comma
                newPayment.invoicesList = newPayment.invoicesList.substring(0, newPayment.invoicesList.length() - 2);
                // Both lists drop the trailing ", ": "101, 102, " becomes "101, 102". This runs
                // only when at least one invoice was added, so each string holds at least two
                // characters.
                newPayment.invoicesDateList = newPayment.invoicesDateList.substring(0, newPayment.invoicesDateList.length() - 2);
            }
        } else {
            // An existing payment also gets its stored photo references.
            setupFilesTemp(newPayment.cPaymentId);
        }
    }

    private void setupFilesTemp(int paymentIdUpdate) {
        // File references stored for this payment id are appended to its photo list; takePhoto
        // passes the same 2 to the photo screen.
        ArrayList<Struct_FileTemp> fileTemps = AppMgr.MainDBHelper.getFilesReferenceForTrxId(
                paymentIdUpdate,
                2,
                false);
        newPayment.photos.addAll(fileTemps);
        //reference for photos get in takePhoto() method
    }

    public void takeSignature() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        SignatureFragment signatureFragment = new SignatureFragment();
        Bundle arg = new Bundle();
        // The current signature and signer are handed to a new signature screen on each call.
        arg.putString("SignatureB64", newPayment.signature);
        arg.putString("SignBy", newPayment.signedBy);
        signatureFragment.setArguments(arg);

        ft.add(binding.basePayment.getId(), signatureFragment, "SIGNATURE");
        ft.setReorderingAllowed(true);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

        // The result replaces both values; missing keys give empty strings, which show the edit
        // icon.
        getChildFragmentManager().setFragmentResultListener("signature", this, (requestKey, result) -> {
            newPayment.signature = result.getString("SignatureB64", "");
            newPayment.signedBy = result.getString("SignBy", "");
            updateSignature(newPayment.signature);
        });
    }

    /**
     * Personalized dropdown select format
     */
    private void renderSelectFormat() {
        Dialog dialog = new Dialog(requireContext(), R.style.PauseDialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        ModalOptionsBinding bindingOptions = ModalOptionsBinding.inflate(getLayoutInflater(), null, false);

        bindingOptions.title.setVisibility(View.GONE);
        bindingOptions.options.removeAllViews();

        int[] icons = new int[]{R.drawable.icon_html, R.drawable.icon_xls, R.drawable.icon_html};
        // The option index goes to generateEmail: 0 builds HTML, 1 builds Excel.
        String[] options = new String[]{"Web Page (.html)", "Excel (.xls)"};

        for (int i = 0; i < options.length; i++) {
            String option = options[i];
            int icon = icons[i];

            ItemOptionBinding itemOptionBinding = ItemOptionBinding.inflate(getLayoutInflater(), null, false);
            itemOptionBinding.option.setText(option);
            itemOptionBinding.icon.setVisibility(View.VISIBLE);
            itemOptionBinding.icon.setImageResource(icon);

            int finalI = i;
            itemOptionBinding.optionLayout.setOnClickListener(v -> {
                dialog.dismiss();
                dialog.cancel();

                // The email button shows a loading state until the delayed reset below.
                AppMgr.setButtonLoading(binding.btnEmail);

                // The context is taken on the main thread before the background task starts.
                Context context = requireContext();
                // Runs on the single executor, so repeated requests are handled one after another.
                executorService.execute(() -> {
                    generateEmail(context, finalI);

                    // After the document is built and the chooser started, the button reset is
                    // posted to the main thread one second later.
                    handler.postDelayed(() -> {
                        binding.btnEmail.setEnabled(true);
                        binding.btnEmail.setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.email, null));
                    }, 1000);
                });
            });

            bindingOptions.options.addView(itemOptionBinding.getRoot());
        }

        bindingOptions.optionsView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(bindingOptions.getRoot());
        SlideAnimationUtils.slideFadeIn(requireContext(), bindingOptions.modaloptions);
        dialog.show();
    }

    private void generateEmail(Context context, int selectFormat) {
        // Without writable external storage the method only logs and returns.
        if (!AppMgr.isExternalStorageAvailable() || AppMgr.isExternalStorageReadOnly()) {
            Log.w("FileUtils", "Storage not available or read only");
            return;
        }

        //get data company header
        Struct_Company header = AppMgr.getCompanyHeader(context);
        File file = null;

        try {
            switch (selectFormat) {
                case 1:
                    BuildDocumentExcel buildDocumentExcel = new BuildDocumentExcel();
                    file = buildDocumentExcel.generatePaymentExcel(context, newPayment, header);
                    break;
                case 0:
                    BuildDocumentHtml buildDocumentHtml = new BuildDocumentHtml();
                    file = buildDocumentHtml.generatePaymentHtml(context, newPayment, header);
                    break;
            }
        } catch (IOException e) {
            // A write failure is logged and no email is started.
            Log.w("FileUtils", "Document not written", e);
            return;
        }

        // Subject and body are built from the company header and payment: customer, rep, invoice
        // list and total.
        String subject = String.format(context.getString(R.string.thanksForYourX), context.getString(R.string.paymentStr));
        String message = String.format("%s\nCustomer: %s\nSales Rep: %s\nInvoices: %s\nTotal: %s",
                header.companyName, newPayment.accountName, newPayment.accountRepName,
                newPayment.invoicesList, FormatConvert.formatQtyMoney(newPayment.amount));

        // The recipient list holds one empty address, so the user fills it in inside the mail app.
        sendEmail(context, file, new String[]{""}, subject, message);
    }

    private void sendEmail(Context context, File file, String[] emails, String subject, String message) {
        ArrayList<Uri> uris = new ArrayList<>();
        Uri pdfURI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfURI = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    file
            );
        } else {
            pdfURI = Uri.fromFile(file);
        }

        uris.add(pdfURI);

        // Creates a new Intent to send a file
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Attachments go as a list of one URI through EXTRA_STREAM, as ACTION_SEND_MULTIPLE needs.
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Check for a chooser to select between other Apps or just go directly to the mail client
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    //endregion

    /**
     * Update signature
     */
    private void updateSignature(String signature) {
        try {
            // The signer field is refreshed together with the image.
            binding.edtSignedBy.setText(newPayment.signedBy);

            // A null signature leaves the current image; an empty one shows the edit icon.
            if (signature != null) {
                if (!signature.isEmpty()) {
                    Bitmap bitmapSignature = ImageConvert.convert(signature);
                    binding.signature.setImageBitmap(bitmapSignature);
                } else {
                    binding.signature.setImageResource(R.drawable.icon_edit_signature);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void takePhoto() {
        // The photo screen gets edit rights only when the form is not read only.
        boolean isEnabled = !isOnlyRead;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        TakePhotoFragment cameraFragment = new TakePhotoFragment();
        // Passes the payment's photo list, id, account and the app files folder to a new photo
        // screen.
        cameraFragment.setData(newPayment.photos, 1, newPayment.cPaymentId, 2,
                0, 0, newPayment.cAccountId,
                requireActivity().getFilesDir().getPath(), isEnabled);

        ft.add(binding.basePayment.getId(), cameraFragment, "TAKE_PHOT0");
        ft.setReorderingAllowed(true);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // On the take_photo result the payment's photo list is replaced by the fragment's
        // fileTemps, the list validatePaymentCheckPhoto counts.
        ft.commit();

        //get fileTemps
        getChildFragmentManager().setFragmentResultListener("take_photo", this, (requestKey, bundle) -> newPayment.photos = cameraFragment.fileTemps);
    }

    private void actionBack() {
        // Goes through the activity's back dispatcher, so the callback from setupBack runs and
        // closes an open preview first.
        requireActivity().onBackPressed();
    }
}
