/*
 * Runs a work timer for the employee and records each pause in the local database, with a reason
 * picked from the stored time types. Start resumes the on-screen timer from the running total kept
 * in time and swaps which of the two buttons is enabled. Pause first opens a reason dialog; only
 * confirming it saves the record and calls actionPause, which stops the timer and adds the span
 * since the last start to the total. The list of saved time records is reloaded from the database
 * each time the view is created.
 */
package com.nortevik.delivery.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.deliveryTime.EmployeeTimeAdapter;
import com.nortevik.delivery.databinding.DialogReasonBinding;
import com.nortevik.delivery.databinding.FragmentDeliveryTimeBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVEmployeeTime;
import com.nortevik.delivery.models.DVEmployeeTimeType;
import com.nortevik.delivery.utils.DateConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A simple {@link Fragment} subclass.
 * Tracks the employee's working time and records pauses with their reason.
 */
public class DeliveryTimeFragment extends Fragment {

    FragmentDeliveryTimeBinding binding;
    EmployeeTimeAdapter employeeTimeAdapter;

    /**
     * These hold the start and pause moments as formatted strings that setTime parses back, so the
     * total counts only whole seconds.
     */
    String timeCurrentStart;
    String timeCurrentPause;
    /**
     * Milliseconds accumulated over all finished start-to-pause spans.
     */
    int time = 0;

    /**
     * Stays empty when no contact id is stored, and a pause record then gets contact 0.
     */
    String cContactId = "";

    ArrayList<DVEmployeeTimeType> employeeTimeTypes = new ArrayList<>();
    ArrayList<DVEmployeeTime> employeeTimes = new ArrayList<>();

    public DeliveryTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if ( binding == null) {
            binding = FragmentDeliveryTimeBinding.inflate(inflater, container, false);

            binding.ivStart.setOnClickListener(vo -> actionStart());//set event to start click
            binding.ivPause.setOnClickListener(b -> renderDialogAlertBasic(requireContext()));// set event to pause click

            employeeTimeTypes = AppMgr.MainDBHelper.getAllEmployeeTimeTypes();// get all employee time types

            DVConfig contactId = AppMgr.MainDBHelper.getSpecificConfig("cContactId");// get  employee contact id
            if (contactId != null) {
                cContactId = contactId.getValue();
            }
            binding.ivStart.setEnabled(true);
            // Only start can be used until the timer has run once.
            binding.ivPause.setEnabled(false);
        }
        employeeTimes = AppMgr.MainDBHelper.getAllEmployeeTimesDate();// get all time registers
        renderEmployeeTimes(employeeTimes);

        return binding.getRoot();
    }

    private void renderEmployeeTimes( ArrayList<DVEmployeeTime> employeeTimes) {
        // A new adapter and layout manager are built on every call and replace the previous ones.
        employeeTimeAdapter = new EmployeeTimeAdapter(employeeTimes,requireContext() );
        binding.recyclerViewTimes.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewTimes.setAdapter(employeeTimeAdapter);
        binding.recyclerViewTimes.setItemAnimator(null);
    }

    private void actionStart() {
        // Moving the base back by the accumulated total makes the timer continue instead of
        // restarting. For example, with time 90000 the base is now minus 90 s and the display
        // reads 01:30.
        long newtime = SystemClock.elapsedRealtime() - time;
        binding.cTimer.setBase(newtime);
        binding.cTimer.start();
        timeCurrentStart = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd HH:mm:ss a");// save time current start
        binding.ivStart.setBackgroundTintList(androidx.core.content.res.ResourcesCompat.getColorStateList(getResources(), R.color.white50p ,null));
        binding.ivStart.setEnabled(false);
        binding.ivPause.setBackgroundTintList(androidx.core.content.res.ResourcesCompat.getColorStateList(getResources(), R.color.white ,null));
        binding.ivPause.setEnabled(true);
    }

    public void actionPause() {
        binding.cTimer.stop();
        timeCurrentPause= DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd HH:mm:ss a");// save time current pause
        // Must come after the line above so that timeCurrentPause holds the new moment before the
        // span is added.
        setTime();// call method to set time elapsed
        binding.ivPause.setBackgroundTintList(androidx.core.content.res.ResourcesCompat.getColorStateList(getResources(), R.color.white50p ,null));
        binding.ivPause.setEnabled(false);
        binding.ivStart.setBackgroundTintList(androidx.core.content.res.ResourcesCompat.getColorStateList(getResources(), R.color.white ,null));
        binding.ivStart.setEnabled(true);
    }

    public void setTime(){
        // Does nothing unless both moments have been recorded. For example, a start at 10:00:00
        // and a pause at 10:05:30 give a diff of 330000, which is added to time.
        if ( timeCurrentStart != null && !timeCurrentStart.isEmpty() && timeCurrentPause != null && !timeCurrentPause.isEmpty()) {
            Date startTime = DateConvert.stringToDateWithFormat(timeCurrentStart, "yyyy-MM-dd HH:mm:ss a");
            Date currentTime = DateConvert.stringToDateWithFormat(timeCurrentPause,"yyyy-MM-dd HH:mm:ss a");
            long diff = currentTime.getTime() - startTime.getTime();
            time= (int) (time + diff);
        }
    }

    public void renderDialogAlertBasic( Context context){
        final Dialog dialog = new Dialog(context, R.style.PauseDialog);
        DialogReasonBinding reasonBinding = DialogReasonBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        reasonBinding.title.setText("Reason:");
        // Index of the chosen type. It starts at 0 to match the first type, which is preselected
        // below, and the item click updates it.
        AtomicInteger id_state = new AtomicInteger();
        if (employeeTimeTypes.size() > 0 ) {

            // Each row shows the type's name, centred and in grey, instead of the default item
            // text.
            ArrayAdapter<DVEmployeeTimeType> itemAdapterFile = new ArrayAdapter<DVEmployeeTimeType>(requireActivity(), R.layout.support_simple_spinner_dropdown_item, employeeTimeTypes) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(14f);

                    textView.setText(employeeTimeTypes.get(position).name);
                    textView.setTextColor(getResources().getColor(R.color.mainLightGreyNortevik));

                    return view;
                }
            };

            reasonBinding.dropdown.setOnItemClickListener((parent, view, position, id) -> {
                id_state.set(position);
            });

            reasonBinding.dropdown.setAdapter( itemAdapterFile );// set adapter
            reasonBinding.dropdown.setText(employeeTimeTypes.get(0).name, false);

        }


        // Closing the dialog this way saves nothing and leaves the timer running.
        reasonBinding.ivIconClose.setOnClickListener(n ->{
            dialog.dismiss();
        });


        reasonBinding.btnAction.setOnClickListener(iii ->{
            // When no time types are loaded, nothing is preselected, so an empty field ends here
            // and a danger alert is shown instead of saving.
            if ( reasonBinding.dropdown.getText().toString().isEmpty()) {
                AppMgr.renderDialogAlertNortevik(requireContext(),"Por favor seleccione la razon de la pausa", "",0,"DANGER");
            } else {
                DVEmployeeTimeType employeeTimeType = employeeTimeTypes.get(id_state.get());
                // The record gets the chosen type id, the contact id and the current moment; the
                // two trailing values are fixed as empty and zero. The contact id is 0 when none
                // is stored, and a non-numeric id makes parseInt throw.
                DVEmployeeTime employeeTime = new DVEmployeeTime(employeeTimeType.cEmployeeTimeTypeId, (!cContactId.isEmpty())?Integer.parseInt(cContactId):0,
                        DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd HH:mm:ss a"), "", 0);
                AppMgr.MainDBHelper.insertOrReplaceEmployeeTime(employeeTime);
                employeeTime.timeTypeName = employeeTimeType.name;
                // The new record is added to the shown list and the adapter re-sorts. The timer is
                // paused only after that, so a pause counts only once its reason is saved.
                employeeTimes.add(employeeTime);
                employeeTimeAdapter.descOrder();
                actionPause();


                dialog.cancel();
                dialog.dismiss();
            }

        });

        dialog.setContentView(reasonBinding.getRoot());
        // transparent dialog background
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }
}
