/*
 * Lists the current stop's open invoices from the local database, lets the user re-sort them and
 * pick some, and navigates to payment with the chosen invoice ids. onCreateView sets up the view
 * model before setTimer and renderOpenInvoices, because both read the current stop from it.
 * Sorting replaces the invoices list and then notifies the adapter, which was handed the fragment
 * itself. setTotal is public and rewrites the total button.
 */
package com.nortevik.delivery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.OpenInvoiceAdapter;
import com.nortevik.delivery.databinding.FragmentOpenInvoiceBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.ExtensionsKt;
import com.nortevik.delivery.utils.FormatConvert;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.ArrayList;
import java.util.Locale;

public class OpenInvoiceFragment extends Fragment {

    /**
     * Open invoices of the current stop; each sort replaces this list, and paying scans it for
     * selection flags.
     */
    ArrayList<DVTask> invoices = new ArrayList<>();
    FragmentOpenInvoiceBinding binding;
    SharedDeliverViewModel sharedDeliverViewModel;
    OpenInvoiceAdapter openInvoiceAdapter;
    /**
     * Each SortType's ordinal doubles as its popup menu item id.
     */
    public enum SortType {INVOICE_NUMBER, INVOICE_DATE, DUE_DATE, AGE, BALANCE}
    public enum SortMode {ASC, DESC}
    /**
     * Reset to invoice number ascending on every render.
     */
    public SortType sortType = SortType.INVOICE_NUMBER;
    public SortMode sortMode = SortMode.ASC;

    public OpenInvoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentOpenInvoiceBinding.inflate(inflater, container, false);
        binding.backOption.setOnClickListener(view -> actionBack());
        binding.btnNext.setOnClickListener( v -> startNewPayment());
        binding.btnSort.setOnClickListener( v ->showOptionsSort());
        // The view model has to exist before setTimer and renderOpenInvoices read the current stop
        // from it.
        configViewModel();
        setTimer();

        renderOpenInvoices();

        return binding.getRoot();
    }

    private void startNewPayment() {

        int[] idInvoicesToPay = getInvoicesToPay();

        // With nothing selected, an info dialog appears instead of navigation.
        if (idInvoicesToPay.length > 0) {
            Bundle bundle = new Bundle();

            bundle.putIntArray("INVOICES_TO_PAY", idInvoicesToPay);
            bundle.putInt("UPDATE_PAYMENT", 0);
            bundle.putInt("ACCOUNT_ID", sharedDeliverViewModel.getStopCurrent().cAccountId);
            bundle.putInt("PAYMENT_SOURCE_ID", 2);

            NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
            navController.navigate(R.id.action_openInvoiceFragment_to_paymentFragment, bundle);
        }else{
            AppMgr.renderDialogAlertNortevik(requireContext(), "Info",getString(R.string.selectInvoiceToPay), 0, "INFO");
        }
    }

    private void showOptionsSort() {
        PopupMenu popupMenu;
        // The theme wrapper applies the dark popup style to the menu.
        Context contextThemeWrapper = new ContextThemeWrapper(requireContext(), R.style.delivery_PopupMenu_dark);
        popupMenu = new PopupMenu(contextThemeWrapper, binding.btnSort, Gravity.END);

        MenuInflater inflater = popupMenu.getMenuInflater();

        inflater.inflate(R.menu.popup_menu_sort, popupMenu.getMenu());

        // One item is added per sort type on top of the inflated menu resource, and the active
        // type gets the checked radio icon.
        for (SortType option : SortType.values()) {
            StringBuilder headerOption = new StringBuilder(getLabelSortText(option));
            int icon = (option == sortType) ? R.drawable.baseline_radio_button_checked_24 : R.drawable.outline_radio_button_unchecked_24;
            popupMenu.getMenu().add(0, option.ordinal(), 0, headerOption).setIcon(icon);
        }

        popupMenu.setOnMenuItemClickListener(item -> {

            for (SortType option : SortType.values()) {
                // An item whose id matches no ordinal changes nothing.
                if (option.ordinal() == item.getItemId()){
                    setSortType(option);
                    break;
                }
            }
            return false;
        });

        popupMenu.setForceShowIcon(true);
        popupMenu.show();
    }
    private void setSortType(SortType newOrder) {
        // Picking the current type again flips the direction, while a new type starts ascending:
        // INVOICE_NUMBER ASC becomes DESC on a repeat tap, and then BALANCE gives BALANCE ASC.
        if (sortType == newOrder){
           sortMode = sortMode.equals(SortMode.ASC) ? SortMode.DESC : SortMode.ASC;
        }else {
            sortMode = SortMode.ASC;
        }
        sortType = newOrder;
        applySort();
    }

    private void applySort() {
        // Shows, for example, the sortedBy string, then the balance label, then "(DESC)".
        binding.sortedBy.setText(String.format("%s: %s (%s)", getString(R.string.sortedBy), getLabelSortText(sortType), sortMode.name()));
        // The list is swapped for the sorted result before the adapter is notified.
        invoices = ExtensionsKt.sortByTypeAndMode(invoices, sortType, sortMode);
        openInvoiceAdapter.notifyDataSetChanged();
    }


    private String getLabelSortText(SortType sortType) {
        int headerOption;
        switch (sortType) {
            // All five constants are listed, so the default branch applies to none of them.
            case INVOICE_NUMBER -> headerOption = R.string.invoice_number;
            case INVOICE_DATE -> headerOption = R.string.invoice_date;
            case DUE_DATE -> headerOption = R.string.due_date;
            case AGE -> headerOption = R.string.age;
            case BALANCE -> headerOption = R.string.balance;
            default -> headerOption = R.string.na;
        }
        return getString(headerOption);
    }

    private int[] getInvoicesToPay() {
        ArrayList<DVTask> invoicesToPay = new ArrayList<>();
        // Selected invoices keep the current sort order, so the ids follow the order shown on
        // screen.
        for (DVTask dvTask: invoices ) {
            if (dvTask.selectToPay)
                invoicesToPay.add(dvTask);
        }

        int[] idInvoicesToPay = new int[invoicesToPay.size()];

        for (int index = 0; index < invoicesToPay.size(); index++) {
            idInvoicesToPay[index] = invoicesToPay.get(index).cInvoiceId;
        }
        return idInvoicesToPay;
    }

    private void renderOpenInvoices() {
        sortType = SortType.INVOICE_NUMBER;
        sortMode = SortMode.ASC;
        // The adapter must exist before applySort, which notifies it.
        invoices = AppMgr.MainDBHelper.getOpenInvoicesByAccountNew(sharedDeliverViewModel.getStopCurrent().cAccountId);
        openInvoiceAdapter = new OpenInvoiceAdapter(requireContext(),  invoices, this);
        // Runs even for an empty list, so the sorted-by label is always set.
        applySort();
        // With no invoices the recycler view gets no adapter and the not-found layout shows
        // instead.
        if (invoices.size() > 0) {
            binding.recyclerViewInvoices.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.recyclerViewInvoices.setItemAnimator(null);
            binding.recyclerViewInvoices.setAdapter(openInvoiceAdapter);

            binding.headerOpenInvoices.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.layoutNotFound.setVisibility(View.GONE);

        } else {
            binding.headerOpenInvoices.setVisibility(View.GONE);
            binding.layoutBottom.setVisibility(View.GONE);
            binding.layoutNotFound.setVisibility(View.VISIBLE);
        }

    }

    private void configViewModel() {
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }

    private void setTimer() {
        long base = sharedDeliverViewModel.getTimeStopCurrent();
        // The base is moved back by the time already spent at the stop, so the chronometer starts
        // from it and keeps counting; a value of 90000 shows 01:30.
        binding.tvTime.setBase(SystemClock.elapsedRealtime() - base);
        binding.tvTime.start();
    }

    private void actionBack() {
        requireActivity().onBackPressed();
    }

    public void setTotal(double totalInvoices, int cantInvoices) {

        // A count of zero or less leaves out the quantity, so three invoices read "Total (3): …"
        // and none read "Total: …".
        String quantity = (cantInvoices > 0) ? String.format(Locale.getDefault(), " (%d)", cantInvoices) : "";
        String total = String.format(Locale.getDefault(), "Total%s: %s", quantity, FormatConvert.formatQtyMoney(totalInvoices));
        binding.btnTotal.setText(total);

        // The line count is known only after layout, so the check is posted: a wrapped text drops
        // to 10sp, otherwise 13sp.
        binding.btnTotal.post(() -> {
            if (binding.btnTotal.getLineCount() > 1) {
                binding.btnTotal.setTextSize(10.0f);
            }else {
                binding.btnTotal.setTextSize(13.0f);
            }
        });
    }
}
