/*
 * Shows a signature panel that either displays a signature passed in as Base64 with its signer
 * name or lets the user draw a new one. Lifting a finger from the pad marks the signature as
 * changed, and Save re-encodes the drawing only when that flag is set, otherwise returning the
 * incoming Base64. Save posts a "signature" fragment result with SignatureB64 and SignBy, then
 * slides the panel out and removes the fragment; tapping the background leaves without a result.
 * On phones the image is rotated -90 degrees for display and +90 when saved, so the two turns
 * cancel.
 */
package com.nortevik.delivery.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nortevik.delivery.databinding.FragmentSignatureBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.utils.ImageConvert;
import com.nortevik.delivery.utils.SlideAnimationUtils;

import java.util.Objects;

public class SignatureFragment extends Fragment {

    FragmentSignatureBinding binding;
    /**
     * Stays null without arguments; renderSignature treats null like an empty string.
     */
    String currentSignatureB64;
    String currentSignedBy;
    /**
     * Set on touch-up and cleared by clearSignature; it decides whether doneSignature encodes the
     * pad.
     */
    boolean existsChangesSignature = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            currentSignatureB64 = getArguments().getString("SignatureB64", "");
            currentSignedBy = getArguments().getString("SignBy", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignatureBinding.inflate(inflater, container, false);

        showLayout(binding.SignSummaryMain);

        renderSignature(currentSignatureB64, currentSignedBy);

        binding.clearSign.setOnClickListener(v -> clearSignature());

        binding.saveSign.setOnClickListener(v -> doneSignature());

        binding.baseSignature.setOnClickListener(v -> actionBack());

        binding.sign.setOnTouchListener((v, event) -> {

            // Returning false lets the pad handle the touch itself; only the finger lift marks a
            // change.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                saveSignature();
            }
            return false;
        });

        return binding.getRoot();
    }

    public void showLayout(View v) {
        SlideAnimationUtils.slideInFromBottom(getContext(), v);
        v.setVisibility(View.VISIBLE);
    }

    public void hideLayout(View v) {
        SlideAnimationUtils.slideOutToBottom(getContext(), v);
        v.setVisibility(View.GONE);
    }

    /**
     * Decodes the signature image and renders it on the UI,
     * also sets the signedBy name.
     */
    private void renderSignature(String signatureB64, String signedBy) {
        try {
            if(signatureB64 != null && !signatureB64.isEmpty()){
                Bitmap myBitmap = ImageConvert.convert(signatureB64);

                if (AppMgr.isPhone) {
                    try {
                        myBitmap = ImageConvert.rotateBitmap(myBitmap, -90);
                    } catch (Exception ex) {
                        System.out.println("ERROR ROTATE SIGNATURE   " + ex);
                    }
                }

                binding.signImage.setImageBitmap(myBitmap);
                binding.signImage.setVisibility(View.VISIBLE);
                binding.sign.setVisibility(View.GONE);
            } else {
                // No stored image, so an empty drawing pad is shown instead.
                clearSignature();
            }

            binding.edtSignBy.setText(signedBy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also drops the incoming signature, so Save after Clear returns an empty SignatureB64 unless
     * something new is drawn.
     */
    private void clearSignature(){
        binding.signImage.setVisibility(View.GONE);
        binding.sign.setVisibility(View.VISIBLE);
        binding.sign.clearCanvas();
        currentSignatureB64 = "";
        existsChangesSignature = false;
        binding.clearSign.setEnabled(false);
    }

    private void saveSignature(){
        existsChangesSignature = true;
        binding.clearSign.setEnabled(true);
    }

    private void doneSignature(){
        if(existsChangesSignature){
            Bitmap bitmap = binding.sign.getSignatureBitmap();
            String b64Value = "";

            // If rotating or encoding throws, b64Value stays empty and an empty signature is
            // returned.
            if (AppMgr.isPhone && existsChangesSignature) {
                try {
                    bitmap = ImageConvert.rotateBitmap(bitmap, 90);
                    b64Value = ImageConvert.convert(bitmap);
                } catch (Exception ex) {
                    System.out.println("ERROR ROTATE SIGNATURE   " + ex);
                }
            } else
                b64Value = ImageConvert.convert(bitmap);

            currentSignatureB64 = b64Value;
        }

        // The signer name is always read from the field, even when the signature is unchanged.
        currentSignedBy = Objects.requireNonNull(binding.edtSignBy.getText()).toString();

        Bundle result = new Bundle();

        result.putString("SignatureB64", currentSignatureB64);
        result.putString("SignBy", currentSignedBy);

        getParentFragmentManager().setFragmentResult("signature", result);

        actionBack();
    }

    /***
     * Hides the signature panel and removes this fragment
     */
    private void actionBack() {
        hideLayout(binding.SignSummaryMain);

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }
}
