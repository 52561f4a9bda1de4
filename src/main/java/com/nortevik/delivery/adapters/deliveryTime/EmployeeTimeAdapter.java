/*
 * Lists an employee's time entries, showing each entry's time type and its check-in time.
 * descOrder sorts the list newest first and rebinds all rows. employeeTimesBK and employeeTimes
 * point to the same list passed to the constructor, so sorting reorders that list for the caller
 * as well.
 */
package com.nortevik.delivery.adapters.deliveryTime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.databinding.ItemEmployeeTimeBinding;
import com.nortevik.delivery.models.DVEmployeeTime;
import com.nortevik.delivery.utils.DateConvert;

import java.util.ArrayList;
import java.util.Collections;

public class EmployeeTimeAdapter extends RecyclerView.Adapter<EmployeeTimeAdapter.ViewHolder>{


    private ArrayList<DVEmployeeTime> employeeTimesBK;
    private ArrayList<DVEmployeeTime> employeeTimes;
    private final Context context;

    public int employeeTimesSelect = -1;


    public EmployeeTimeAdapter(ArrayList<DVEmployeeTime> employeesTime, Context context) {
        this.employeeTimesBK = employeesTime;
        this.employeeTimes = employeesTime;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemEmployeeTimeBinding binding = ItemEmployeeTimeBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), viewGroup,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // The row index is taken from the holder's binding adapter position instead of the pos
        // argument.
        DVEmployeeTime employeeTime = employeeTimes.get(holder.getBindingAdapterPosition());
        holder.binding.timeType.setText(employeeTime.timeTypeName);
        // Converts the stored check-in text from the full date and time pattern to a 12-hour clock
        // time with seconds and an AM/PM marker.
        holder.binding.timeStart.setText(DateConvert.stringToStringWithFormat(employeeTime.checkInDate,"yyyy-MM-dd HH:mm:ss a","hh:mm:ss a"));
        // The duration cell is set to the fixed text 00:00:00.
        holder.binding.timeDuration.setText("00:00:00");
    }

    @Override
    public int getItemCount() {
        return employeeTimes.size();
    }

    public void descOrder(){
        // Passing obj2 before obj1 reverses the comparison, which gives descending order. The
        // comparison is on the text itself, so it follows time order only because every value uses
        // the same pattern, starting with a zero-padded year, month, day and hour.
        Collections.sort(employeeTimes, (obj1, obj2) -> obj2.checkInDate.compareTo(obj1.checkInDate));
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ItemEmployeeTimeBinding binding;

        ViewHolder(ItemEmployeeTimeBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
