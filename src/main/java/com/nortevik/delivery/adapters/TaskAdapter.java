/*
 * Binds delivery task headers to rows of a task list and turns row taps into actions on the owning
 * TaskFragment. onBindViewHolder chooses labels, tag tint, icons and visible buttons from each
 * task's invoice type id and process status id. It also attaches listeners that capture the bound
 * DVTask. Those listeners call the private start and cancel methods, which either navigate to the
 * print screen directly or hand off to TaskFragment methods. The tasks list is held by reference,
 * and current records the row whose cancel icon was last tapped.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemTaskBinding;
import com.nortevik.delivery.fragments.TaskFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private final Context context;

    /**
     * Same list object passed to the constructor, not a copy; changes the caller makes appear
     * after a notify call.
     */
    public final ArrayList<DVTask> tasks;

    TaskFragment taskFragment;

    /**
     * Position of the row whose cancel icon was last tapped; -1 until one is tapped.
     */
    public int current = -1;

    /**
     * The fragment must be a TaskFragment, or the cast throws ClassCastException. It must also be
     * attached, since getContext returns null otherwise and inflation and resource lookups below
     * would fail.
     */
    public TaskAdapter(ArrayList<DVTask> data, Fragment instance) {
        this.tasks = data;
        this.taskFragment = (TaskFragment) instance;
        this.context = taskFragment.getContext();
    }

    @NonNull
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ItemTaskBinding itemBinding = ItemTaskBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskAdapter.ViewHolder holder, int position) {
        int currentPosition = holder.getBindingAdapterPosition();

        final DVTask item = tasks.get(currentPosition);

        // transaction information
        holder.binding.tvLabelNumberTransaction.setText(AppMgr.getNameTransaction(item.cInvoiceTypeId, context));
        holder.binding.tvValueNumberTransaction.setText(String.format(Locale.getDefault(), "# %s", item.cInvoiceNumber));
        holder.binding.tvValueTotal.setText(FormatConvert.formatQtyMoney(item.totalAmount));
        holder.binding.tvValueContact.setText(item.contactName);

        // indicator status local
        Drawable currentDrawable = AppMgr.getImageResourceLocalStatus(context, item.localProcessStatusId);
        holder.binding.ivIndicatorLocalStatus.setImageDrawable(currentDrawable);
        // When AppMgr returns no drawable for the local status, the indicator is set to GONE
        // rather than left as an empty image.
        holder.binding.ivIndicatorLocalStatus.setVisibility(currentDrawable != null ? View.VISIBLE : View.GONE);

        // Each listener captures this bind's item, so a recycled row acts on the task it was most
        // recently bound to.
        holder.itemView.setOnClickListener((v) -> startTask(item));

        holder.binding.btnEmail.setOnClickListener(view -> startEmail(item));
        holder.binding.btnPrint.setOnClickListener(view -> startPrint(item));

        // Types 1 and 4 show email and print. The payment button appears only for type 1 at status
        // 7 with an open balance: totalAmount 100 and totalPayment 40 shows it, totalPayment 100
        // hides it.
        if (item.cInvoiceTypeId == 1 || item.cInvoiceTypeId == 4) {
            holder.binding.btnEmail.setVisibility(View.VISIBLE);
            holder.binding.btnPrint.setVisibility(View.VISIBLE);

            if (item.cInvoiceTypeId == 1 && item.cProcessStatusId == 7 && item.totalPayment < item.totalAmount) {
                holder.binding.btnPayment.setVisibility(View.VISIBLE);
            } else {
                holder.binding.btnPayment.setVisibility(View.GONE);
            }

            int colorIndicator;
            int iconResource;

            holder.binding.tvLabelNumberItems.setText(String.format(Locale.getDefault(), "# %s: ", context.getString(R.string.items)));
            holder.binding.tvValueNumberItems.setText(String.valueOf(item.countItems));

            // Status 7 gets a green tag with a check and no cancel icon. Status 13 gets a red tag
            // with an info icon in the cancel slot. Any other status gets a blue tag with an
            // unchecked box and a close icon.
            switch (item.cProcessStatusId) {
                case 7:
                    iconResource = R.drawable.icon_check;
                    colorIndicator = context.getResources().getColor(R.color.mainGreenNortevikDelivery);
                    holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(colorIndicator));
                    holder.binding.ivIndicatorChecked.setImageResource(iconResource);
                    holder.binding.ivIconCancel.setVisibility(View.GONE);
                    break;
                case 13:
                    colorIndicator = context.getResources().getColor(R.color.mainRedNortevik);
                    holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(colorIndicator));
                    holder.binding.ivIndicatorChecked.setImageResource(R.drawable.cancel_deliver_icon);
                    holder.binding.ivIconCancel.setVisibility(View.VISIBLE);
                    holder.binding.ivIconCancel.setImageResource(R.drawable.ic_info_outline_white_24dp);
                    break;
                default:
                    //usual status
                    iconResource = R.drawable.icon_unchecked;
                    colorIndicator = context.getResources().getColor(R.color.mainBlueNortevik);
                    holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(colorIndicator));
                    holder.binding.ivIndicatorChecked.setImageResource(iconResource);
                    holder.binding.ivIconCancel.setVisibility(View.VISIBLE);
                    holder.binding.ivIconCancel.setImageResource(R.drawable.icon_close);
                    break;
            }

            holder.binding.btnPayment.setOnClickListener(view -> startNewPayment(item));
            // The position is read when the icon is tapped, not at bind time, so it reflects any
            // row moves since the bind.
            holder.binding.ivIconCancel.setOnClickListener(view -> cancelTask(holder.getBindingAdapterPosition(),item));
        } else if (item.cInvoiceTypeId == 1000) {//payment type
            holder.binding.btnEmail.setVisibility(View.VISIBLE);
            holder.binding.btnPayment.setVisibility(View.GONE);
            holder.binding.btnPrint.setVisibility(View.VISIBLE);

            // Payment rows reuse the item-count slot to show the invoicesId text and clear the box
            // count.
            holder.binding.tvLabelNumberItems.setText(context.getString(R.string.invoicesLabel));
            holder.binding.tvValueNumberItems.setText(item.invoicesId);
            holder.binding.tvNumberBoxes.setText("");

            int colorIndicator = context.getResources().getColor(R.color.mainGreenNortevikDelivery);

            holder.binding.itemTagLayout.setBackgroundTintList(ColorStateList.valueOf(colorIndicator));
            holder.binding.ivIndicatorChecked.setImageResource(R.drawable.icon_check);
            holder.binding.ivIconCancel.setVisibility(View.GONE);
        } else {
            holder.binding.btnPayment.setVisibility(View.GONE);
            holder.binding.ivIconCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tapped position in current, then opens the delete dialog for a task whose
     * cInvoiceId is zero or negative, and the cancel dialog for a positive id.
     */
    private void cancelTask(int position,DVTask task) {
        current = position;

        if (task.cInvoiceId <= 0) {
            taskFragment.renderDialogAlertDelete(task);
        } else {
            taskFragment.renderDialogAlertCancel(task);
        }
    }

    /**
     * Passes the invoice id and type id as the invoiceId and invoiceTypeId arguments and navigates
     * to the print destination through the activity's navHostFragment controller.
     */
    private void startPrint(DVTask currentTask) {
        Bundle bundle = new Bundle();
        bundle.putInt("invoiceId", currentTask.cInvoiceId);
        bundle.putInt("invoiceTypeId", currentTask.cInvoiceTypeId);
        Navigation.findNavController(taskFragment.requireActivity(), R.id.navHostFragment).navigate(R.id.action_taskFragment_to_printTaskFragment, bundle);
    }

    private void startEmail(DVTask currentTask) {
        taskFragment.renderSelectFormat(currentTask);
    }

    private void startNewPayment(DVTask currentTask) {
        taskFragment.startNewPayment(currentTask);
    }

    /**
     * Types 1, 2, 3, 4 and 9 open the item screen, type 1000 opens the payment view, and any other
     * type does nothing.
     */
    private void startTask(DVTask currentTask) {
        if (currentTask.cInvoiceTypeId == 1 || currentTask.cInvoiceTypeId == 2 || currentTask.cInvoiceTypeId == 3 || currentTask.cInvoiceTypeId == 4 || currentTask.cInvoiceTypeId == 9) {
            // Because && binds tighter than ||, this reads as status 7 OR a non-empty
            // startDateTime; either case opens the item screen without writing a log.
            if (currentTask.cProcessStatusId == 7 || currentTask.startDateTime != null && !currentTask.startDateTime.isEmpty()) {
                taskFragment.startFragmentItemActivity(currentTask);
            } else {
                // Otherwise the current time, formatted as yyyy-MM-dd'T'HH:mm:ss, is logged with
                // status 7 first. Only inside saveLog's callback are startDateTime and local
                // status 1 set, the header saved and the screen opened, so a later tap takes the
                // direct branch.
                String startDate = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");

                AppMgr.saveLog(currentTask.cInvoiceId, 7, startDate, currentTask.cAccountId, taskFragment.requireContext(), () -> {
                    currentTask.startDateTime = startDate;
                    currentTask.localProcessStatusId = 1;
                    AppMgr.MainDBHelper.insertOrReplaceHeader(currentTask);
                    taskFragment.startFragmentItemActivity(currentTask);
                });
            }
        } else if (currentTask.cInvoiceTypeId == 1000) {
            taskFragment.startViewPayment(currentTask.cInvoiceId, currentTask.cAccountId);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemTaskBinding binding;

        public ViewHolder(@NonNull ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
