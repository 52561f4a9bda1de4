/*
 * Shows the items loaded on a truck, one row per invoice item, with the item name and the quantity
 * still to deliver. The list is fixed at construction and only read by the adapter.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.databinding.ItemTruckLoadBinding;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;

public class TruckLoadItemAdapter extends RecyclerView.Adapter<TruckLoadItemAdapter.ViewHolder> {


    ArrayList<DVInvoiceItemXref> items;

    Context context;

    public TruckLoadItemAdapter(ArrayList<DVInvoiceItemXref> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemTruckLoadBinding binding = ItemTruckLoadBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {

        // The row index is taken from the holder's binding adapter position instead of the pos
        // argument.
        DVInvoiceItemXref item = items.get(holder.getBindingAdapterPosition());

        holder.binding.productNameList.setText(item.itemName);
        // Shows the pending amount, quantity minus quantityDelivered; 10 ordered with 4 delivered
        // shows 6, formatted by FormatConvert.decimalFormat.
        holder.binding.tvTotalItems.setText(FormatConvert.decimalFormat.format(item.quantity - item.quantityDelivered));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemTruckLoadBinding binding;

        public ViewHolder(ItemTruckLoadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
