/*
 * Lists open invoices and lets the user mark the ones to pay. Tapping a row flips that invoice's
 * selectToPay flag and redraws the row with its highlight colour. It then sums the balances of all
 * selected invoices, counts them and sends both to OpenInvoiceFragment.setTotal. The constructor
 * also computes this once, so invoices already marked are reflected at once. Selection is stored
 * on the caller's own DVTask objects, not in the adapter.
 */
package com.nortevik.delivery.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemOpenInvoiceBinding;
import com.nortevik.delivery.fragments.OpenInvoiceFragment;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;
import java.util.Locale;

public class OpenInvoiceAdapter extends RecyclerView.Adapter<OpenInvoiceAdapter.ViewHolder> {
    ArrayList<DVTask> invoices;
    Context context;
    /**
     * The last position tapped; set by actionSelectItem and passed to notifyItemChanged.
     */
    int current = -1;
    OpenInvoiceFragment openInvoiceFragment;

    public OpenInvoiceAdapter(Context context, ArrayList<DVTask> invoices, OpenInvoiceFragment openInvoiceFragment) {
        this.invoices = invoices;
        this.context = context;
        this.openInvoiceFragment = openInvoiceFragment;

        // Runs during construction, so the fragment must already be able to handle setTotal when
        // it creates this adapter.
        recalculateTotalToPay();
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ItemOpenInvoiceBinding binding = ItemOpenInvoiceBinding.inflate(layoutInflater, null, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's current binding position in place of the passed-in one.
        position = holder.getBindingAdapterPosition();

        DVTask invoice = invoices.get(position);

        holder.binding.tvInvoiceId.setText(String.valueOf(invoice.cInvoiceId));
        // Type 4 prefixes the credit label in parentheses before refNumber, and type 1 shows
        // refNumber alone. Any other type leaves the text that the recycled row already had.
        if(invoice.cInvoiceTypeId == 4) {
            holder.binding.tvRefNumber.setText(String.format(Locale.getDefault(), "(%s) %s", context.getString(R.string.creditText), invoice.refNumber));
        } else if(invoice.cInvoiceTypeId == 1) {
            holder.binding.tvRefNumber.setText(invoice.refNumber);
        }

        // Reformats both timestamps to month/day/year and drops the time part.
        holder.binding.tvDate.setText(DateConvert.stringToStringWithFormat(invoice.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        holder.binding.tvDueDate.setText(DateConvert.stringToStringWithFormat(invoice.dueDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        holder.binding.tvAge.setText(String.valueOf(invoice.age));

        holder.binding.tvBalance.setText(FormatConvert.formatQtyMoney(invoice.getBalance()));

        // Copied into a variable that is never reassigned, because position was reassigned above
        // and the lambda cannot capture it.
        int cPositionCurrent = position;
        holder.itemView.setOnClickListener(view -> actionSelectItem(invoice, cPositionCurrent));

        if(invoice.selectToPay) {
            holder.binding.itemOpenInvoices.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), R.color.mainGreenNortevikDelivery10, null));
        } else {
            holder.binding.itemOpenInvoices.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), R.color.white, null));
        }
    }

    private void actionSelectItem(DVTask invoice, int cPositionCurrent) {
        current = cPositionCurrent;
        invoice.selectToPay = !invoice.selectToPay;

        notifyItemChanged(current);

        recalculateTotalToPay();
    }

    /**
     * Sums over the whole list, not just the tapped row. For example, selected balances of 50.00
     * and 25.50 give a total of 75.50 and a count of 2; with nothing selected, both are 0.
     */
    private void recalculateTotalToPay() {
        double total = 0;
        int countInvoiceToPay = 0;

        for(DVTask invoice: invoices) {
            if(!invoice.selectToPay) continue;
            total += invoice.getBalance();
            countInvoiceToPay += 1;
        }

        this.openInvoiceFragment.setTotal(total, countInvoiceToPay);
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemOpenInvoiceBinding binding;

        public ViewHolder(@NonNull ItemOpenInvoiceBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
