/*
 * Shows a cancel screen for a whole stop or a single invoice, lets the user pick a reason and
 * write a note, and returns the choice to the screen that opened it. onCreate reads the cancel
 * type and any earlier choice from the arguments and loads the matching reasons; onCreateView
 * fills the title, description, note and reason dropdown from that state. reasonSelected is shared
 * by the dropdown listener and the action button: the listener writes the picked reason into it,
 * and the button copies in the note, checks the reason and posts it as the "CANCEL_RESULT"
 * fragment result before going back.
 */
package com.nortevik.delivery.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.FragmentCancelBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVReason;

import java.util.ArrayList;
import java.util.Objects;

public class CancelFragment extends Fragment {
    /**
     * Set in onCreateView; every view callback below reads it.
     */
    FragmentCancelBinding binding;
    /**
     * Either "CANCEL_TYPE_STOP" or "CANCEL_TYPE_INVOICE" selects the title, text and reason list;
     * any other value leaves the default empty title and only the placeholder reason.
     */
    String typeCancel;
    String titleCancel = "";
    String descriptionCancel = "";
    ArrayList<DVReason> reasons = new ArrayList<>();
    /**
     * The reason being edited; it starts with reason id 0, meaning nothing picked yet, and is what
     * actionCancel sends back.
     */
    DVReason reasonSelected = new DVReason();


    public CancelFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys read here are the same ones actionCancel writes, so a result passed back in as
        // arguments restores the earlier reason and note.
        if (getArguments() != null) {
            typeCancel = getArguments().getString("cancelType", "");
            reasons = getReason(typeCancel);

            reasonSelected = new DVReason();
            reasonSelected.note = getArguments().getString("cancelNote", "");
            reasonSelected.cReason = getArguments().getString("cancelReason", "");
            reasonSelected.cReasonId = getArguments().getInt("cancelReasonId", 0);
        }
    }

    /**
     * Builds the dropdown list with a placeholder at index 0 whose id is -1, followed by the
     * delivery-status reasons from the database for either cancel type; for any other type the
     * list holds just the placeholder.
     */
    private ArrayList<DVReason> getReason(String typeCancel) {
        ArrayList<DVReason> reasonsMain = new ArrayList<>();
        reasonsMain.add(new DVReason(-1, getString(R.string.select)));

        switch (typeCancel) {
            case "CANCEL_TYPE_STOP":
            case "CANCEL_TYPE_INVOICE":
                reasonsMain.addAll(AppMgr.MainDBHelper.getReasonDeliveryStatus());
                break;
            default:
                reasonsMain.addAll(new ArrayList<>());
        }

        return reasonsMain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCancelBinding.inflate(inflater, container, false);

        // The alert is shown only when cancelling a whole stop; for an invoice it is removed from
        // the layout.
        switch (typeCancel) {
            case "CANCEL_TYPE_STOP":
                titleCancel = getString(R.string.cancelStop);
                descriptionCancel = getString(R.string.cancelDeliveryForStop);
                binding.alertCancelInvoice.setVisibility(View.VISIBLE);
                break;
            case "CANCEL_TYPE_INVOICE":
                titleCancel = getString(R.string.cancelInvoice);
                descriptionCancel = getString(R.string.cancelDeliveryForInvoice);
                binding.alertCancelInvoice.setVisibility(View.GONE);
                break;
        }

        binding.title.setText(titleCancel);
        binding.tvDescription.setText(descriptionCancel);
        binding.editTextNote.setText(reasonSelected.note);

        // reasons is empty only when the fragment had no arguments, since getReason always adds
        // the placeholder; in that case the dropdown gets no adapter.
        if (reasons.size() > 0) {
            ArrayAdapter<DVReason> adapter = new ArrayAdapter<DVReason>(requireContext(), R.layout.support_simple_spinner_dropdown_item, reasons) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTextSize(13.5f);
                    textView.setTextColor(getResources().getColor(R.color.mainBlueNortevik));
                    return view;
                }
            };
            // Position indexes straight into reasons because the adapter shows that same list;
            // picking the placeholder sets the id to -1, which the action button then rejects.
            binding.dropdownReason.setOnItemClickListener((parent, view, position, id) -> {
                DVReason select = reasons.get(position);
                reasonSelected.cReasonId = select.cReasonId;
                reasonSelected.cReason = select.cReason;
            });

            binding.dropdownReason.setAdapter(adapter);
            // An id of 0 means no reason was passed in, so the placeholder's text is shown;
            // otherwise the restored reason's text is shown. The false argument fills the text
            // without opening the list.
            binding.dropdownReason.setText((reasonSelected.cReasonId == 0 ? reasons.get(0) : reasonSelected).cReason, false);
        }

        binding.backOption.setOnClickListener(view -> actionBack());

        binding.btnAction.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.mainRedNortevik)));
        binding.btnAction.setOnClickListener(view -> {
            // The note is stored before the reason check, so a rejected attempt still keeps the
            // typed note in reasonSelected.
            reasonSelected.note = Objects.requireNonNull(binding.editTextNote.getText()).toString().trim();
            // Both 0 (nothing picked) and -1 (placeholder picked) fail this check and show a
            // warning instead of cancelling.
            if (reasonSelected.cReasonId <= 0) {
                AppMgr.renderDialogAlertNortevik(requireContext(),
                        getString(R.string.pleaseSelectReasonToCancelDeliver),
                        "",
                        0,
                        "WARNING");
            } else {
                actionCancel();
            }
        });
        return binding.getRoot();
    }

    private void actionCancel() {
        Bundle result = new Bundle();
        result.putInt("cancelReasonId", reasonSelected.cReasonId);
        result.putString("cancelReason", reasonSelected.cReason);
        result.putString("cancelNote", reasonSelected.note);
        // The result goes to the parent manager, so whoever listens there for "CANCEL_RESULT"
        // receives it before the back press removes this screen.
        getParentFragmentManager().setFragmentResult("CANCEL_RESULT", result);
        actionBack();
    }

    private void actionBack() {
        requireActivity().onBackPressed();
    }
}
