/*
 * Renders a history timeline that mixes stop logs and task cards in one RecyclerView of
 * ItemLogBinding rows. Each DVSectionLog's type picks the look: 1, 2 and 10 show a plain log line,
 * 3 to 6 a stop that can expand into a timeline of its own DVLog entries, 7 to 9 an invoice task
 * card, and 11 a payment card. accountsSelected is shared state: the stop toggle adds and removes
 * idxReference values in it, and filterLogs tests task account ids against it while rebuilding the
 * visible list from logsBK. Card taps call back into HistoryFragment to open a task or a payment.
 */
package com.nortevik.delivery.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemLogBinding;
import com.nortevik.delivery.databinding.ItemTimeLineBinding;
import com.nortevik.delivery.fragments.HistoryFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVLog;
import com.nortevik.delivery.models.DVSectionLog;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    HistoryFragment historyFragment;
    Context context;
    /**
     * The rows currently shown. It starts as the same list object as logsBK and is replaced by
     * each filterLogs call.
     */
    ArrayList<DVSectionLog> logs = new ArrayList<>();
    /**
     * The full, unfiltered list that every filterLogs call starts from. It is the caller's own
     * list object, so any change the caller makes to that list shows up here.
     */
    final ArrayList<DVSectionLog> logsBK;
    /**
     * Also the caller's list. The expand toggle adds and removes entries in it directly, so the
     * caller sees each change.
     */
    ArrayList<Integer> accountsSelected;

    public HistoryAdapter(HistoryFragment historyFragment, ArrayList<DVSectionLog> logs, ArrayList<Integer> accountsSelected, Context context) {
        this.logsBK = logs;
        this.logs = logs;
        this.accountsSelected = accountsSelected;

        this.context = context;
        this.historyFragment = historyFragment;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so layout_ attributes on its root are not resolved
        // against the RecyclerView.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ItemLogBinding itemLogBinding = ItemLogBinding.inflate(layoutInflater, null, false);
        return new ViewHolder(itemLogBinding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        DVSectionLog logSection = logs.get(i);

        // Rows are recycled, so every view property that a branch below changes is reset to a
        // default first. Without this, a reused row could keep a stop's timeline, detail arrow or
        // click listener.
        holder.binding.tvValueTime.setText("");
        holder.binding.timeLine.removeAllViews();

        holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.mainGreenNortevikDelivery)));

        holder.binding.itemContentTask.setVisibility(View.GONE);
        holder.binding.itemContentLog.setVisibility(View.VISIBLE);

        holder.binding.iconOpenDetail.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(null);

        // A type outside 1 to 11 matches no case and keeps only the defaults set above.
        switch (logSection.type){
            case 1:
            case 2:
            case 10:
                holder.binding.tvNameLog.setText(logSection.statusType);

                holder.binding.tvValueReferenceLog.setText(logSection.reference);
                holder.binding.tvValueReferenceLog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.outline_drive_eta_18,0,0,0);

                // Keeps only the 12-hour clock time, so a log time of 14:05:00 shows as 02:05 PM.
                holder.binding.tvValueTime.setText(DateConvert.stringToStringWithFormat(logSection.cLogTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));

                holder.binding.timeLine.setVisibility(View.GONE);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                holder.binding.iconOpenDetail.setVisibility(View.VISIBLE);

                holder.binding.tvNameLog.setText(logSection.reference);
                holder.binding.tvValueReferenceLog.setText(logSection.statusType);
                holder.binding.tvValueReferenceLog.setCompoundDrawablesWithIntrinsicBounds(getDrawableStopStatus(logSection.type),0,0,0);

                // Expansion is keyed by idxReference, not by adapter position, so it survives
                // filtering and rebinding.
                if(accountsSelected.contains(logSection.idxReference)) {
                    showDetailLogs(logSection, holder.binding);
                    holder.binding.iconOpenDetail.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.icon_arrow_top, null));
                    holder.binding.timeLine.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.iconOpenDetail.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.icon_arrow_bottom, null));
                    holder.binding.timeLine.setVisibility(View.GONE);
                }

                // Toggle the detail timeline of this stop
                holder.binding.iconOpenDetail.setOnClickListener(view -> {
                    if(accountsSelected.contains(logSection.idxReference)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // removeIf exists only from API 24; below that, the id stays in the
                            // list and the stop stays expanded.
                            accountsSelected.removeIf(data -> data == logSection.idxReference);
                        }
                    } else {
                        accountsSelected.add(logSection.idxReference);
                    }

                    // filterLogs ends with notifyDataSetChanged, which rebinds this row so the
                    // arrow and timeline match the new state.
                    filterLogs();
                });

                break;

            case 7:
            case 8:
            case 9:
                holder.binding.itemContentTask.setVisibility(View.VISIBLE);
                holder.binding.itemContentLog.setVisibility(View.GONE);

                holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));

                // After filterLogs has run, rows of types 7 to 9 and 11 are kept only when their
                // task is non-null.
                DVTask dvTask = logSection.task;

                holder.binding.tvValueContact.setText(dvTask.contactName);
                holder.binding.tvValueTotal.setText(FormatConvert.formatQtyMoney(dvTask.totalAmount));
                // The label is "# " followed by the items string and ": ".
                holder.binding.tvLabelNumberItems.setText(String.format(Locale.getDefault(), "# %s: ", this.context.getString(R.string.items)));
                holder.binding.tvValueNumberItems.setText(String.valueOf(dvTask.countItems));
                holder.binding.tvLabelNumberTransaction.setText(AppMgr.getNameTransaction(dvTask.cInvoiceTypeId, this.context));
                holder.binding.tvValueNumberTransaction.setText(String.format(Locale.getDefault(), "#%s", dvTask.cInvoiceNumber));

                holder.binding.tvProcessStatus.setText(dvTask.processStatus);
                // When the status has no icon, the indicator is hidden so a recycled row does not
                // show an old image.
                Drawable imgIconLocalProcessStatus = AppMgr.getImageResourceLocalStatus(this.context, dvTask.localProcessStatusId);
                holder.binding.ivIndicatorLocalStatus.setImageDrawable(imgIconLocalProcessStatus);
                holder.binding.ivIndicatorLocalStatus.setVisibility(imgIconLocalProcessStatus != null ? View.VISIBLE : View.GONE);

                holder.binding.tvNumberBoxes.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener((v) -> {
                    historyFragment.startViewTask(dvTask.cInvoiceId);
                });

                // A localProcessStatusId of 3 turns the transaction card and status text yellow;
                // any other value uses green.
                if (dvTask.localProcessStatusId == 3) {
                    holder.binding.cardValueNumberTransaction.setCardBackgroundColor(this.context.getColor(R.color.mainYellowNortevik));
                    holder.binding.tvProcessStatus.setTextColor(this.context.getColor(R.color.mainYellowNortevik));
                } else {
                    holder.binding.cardValueNumberTransaction.setCardBackgroundColor(this.context.getColor(R.color.mainGreenNortevikDelivery));
                    holder.binding.tvProcessStatus.setTextColor(this.context.getColor(R.color.mainGreenNortevikDelivery));
                }
                break;

            case 11:
                holder.binding.itemContentTask.setVisibility(View.VISIBLE);
                holder.binding.itemContentLog.setVisibility(View.GONE);

                holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));

                DVTask dvTask2 = logSection.task;

                holder.binding.tvValueContact.setText(dvTask2.contactName);
                holder.binding.tvValueTotal.setText(FormatConvert.formatQtyMoney(dvTask2.totalAmount));
                // For payments, the item-count slot is reused to show the account id under an
                // account label.
                holder.binding.tvLabelNumberItems.setText(String.format(Locale.getDefault(), "%s#: ", this.context.getString(R.string.account)));
                holder.binding.tvValueNumberItems.setText(String.valueOf(dvTask2.cAccountId));
                holder.binding.tvLabelNumberTransaction.setText(AppMgr.getNameTransaction(dvTask2.cInvoiceTypeId, this.context));
                holder.binding.tvValueNumberTransaction.setText(String.format(Locale.getDefault(), "#%s", dvTask2.cInvoiceNumber));
                // The box count is hidden for payments. The task branch turns it back on, because
                // the reset block above does not touch it.
                holder.binding.tvNumberBoxes.setVisibility(View.GONE);

                holder.binding.tvProcessStatus.setText(dvTask2.processStatus);
                Drawable imgIconLocalStatus = AppMgr.getImageResourceLocalStatus(this.context, dvTask2.localProcessStatusId);
                holder.binding.ivIndicatorLocalStatus.setImageDrawable(imgIconLocalStatus);
                holder.binding.ivIndicatorLocalStatus.setVisibility(imgIconLocalStatus != null ? View.VISIBLE : View.GONE);

                if (dvTask2.localProcessStatusId == 3) {
                    holder.binding.cardValueNumberTransaction.setCardBackgroundColor(this.context.getColor(R.color.mainYellowNortevik));
                    holder.binding.tvProcessStatus.setTextColor(this.context.getColor(R.color.mainYellowNortevik));
                } else {
                    holder.binding.cardValueNumberTransaction.setCardBackgroundColor(this.context.getColor(R.color.mainGreenNortevikDelivery));
                    holder.binding.tvProcessStatus.setTextColor(this.context.getColor(R.color.mainGreenNortevikDelivery));
                }

                holder.itemView.setOnClickListener((v) -> {
                    historyFragment.startViewPayment(dvTask2.cInvoiceId, dvTask2.cAccountId);
                });
                break;
        }
    }

    /**
     * Builds one timeline row per DVLog in list order. It first removes the rows from any earlier
     * bind, so expanding again does not duplicate entries.
     */
    private void showDetailLogs(DVSectionLog logSection, ItemLogBinding binding) {
        binding.timeLine.removeAllViews();

        // With zero logs the loop adds nothing, and the timeline is left empty even though it is
        // made visible.
        int countLogs = logSection.logs.size();

        for (int i = 0; i < countLogs; i++) {
            DVLog data = logSection.logs.get(i);

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ItemTimeLineBinding binderTimeLine =  ItemTimeLineBinding.inflate(layoutInflater, null, false);

            binderTimeLine.event.setText(data.statusType);
            binderTimeLine.time.setText(DateConvert.stringToStringWithFormat(data.cLogTime, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));

            // The last entry has no connecting line
            if(i == countLogs - 1) {
                binderTimeLine.lineIndication.setVisibility(View.GONE);
            }

            binding.timeLine.addView(binderTimeLine.getRoot());
        }
    }

    /**
     * Filtering always restarts from logsBK, so filters do not stack. Types 1 to 6 and 10 are
     * always kept. Types 7 to 9 and 11 are kept only when the task's cAccountId is in
     * accountsSelected, the same list the stop toggle fills with idxReference values. Any other
     * type is dropped.
     */
    public void filterLogs() {
        ArrayList<DVSectionLog> logsFilter = new ArrayList<>();

        for (DVSectionLog data: logsBK) {
            switch (data.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                    logsFilter.add(data);
                    break;

                case 7:
                case 8:
                case 9:
                case 11:
                    if(data.task != null && accountsSelected.contains(data.task.cAccountId)) {
                        logsFilter.add(data);
                    }
                    break;
            }
        }

        // The whole list is swapped and every row is redrawn; no finer-grained change
        // notifications are sent.
        logs = logsFilter;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Picks the stop icon: type 4 is a store, 5 a check circle, 6 a cancel mark, and any other
     * value, here type 3, a flag.
     */
    private int getDrawableStopStatus(int logType) {
        return logType == 4 ? R.drawable.ic_outline_store_24
                : logType == 5 ? R.drawable.baseline_check_circle_outline_24
                : logType == 6 ? R.drawable.ic_outline_cancel_18
                : R.drawable.ic_outline_outlined_flag_18;
    }

    /**
     * Holds the binding so binds can reach the row's views directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemLogBinding binding;

        public ViewHolder(@NonNull ItemLogBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
