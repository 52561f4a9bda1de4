/*
 * Shows the credit lines tied to one main invoice item, using the item list's row layout, and
 * keeps their quantities as negative numbers. Plus and minus taps and keypad entries go through
 * setValueQtyPicked, which applies the sign. It then removes a type 4 line that reaches zero, or
 * otherwise saves the line and refreshes this row, the main list's row and the detail panel.
 * ItemFilter narrows items by name or code with no mode, reading the full itemsBK list each time.
 * Row listeners record current before acting, and the refresh relies on it.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemTaskItemBinding;
import com.nortevik.delivery.fragments.TaskItemFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;
import java.util.Locale;

public class TaskItemCreditAdapter extends RecyclerView.Adapter<TaskItemCreditAdapter.ViewHolder> implements Filterable {

    private final Context                context;
    private final Resources              resources;
    private final TaskItemFragment       instance;
    /**
     * Full list the filter reads; items starts as this same object and is replaced by each filter
     * result.
     */
    private final ArrayList<DVInvoiceItemXref> itemsBK;
    /**
     * Main invoice item these credits belong to; it is passed to deleteItemCredit when a credit
     * line is removed.
     */
    public        DVInvoiceItemXref            mainCurrentItem;
    public        ArrayList<DVInvoiceItemXref> items;
    public int current = -1;

    int whiteColor;
    int blueColor;
    int lightGreyColor;
    int greenColor;
    int redColor;

    Filter itemFilter;

    public TaskItemCreditAdapter(ArrayList<DVInvoiceItemXref> data, DVInvoiceItemXref mainItem, Fragment fragment) {
        this.itemsBK = data;
        this.items = data;
        this.mainCurrentItem = mainItem;
        this.instance = (TaskItemFragment) fragment;
        this.context = instance.getContext();
        this.resources = instance.getResources();

        whiteColor = resources.getColor(R.color.white);
        blueColor = resources.getColor(R.color.mainBlueNortevik);
        lightGreyColor = resources.getColor(R.color.mainLightGreyNortevik);
        greenColor = resources.getColor(R.color.mainGreenNortevik);
        redColor = resources.getColor(R.color.mainRedNortevik);
    }

    @Override
    public Filter getFilter() {
        if (itemFilter == null) {
            itemFilter = new ItemFilter();
        }
        return itemFilter;
    }

    @NonNull
    @Override
    public TaskItemCreditAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ItemTaskItemBinding itemBinding = ItemTaskItemBinding.inflate(inflater, null, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskItemCreditAdapter.ViewHolder holder, final int position) {
        int currentPosition = holder.getBindingAdapterPosition();
        final DVInvoiceItemXref item = items.get(currentPosition);
        holder.binding.tvItemCode.setText(item.itemCode);
        holder.binding.tvItemName.setText(item.itemName);
        holder.binding.tvItemUpcCode.setText(String.format(Locale.getDefault(), "UPC: %s", item.upcCode));

        holder.binding.tvItemTotal.setText(FormatConvert.formatQtyMoney(item.listPrice));
        holder.binding.tvItemUM.setText(item.unitTypeCode);
        holder.binding.tvQty.setText(FormatConvert.formatQty(item.quantityDelivered));

        AppMgr.setAppearanceQuantity(item, holder.binding.addBtn, holder.binding.lessBtn, holder.binding.tvQty, resources);

        // type 4: credit item
        if (item.type == 4) {
            holder.binding.tvTypeCreditValue.setText(item.itemStatus);
            holder.binding.tvToDelivery.setVisibility(View.GONE);
        } else {
            // Non-credit lines show how much went undelivered. getQtyNotDelivered 2 shows Not
            // Delivered: 2, and the label is blank at zero or below.
            double qtyNotDelivered = item.getQtyNotDelivered();

            if (qtyNotDelivered > 0) {
                holder.binding.tvTypeCreditValue.setText(String.format(Locale.getDefault(), "Not Delivered: %s", FormatConvert.formatQty(qtyNotDelivered)));
            } else {
                holder.binding.tvTypeCreditValue.setText("");
            }

            holder.binding.tvToDelivery.setVisibility(View.VISIBLE);
            holder.binding.tvToDelivery.setText(String.format(Locale.getDefault(), "Qty: %s", FormatConvert.formatQty(item.quantity)));
        }

        // Each listener records current first, since setValueQtyPicked notifies that position.
        holder.binding.tvQty.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            instance.showKeypadItem(item);
        });

        holder.binding.addBtn.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            setValueQtyPicked(item, "add", 0f);
        });

        holder.binding.lessBtn.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            setValueQtyPicked(item, "less", 0f);
        });

        holder.binding.iconInfoItem.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            instance.showDetailItem(item);
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setValueQtyPicked(DVInvoiceItemXref currentItem, String type, double value) {
        // credit quantities are stored as negative values
        switch (type) {
            // Because quantities are negative, less moves toward zero and add moves away from it:
            // -3 becomes -2 on less and -4 on add.
            case "less":
                currentItem.quantityDelivered += 1;
                break;
            case "add":
                currentItem.quantityDelivered -= 1;
                break;
            case "keyboard":
                // Keypad values are entered positive and stored negated, so 3 becomes -3; zero is
                // kept as 0.0 rather than becoming -0.0.
                currentItem.quantityDelivered = value != 0 ? (value * -1) : value;
                break;
            default:
                break;
        }

        // A type 4 line that reaches zero is handed to deleteItemCredit with the main item instead
        // of being saved. For example, a line at -1 reaches zero on less.
        if (currentItem.type == 4 && currentItem.quantityDelivered == 0) {
            instance.deleteItemCredit(this.mainCurrentItem, currentItem);
        } else {
            notifyItemChanged(current);
            instance.saveDetailItem(currentItem);
            // Also redraws the main list's current row through the fragment's taskItemAdapter,
            // which must already exist when this runs.
            instance.taskItemAdapter.refreshCurrentRow();

            if (instance.binding.detailProductLayout.getVisibility() == View.VISIBLE) {
                // The detail panel is refreshed only when it shows this same cInvoiceItemXrefId,
                // so an open panel for another item is left unchanged.
                if (instance.itemCurrent.cInvoiceItemXrefId == currentItem.cInvoiceItemXrefId) {
                    instance.showDetailItem(currentItem);
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemTaskItemBinding binding;

        public ViewHolder(@NonNull ItemTaskItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().trim().toLowerCase();
            FilterResults results = new FilterResults();

            ArrayList<DVInvoiceItemXref> tempList = itemsBK;

            ArrayList<DVInvoiceItemXref> filterList = new ArrayList<>();

            boolean isValid;
            for (DVInvoiceItemXref item : tempList) {
                // Every item passes unless search text is given; the match is case-insensitive on
                // the trimmed name or code.
                isValid = true;

                if (!filterString.isEmpty()) {
                    if (item.itemName.trim().toLowerCase().contains(filterString) || item.itemCode.trim().toLowerCase().contains(filterString)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                }

                if (isValid) {
                    filterList.add(item);
                }
            }
            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results arrive on the UI thread and replace items with a new list. itemsBK is
            // untouched, so clearing the search restores all lines.
            items = (ArrayList<DVInvoiceItemXref>) results.values;
            notifyDataSetChanged();
        }
    }
}
