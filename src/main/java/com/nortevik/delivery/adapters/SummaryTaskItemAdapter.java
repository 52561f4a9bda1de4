/*
 * Renders invoice item lines for the task summary: code, name, delivered quantity, subtotal, a
 * checked tag and a price-changed marker. The items field is public and read on each bind, so its
 * owner can change or replace the list and then notify; nothing here modifies the items.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.SummaryItemTaskBinding;
import com.nortevik.delivery.fragments.TaskItemFragment;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;

/**
 * Summary list of TaskItemFragment. Row i is items.get(i): searchUPC scrolls by that index and
 * marks the item checked.
 */
public class SummaryTaskItemAdapter extends RecyclerView.Adapter<SummaryTaskItemAdapter.ViewHolder> {

    public ArrayList<DVInvoiceItemXref> items;
    private final Context context;

    public SummaryTaskItemAdapter(ArrayList<DVInvoiceItemXref> items, TaskItemFragment fragment) {
        this.items = items;
        // Read once at construction; it is later used for inflating and colours, so the fragment
        // needs a context at that point.
        this.context = fragment.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(SummaryItemTaskBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DVInvoiceItemXref item = items.get(position);

        holder.binding.tvItemCode.setText(item.itemCode);
        holder.binding.tvItemName.setText(item.itemName);
        // type 4: credit line, listed after its header item
        holder.binding.tvLabelQty.setText(item.type == 4 ? R.string.creditText : R.string.qtyString);
        // Quantity and money text are formatted by FormatConvert, and the total comes from the
        // item's getSubTotal.
        holder.binding.tvValueQty.setText(FormatConvert.formatQty(item.quantityDelivered));
        holder.binding.tvValueTotal.setText(FormatConvert.formatQtyMoney(item.getSubTotal()));

        // The icon and the tag colour both follow checked, a green check or a blue unchecked mark,
        // and are set on every bind so recycled rows carry nothing over.
        holder.binding.ivIndicatorChecked.setImageResource(item.checked ? R.drawable.icon_check : R.drawable.icon_unchecked);
        int color = context.getResources().getColor(item.checked ? R.color.mainGreenNortevikDelivery : R.color.mainBlueNortevik);
        holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(color));

        // The price was overridden when it differs from the original unit price.
        holder.binding.indicatorUpdatePrice.setVisibility(item.listPrice != item.unitPrice ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SummaryItemTaskBinding binding;

        ViewHolder(@NonNull SummaryItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
