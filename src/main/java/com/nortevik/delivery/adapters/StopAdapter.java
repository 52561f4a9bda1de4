/*
 * Binds delivery stops to swipeable route rows, colouring each one by trxStatus and wiring its
 * buttons and swipe options to StopListFragment's dialogs and modes. The fragment sets
 * modeEditStops and modeStartedRoute and then rebinds; those two flags decide which controls each
 * row shows. Text search goes through ItemFilter, which builds StopsList again from StopsListBK
 * sorted by stopId and then reports the finished count to the fragment. A touch on a row's move
 * handle starts a drag, and the drag then swaps entries in StopsList through onItemMove.
 */
package com.nortevik.delivery.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemRouteBinding;
import com.nortevik.delivery.fragments.StopListFragment;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.DrawItemTouchHelper.ItemTouchHelperAdapter;
import com.nortevik.delivery.utils.DrawItemTouchHelper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Stop list of StopListFragment. StopsListBK holds every stop and StopsList the filtered rows in
 * stopId order, the order the fragment approves or restores. Stop states (trxStatus): 3 driving,
 * 4 arrived, 5 finished, 6 canceled; any other value is pending.
 */
public class StopAdapter extends RecyclerView.Adapter<StopAdapter.ViewHolder> implements Filterable, ItemTouchHelperAdapter {

    /**
     * The list that rows are drawn from; each filter result replaces it, and drags reorder it in
     * place.
     */
    public ArrayList<DVStop> StopsList;
    /**
     * The full set that the filter searches. The constructor points both fields at the same list,
     * so until a filter result is published, drags reorder this list too.
     */
    public ArrayList<DVStop> StopsListBK;
    /**
     * When true, rows hide their action bar and swipe options, show the drag handle, and ignore
     * taps.
     */
    public boolean modeEditStops = false;
    /**
     * Before the route starts, every row that has a bottom bar offers start route; after it
     * starts, only pending stops offer start driving.
     */
    public boolean modeStartedRoute = false;

    private final StopListFragment fragment;
    private final OnStartDragListener dragListener;
    private final Context context;
    /**
     * Created by getFilter on first use and reused after that.
     */
    Filter itemFilter;

    public StopAdapter(ArrayList<DVStop> stops, StopListFragment fragment, OnStartDragListener dragListener) {
        this.StopsList = stops;
        this.StopsListBK = stops;
        this.fragment = fragment;
        this.dragListener = dragListener;
        // Read once at construction; it is later used for inflating, strings and colours, so the
        // fragment needs a context at that point.
        this.context = fragment.getContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(ItemRouteBinding.inflate(inflater, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DVStop stop = StopsList.get(position);
        final ItemRouteBinding binding = holder.binding;

        // A recycled row may have been left swiped open; closing it keeps the options from showing
        // on a different stop.
        binding.swipeLayout.close();

        binding.itemNumber.setText(stop.stopNumber);
        binding.itemNumberVertical.setText(stop.stopNumber);
        binding.tvNameCompany.setText(stop.company);
        binding.tvCustomer.setText(stop.contact);
        binding.tvValueAddress.setText(stop.address);
        binding.tvNumInvoices.setText(String.valueOf(stop.countInvoices));
        // Example: a distance of 3.46 shows as "3.5 mi", using the default locale's decimal
        // separator.
        binding.tvDistanceCompany.setText(String.format(Locale.getDefault(), "%.1f mi", stop.distance));

        int color;
        // Each case picks the tag colour and the contents of the time block: status 3 shows the
        // start time, 4 the arrival time, 5 the stop's own time text, and 6 the cancel reason.
        switch (stop.trxStatus) {
            case 3:
                color = R.color.mainYellowNortevik;
                showTime(binding, formatTime(stop.datetimeStartDriving), context.getString(R.string.started));
                break;
            case 4:
                color = R.color.mainYellowNortevik;
                showTime(binding, formatTime(stop.datetimeArrived), context.getString(R.string.arrived));
                break;
            case 5:
                color = R.color.mainGreenNortevikDelivery;
                showTime(binding, stop.getTime(), context.getString(R.string.done));
                break;
            case 6:
                // The cancel reason and its note.
                color = R.color.mainRedNortevik;
                showTime(binding, stop.deliveryStatus, stop.deliveryStatusNote);
                break;
            default:
                color = R.color.mainBlueNortevik;
                binding.layoutTime.setVisibility(View.GONE);
                break;
        }
        // The horizontal and vertical tags share one tint.
        ColorStateList tint = ColorStateList.valueOf(context.getResources().getColor(color));
        binding.itemTag.setBackgroundTintList(tint);
        binding.itemTagVertical.setBackgroundTintList(tint);

        // Row buttons: start the route first, then drive to a pending stop; finished or canceled
        // stops have none. In edit mode only the drag handle acts.
        boolean pending = stop.trxStatus != 3 && stop.trxStatus != 4 && stop.trxStatus != 5 && stop.trxStatus != 6;
        // Hidden in edit mode and for statuses 5 and 6, so stops at 3 or 4 keep their cancel
        // button.
        binding.layoutBottom.setVisibility(!modeEditStops && stop.trxStatus != 5 && stop.trxStatus != 6 ? View.VISIBLE : View.GONE);
        // Trace: when the route has not started, the button shows as start route on every row that
        // has a bottom bar; once it has started, it shows only on pending stops and reads start
        // driving.
        binding.btnStartRoute.setVisibility(!modeStartedRoute || pending ? View.VISIBLE : View.GONE);
        binding.btnStartRoute.setText(modeStartedRoute ? R.string.startDriving : R.string.startRoute);
        // The lambda reads modeStartedRoute when it is clicked, not when it is bound.
        binding.btnStartRoute.setOnClickListener(v -> {
            if (modeStartedRoute) {
                fragment.renderDialogStartDriving(stop);
            } else {
                fragment.renderDialogStartRoute();
            }
        });
        binding.btnCancelRoute.setText(R.string.cancelStop);
        // Cancel is offered on every row whose bottom bar is visible.
        binding.btnCancelRoute.setOnClickListener(v -> fragment.renderDialogCancel(stop));

        // Swipe options: reorder the list, or cancel (a canceled stop only gets its reason changed).
        binding.detailOptions.setVisibility(modeEditStops ? View.GONE : View.VISIBLE);
        // Tapping detailOptions opens the swipe layout in the same way as a swipe.
        binding.detailOptions.setOnClickListener(v -> binding.swipeLayout.open());
        binding.optionMove.setOnClickListener(v -> {
            binding.swipeLayout.close();
            // Enters edit mode only if it is not already active.
            if (!modeEditStops) fragment.startModeEdit();
        });
        // Only finished stops lose this option; canceled ones (6) keep it.
        binding.optionCancel.setVisibility(stop.trxStatus == 5 ? View.GONE : View.VISIBLE);
        binding.optionCancel.setOnClickListener(v -> {
            binding.swipeLayout.close();
            fragment.renderDialogCancel(stop);
        });

        binding.ivIndicatorMove.setVisibility(modeEditStops ? View.VISIBLE : View.GONE);
        // The drag starts on touch down; returning false leaves the touch event unconsumed.
        binding.ivIndicatorMove.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });

        holder.itemView.setOnClickListener(v -> {
            // Taps on a row are ignored while in edit mode.
            if (!modeEditStops) fragment.startFragmentStopDetail(stop);
        });
    }

    /**
     * Makes the time block visible each time, because the default case hides it and recycled rows
     * can arrive in either state.
     */
    private void showTime(ItemRouteBinding binding, String time, String description) {
        binding.layoutTime.setVisibility(View.VISIBLE);
        binding.tvTime.setText(time);
        binding.tvTimeDescription.setText(description);
    }

    /**
     * Converts a yyyy-MM-dd'T'HH:mm:ss value into hour, minutes and AM/PM through DateConvert.
     */
    private String formatTime(String dateTime) {
        return DateConvert.stringToStringWithFormat(dateTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a");
    }

    @Override
    public int getItemCount() {
        return StopsList.size();
    }

    /**
     * Drag moves one row at a time, so neighbours are swapped in the shown list only. The fragment
     * renumbers stopId from it on approve and sorts it back on cancel.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Negative positions, such as RecyclerView.NO_POSITION, are refused; returning false
        // reports that no move took place.
        if (fromPosition < 0 || toPosition < 0) return false;
        // Example: dragging row 2 down to 3 swaps those two rows; a longer drag arrives as a
        // series of such one-step swaps.
        Collections.swap(StopsList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Swipe is disabled by the callback; redraw the row if it ever fires.
        notifyItemChanged(position);
    }

    @Override
    public Filter getFilter() {
        if (itemFilter == null) itemFilter = new ItemFilter();
        return itemFilter;
    }

    /**
     * Holds the row's binding so bind calls reach its views without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemRouteBinding binding;

        ViewHolder(@NonNull ItemRouteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is trimmed and lower-cased, and contains lower-cases each field, so
            // matching ignores case; an empty query keeps every stop.
            String filterString = constraint.toString().trim().toLowerCase();

            ArrayList<DVStop> list = new ArrayList<>();
            // Searches StopsListBK rather than the shown list, so narrowing and then widening the
            // query brings stops back.
            for (DVStop stop : StopsListBK) {
                if (filterString.isEmpty()
                        || contains(stop.company, filterString)
                        || contains(stop.contact, filterString)
                        || contains(stop.stopNumber, filterString)
                        || contains(stop.address, filterString)) {
                    list.add(stop);
                }
            }
            // stopId holds the approved order.
            Collections.sort(list, (a, b) -> Integer.compare(a.stopId == null ? 0 : a.stopId, b.stopId == null ? 0 : b.stopId));

            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        private boolean contains(String value, String filterString) {
            return value != null && value.toLowerCase().contains(filterString);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here on StopsList is a list separate from StopsListBK, so later drags reorder
            // only the shown rows.
            StopsList = (ArrayList<DVStop>) results.values;
            notifyDataSetChanged();

            // Counts statuses 5 and 6 over the full list, not the filtered rows; for example, 10
            // stops with 3 done and 1 canceled report 4 of 10.
            int finished = 0;
            for (DVStop stop : StopsListBK) {
                if (stop.trxStatus == 5 || stop.trxStatus == 6) finished++;
            }
            // Results are published after the filtering work, by which time the fragment may have
            // been detached, so it is updated only while it is added.
            if (fragment.isAdded()) {
                fragment.setCountStops(finished, StopsListBK.size());
                // Edit mode keeps the "move stops" title.
                if (!modeEditStops) fragment.updateTitleView();
            }
        }
    }
}
