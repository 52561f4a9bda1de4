/*
 * Shows one delivery stop taken from an activity-scoped SharedDeliverViewModel, fills the detail
 * fields from it, and lets the driver mark it arrived or completed. Both status changes stamp the
 * current time and call AppMgr.saveLog. Only inside that call's callback do they update the stop,
 * write it with insertOrReplaceHistoryRouteStop for the current route, and push it back to the
 * view model. Once datetimeArrived is set, the arrive button locks and the complete and next
 * buttons unlock.
 */
package com.nortevik.delivery.fragments;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentStopDetailBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.viewModel.SharedDeliverViewModel;

import java.util.Date;
import java.util.Locale;

public class StopDetailFragment extends Fragment {

    /**
     * Obtained through the activity's ViewModelProvider, so it is shared with other fragments of
     * the same activity; it must be set before getStopCurrent or getRouteCurrent is called.
     */
    SharedDeliverViewModel sharedDeliverViewModel;
    /**
     * The listeners and status changes mutate this same object, so actionBack hands back the
     * edited stop without re-reading it.
     */
    DVStop dvStopCurrent;
    /**
     * Stays 0 when the "cContactId" config row is absent.
     */
    int cContactId;

    FragmentStopDetailBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //la view se crea una sola vez
        if(binding == null){
            binding = FragmentStopDetailBinding.inflate(inflater, container, false);
            // Must run before getStopCurrent below, which reads through the view model.
            configViewModel();
            //cContactId
            DVConfig dvconfig = AppMgr.MainDBHelper.getSpecificConfig("cContactId");
            if(dvconfig != null){
                // Integer.parseInt throws NumberFormatException if the stored value is null or not
                // a decimal integer, aborting view creation.
                cContactId = Integer.parseInt(dvconfig.value);
            }
            binding.backOption.setOnClickListener(view -> {
                actionBack();
            });

             // When this is null, no fields, icon listeners or status buttons are set up, so only
             // the back option works.
             dvStopCurrent = sharedDeliverViewModel.getStopCurrent();
             //------------------DATOS EN LOS CAMPOS---------------------
            if (dvStopCurrent != null){
                binding.tvValueAddress.setText(dvStopCurrent.address);
                binding.tvValueEmail.setText(dvStopCurrent.email);
                // Appends "# %d" to the localized account label, so account id 42 renders as the
                // label followed by "# 42".
                binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.account).concat("# %d"), dvStopCurrent.cAccountId));
                binding.tvValueName.setText(dvStopCurrent.company);
                binding.tvValueContact.setText(dvStopCurrent.contact);
                binding.tvValuePhone.setText(dvStopCurrent.phone);

                binding.ivAddress.setOnClickListener(view -> {
                    AppMgr.openMap(dvStopCurrent.latitude, dvStopCurrent.longitude, requireActivity());
                });
                binding.ivEmail.setOnClickListener(view -> {
                    AppMgr.openEmail(new String[] {dvStopCurrent.email}, "", requireActivity());
                });

                binding.ivPhone.setOnClickListener(view -> {
                    AppMgr.openPhoneNumber(dvStopCurrent.phone, requireActivity());
                });

                // Calls arrivedStop directly, with no confirmation dialog.
                binding.btnArrive.setOnClickListener(view -> {
                    arrivedStop(dvStopCurrent);
                });

                binding.btnComplete.setOnClickListener(view -> {
                    renderDialogComplete(dvStopCurrent);
                });

                binding.btnNext.setOnClickListener(view -> {
                    startFragmentTask();
                });

                binding.ivHistory.setOnClickListener(view -> {
                    navigation(R.id.action_stopDetailFragment_to_historyFragment);
                });
                // Runs only on first inflation; later redraws come from arrivedStop, which calls
                // the arrive and bottom updates again.
                updateBtnStartDriving();//update btn start driving

                updateBtnArrive();

                updateBtnBottom();
            }

        }
        return binding.getRoot();
    }

    private void navigation(int navActionFragment) {
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(navActionFragment);
    }


    //---------------------INIT SHARED VIEWMODEL----------------------
    private void configViewModel() {
        sharedDeliverViewModel = new ViewModelProvider(requireActivity()).get(SharedDeliverViewModel.class);
    }



    /**
     * The pending count uses dvStopCurrent's account rather than the parameter's; the click
     * handler passes the same object. Completion is offered only when the count is exactly 0;
     * otherwise a warning is shown and nothing changes.
     */
    private void renderDialogComplete(DVStop stop){
        int countPendingInvoices = AppMgr.MainDBHelper.getCountPendingInvoicesByAccountId(dvStopCurrent.cAccountId);
        if(countPendingInvoices == 0){
            final Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), "Complete", "Complete Stop?", "INFO");
            Button btnYes = dialog.findViewById(R.id.btnYes);
            btnYes.setOnClickListener(v -> {
                // Uses the same pattern that the update methods parse, so every stored timestamp
                // shares one format.
                String date = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");

                // trxStatus 5 and datetimeEnd are set only when saveLog runs this callback; if it
                // never runs, the stop and its history row stay unchanged.
                AppMgr.saveLog(stop.cAccountId, 5, date, stop.cAccountId,requireContext(),()->{
                    //-------guardar cambio en log - status--------
                    stop.trxStatus = 5;
                    stop.datetimeEnd = date;
                    AppMgr.MainDBHelper.insertOrReplaceHistoryRouteStop(stop,sharedDeliverViewModel.getRouteCurrent());
                    sharedDeliverViewModel.setStop(stop);
                    actionBack();
                });

                // The dialog closes right after saveLog is called, without waiting for its
                // callback.
                dialog.cancel();
                dialog.dismiss();
            });
            dialog.show();
        }else{
            AppMgr.renderDialogAlertNortevik(requireContext(), "Complete", "You must need to complete all invoices.", 0,  "WARNING");
        }

    }


    /**
     * Complete and next become usable only after arrival is recorded; before that they are
     * disabled and their container is dimmed to 40% opacity.
     */
    private void updateBtnBottom(){
        if(dvStopCurrent != null && dvStopCurrent.datetimeArrived != null && !dvStopCurrent.datetimeArrived.isEmpty()){
            binding.btnComplete.setEnabled(true);
            binding.btnNext.setEnabled(true);
            binding.optionsBottom.setAlpha(1F);
        }else{
            binding.btnComplete.setEnabled(false);
            binding.btnNext.setEnabled(false);
            binding.optionsBottom.setAlpha(0.4F);
        }
    }
    /**
     * A non-empty datetimeStartDriving locks the button and shows the start time as green text on
     * white; null or empty restores the clickable green button.
     */
    private void updateBtnStartDriving(){
        if(dvStopCurrent!=null && dvStopCurrent.datetimeStartDriving !=null && !dvStopCurrent.datetimeStartDriving.isEmpty()){
            //mostrar startDriving
            String dateFormat = DateConvert.stringToStringWithFormat(dvStopCurrent.datetimeStartDriving, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
            // Converts the stored yyyy-MM-dd'T'HH:mm:ss value to MM/dd/yyyy HH:mm and puts it
            // after the "started" label and a space.
            String textNew = String.format(Locale.getDefault(), getString(R.string.started).concat(" %s"), dateFormat);
            binding.btnStartDriving.setEnabled(false);//off option
            binding.btnStartDriving.setText(textNew);
            binding.btnStartDriving.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnStartDriving.setTextColor(getResources().getColor(R.color.mainGreenNortevikDelivery));
        }else{
            //No iniciado
            binding.btnStartDriving.setEnabled(true);//on option
            binding.btnStartDriving.setText(getString(R.string.startDriving));
            binding.btnStartDriving.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mainGreenNortevikDelivery)));
            binding.btnStartDriving.setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Follows the same rule as the start-driving button but is keyed on datetimeArrived, so the
     * stop cannot be marked arrived twice from this screen.
     */
    private void updateBtnArrive(){
        if(dvStopCurrent!=null && dvStopCurrent.datetimeArrived !=null && !dvStopCurrent.datetimeArrived.isEmpty()){
            //mostrar arrived
            String dateFormat = DateConvert.stringToStringWithFormat(dvStopCurrent.datetimeArrived, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy HH:mm");
            String textNew = String.format(Locale.getDefault(), getString(R.string.arrived).concat(" %s"), dateFormat);
            binding.btnArrive.setEnabled(false);//off option
            binding.btnArrive.setText(textNew);
            binding.btnArrive.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnArrive.setTextColor(getResources().getColor(R.color.mainGreenNortevikDelivery));
        }else{
            //No llegado
            binding.btnArrive.setEnabled(true);//on option
            binding.btnArrive.setText(getString(R.string.arrived));
            binding.btnArrive.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mainGreenNortevikDelivery)));
            binding.btnArrive.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Asks for confirmation before calling arrivedStop.
     */
    public void renderDialogArrived(DVStop stop){
        final Dialog dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.app_name), getString(R.string.arrived).concat("?"), "INFO");
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(v -> {
            arrivedStop(stop);
            dialog.cancel();
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Marks the stop as arrived and saves the status log.
     * @param stop
     */
    private void arrivedStop(DVStop stop){
        // Captured once, so the log entry and datetimeArrived get the identical timestamp.
        String date = DateConvert.dateToStringWithFormat(new Date(), "yyyy-MM-dd'T'HH:mm:ss");
        //guardar Log
        AppMgr.saveLog(stop.cAccountId, 4, date, stop.cAccountId,requireContext(),()->{
            //-------guardar cambio en log - status--------
            stop.trxStatus = 4;
            stop.datetimeArrived = date;
            AppMgr.MainDBHelper.insertOrReplaceHistoryRouteStop(stop,sharedDeliverViewModel.getRouteCurrent());
            sharedDeliverViewModel.setStop(stop);
            // Both redraws are needed because arrival locks the arrive button and unlocks
            // completion and next.
            updateBtnArrive();
            updateBtnBottom();
        });
    }


    public void startFragmentTask(){
        NavController navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);
        navController.navigate(R.id.action_stopDetailFragment_to_taskFragment);
    }



    /**
     * Writes the possibly modified stop back to the shared view model so the previous screen sees
     * its new status, then triggers the activity's back handling.
     */
    private void actionBack(){
        if(dvStopCurrent != null)
        sharedDeliverViewModel.setStop(dvStopCurrent);
        requireActivity().onBackPressed();
    }
}
