/*
 * Binds stops to history rows that show the number, company, address, distance and invoice count,
 * plus a state label and tag colour taken from trxStatus. The constructor scans the list once for
 * the first stop in progress and stores its index in stopSelected; every bind reads the list
 * afresh.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemHistoryBinding;
import com.nortevik.delivery.fragments.HistoryFragment;
import com.nortevik.delivery.models.DVStop;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Pending stops of the history screen. The list is kept by reference, so distances refreshed in
 * place by HistoryFragment show on the next notifyDataSetChanged.
 */
public class StopHistoryAdapter extends RecyclerView.Adapter<StopHistoryAdapter.ViewHolder> {

    private final ArrayList<DVStop> stops;
    private final Context context;

    /**
     * Position of the first stop being driven to or arrived at (status 3 or 4); 0 if none.
     */
    public int stopSelected = 0;

    public StopHistoryAdapter(ArrayList<DVStop> stops, HistoryFragment historyFragment) {
        this.stops = stops;
        this.context = historyFragment.getContext();
        // Scans in order and stops at the first match; for example, statuses 1, 4, 3 give
        // stopSelected 1. The value is not recomputed if the list changes later.
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).trxStatus == 3 || stops.get(i).trxStatus == 4) {
                stopSelected = i;
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(ItemHistoryBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DVStop stop = stops.get(position);

        holder.binding.itemId.setText(stop.stopNumber);
        holder.binding.tvValueCompanyName.setText(stop.company);
        holder.binding.tvValueAddress.setText(stop.address);
        // Example: a distance of 2 shows as "2.0 mi" in the default locale.
        holder.binding.tvValueTotal.setText(String.format(Locale.getDefault(), "%.1f mi", stop.distance));
        // The invoices label, a space, then the count.
        holder.binding.tvValueType.setText(String.format(Locale.getDefault(), "%s %d", context.getString(R.string.invoicesLabel), stop.countInvoices));

        int state;
        int color;
        // Statuses 3 and 4 share yellow; any other status shows as pending in blue.
        if (stop.trxStatus == 3) {
            state = R.string.started;
            color = R.color.mainYellowNortevik;
        } else if (stop.trxStatus == 4) {
            state = R.string.arrived;
            color = R.color.mainYellowNortevik;
        } else {
            state = R.string.pending;
            color = R.color.mainBlueNortevik;
        }
        holder.binding.tvValueState.setText(state);
        // The tint is set on every bind so a recycled row does not keep the previous colour.
        holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(color)));
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHistoryBinding binding;

        ViewHolder(@NonNull ItemHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
