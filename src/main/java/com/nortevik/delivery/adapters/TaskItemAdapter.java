/*
 * Shows an invoice's item lines with quantity controls and writes each quantity change back
 * through TaskItemFragment. itemsBK keeps the full list and items holds the shown subset;
 * ItemFilter rebuilds items from itemsBK using mode plus a name or code search. Row listeners
 * first record their position in current, then call setValueQtyPicked or a fragment method, and
 * setValueQtyPicked relies on current to refresh the right row. Warnings about quantities above
 * the ordered amount go through a single dialog field, which closes any open one first.
 */
package com.nortevik.delivery.adapters;

import android.app.Dialog;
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

public class TaskItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.ViewHolder> implements Filterable {

    private final Context                context;
    private final Resources              resources;
    private final TaskItemFragment       instance;
    /**
     * Full unfiltered list that every filter pass reads from. It starts as the same object as
     * items, so edits to an item show in both.
     */
    public        ArrayList<DVInvoiceItemXref> itemsBK;
    /**
     * List currently displayed. publishResults swaps in a fresh list, after which items and
     * itemsBK are distinct lists holding the same item objects.
     */
    public        ArrayList<DVInvoiceItemXref> items;

    /**
     * Position of the last row the user touched; -1 until then. setValueQtyPicked and
     * refreshCurrentRow notify this position.
     */
    public int current = -1;

    int whiteColor;
    int blueColor;
    int lightGreyColor;
    int greenColor;
    int redColor;
    /**
     * Mode 0 keeps items with a non-zero cInvoiceId; any other value keeps items whose quantity is
     * 0.
     */
    private int  mode = 0;
    Filter itemFilter;

    Dialog dialog;

    public TaskItemAdapter(ArrayList<DVInvoiceItemXref> data, Fragment fragment) {
        this.itemsBK = data;
        this.items = data;
        this.instance = (TaskItemFragment) fragment;
        this.context = instance.getContext();
        this.resources = instance.getResources();

        whiteColor = resources.getColor(R.color.white);
        blueColor = resources.getColor(R.color.mainBlueNortevik);
        lightGreyColor = resources.getColor(R.color.mainLightGreyNortevik);
        greenColor = resources.getColor(R.color.mainGreenNortevik);
        redColor = resources.getColor(R.color.mainRedNortevik);
    }

    /**
     * Filtering with an empty string applies the new mode and also drops any search text that was
     * in effect.
     */
    public void setMode(int mode) {
        this.mode = mode;
        getFilter().filter("");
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
    public TaskItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against parent applies the row root's layout_ attributes.
        ItemTaskItemBinding itemBinding = ItemTaskItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskItemAdapter.ViewHolder holder, final int position) {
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
            holder.binding.tvToDelivery.setVisibility(View.VISIBLE);
            holder.binding.tvToDelivery.setText(String.format(Locale.getDefault(), "Qty: %s", FormatConvert.formatQty(item.quantity)));
        }

        // Every listener sets current before acting, because setValueQtyPicked notifies that
        // position after changing the item.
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
        holder.binding.tvItemName.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            instance.showDetailItem(item);
        });
        holder.binding.tvItemCode.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            instance.showDetailItem(item);
        });
    }

    /**
     * Redraws the last touched row. TaskItemCreditAdapter calls this after a credit change so the
     * matching main row updates.
     */
    public void refreshCurrentRow() {
        notifyItemChanged(current);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Applies a one-step change or a keypad value to quantityDelivered. It then redraws row
     * current, saves the item through the fragment, and refreshes the detail panel if it is
     * visible. value is read only for keyboard.
     */
    public void setValueQtyPicked(DVInvoiceItemXref currentItem, String type, double value) {
        double dif;
        switch (type) {
            case "less":
                // less never goes below 0: at 0, dif is -1 and the quantity stays 0.
                dif = currentItem.quantityDelivered - 1;
                if (dif >= 0) {
                    currentItem.quantityDelivered = dif;
                }
                break;
            case "add":
                dif = currentItem.quantityDelivered + 1;
                // The warning fires only on the step that first passes the ordered quantity, and
                // only for items with a positive cInvoiceItemXrefId. With quantity 5, going from 5
                // to 6 warns and from 6 to 7 does not; the increase is kept either way.
                if (dif == currentItem.quantity + 1 && currentItem.cInvoiceItemXrefId > 0) {
                    showMessageWarning(instance.getString(R.string.amountGreater));
                }
                currentItem.quantityDelivered = dif;
                break;
            case "keyboard":
                // A keypad entry above quantity warns under the same id rule but is still stored.
                if (value > currentItem.quantity && currentItem.cInvoiceItemXrefId > 0) {
                    showMessageWarning(instance.getString(R.string.amountGreater));
                }
                currentItem.quantityDelivered = value;
                break;
            default:
                break;
        }

        notifyItemChanged(current);
        instance.saveDetailItem(currentItem);

        if (instance.binding.detailProductLayout.getVisibility() == View.VISIBLE) {
            instance.showDetailItem(currentItem);
        }
    }

    /**
     * hideMessage runs first, so at most one warning dialog from this adapter is open.
     */
    private void showMessageWarning(String textMessage) {
        hideMessage();
        dialog = AppMgr.renderDialogOk(instance.requireContext(), instance.getString(R.string.app_name), textMessage, "WARNING");
        dialog.show();
    }

    private void hideMessage() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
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
            // Search text is trimmed and lower-cased; an empty string turns the search off, so
            // only the mode test applies.
            String filterString = constraint.toString().trim().toLowerCase();
            FilterResults results = new FilterResults();

            ArrayList<DVInvoiceItemXref> tempList = itemsBK;

            ArrayList<DVInvoiceItemXref> filterList = new ArrayList<>();

            boolean isValid;
            for (DVInvoiceItemXref item : tempList) {
                isValid = false;
                // The mode test runs first, and the search can only remove items that pass it.
                if (mode == 0 ? item.cInvoiceId != 0 : item.quantity == 0) {
                    isValid = true;
                }
                if (isValid && !filterString.isEmpty()) {
                    // Case-insensitive substring match on name or code, so ab matches the item
                    // code XAB1.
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
            // Filter delivers results on the UI thread; this replaces items, then scrolls the
            // fragment's list to the top for the current mode.
            items = (ArrayList<DVInvoiceItemXref>) results.values;
            instance.scrollTopList(mode);
            // The not-found layout appears only for mode 0 with no matches; other modes hide it
            // even when the result is empty.
            if (mode == 0 && items.size() == 0) {
                instance.binding.layoutNotFound.setVisibility(View.VISIBLE);
            }else{
                instance.binding.layoutNotFound.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }
}
