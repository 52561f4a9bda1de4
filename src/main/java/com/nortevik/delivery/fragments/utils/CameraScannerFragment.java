/*
 * Shows a ZXing camera scanner as a draggable overlay. Each decoded code goes to the parent
 * fragment manager under "CAMERA_SCAN" as the string "barcode", and minimising sends "close" =
 * true under the same key. Minimising hides the fragment rather than removing it, so the camera is
 * stopped and restarted in onHiddenChanged. Camera start and stop on resume and pause are delayed
 * by one second. After each result the preview is resumed after 500 ms so the next code can be
 * read.
 */
package com.nortevik.delivery.fragments.utils;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.Result;
import com.nortevik.delivery.databinding.FragmentCameraBinding;

import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    FragmentCameraBinding binding;
    /**
     * The gap between the view's top and the finger's raw Y, taken at ACTION_DOWN, so the view
     * keeps the point where it was grabbed.
     */
    float dY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentCameraBinding.inflate(inflater, container, false);


        resumeCameraScanner();

        binding.minimizar.setOnClickListener(v -> actionBack());

        binding.expand.setOnClickListener(v -> {
            binding.layoutCamera.setVisibility(View.VISIBLE);
            binding.expand.setVisibility(View.GONE);
        });

        binding.layoutCamera.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dY = view.getY() - event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    System.out.printf(Locale.getDefault(), "%f %f %f%n", event.getRawY(), dY, binding.baseScannerCamera.getY());
                    // For example, the view at y=300 and a touch at 500 give dY=-200; moving to
                    // 650 puts the view at 450. The view only moves while the new y stays above
                    // zero.
                    if (event.getRawY() + dY > 0)
                        view.animate()
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                    break;

                default:
                    // Other actions are not consumed.
                    return false;
            }
            return true;
        });


        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        final Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            // Stops the camera one second after the pause rather than at once.
            binding.scannerView.stopCamera();
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            // A minimised (hidden) scanner starts again only when it is shown.
            if (isHidden())
                return;
            binding.scannerView.setResultHandler(this);
            binding.scannerView.startCamera();
        }, 1000);
    }

    /**
     * Minimising hides the fragment without pausing it, so the camera stops here and starts again
     * when the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            binding.scannerView.stopCamera();
        } else {
            binding.scannerView.setResultHandler(this);
            binding.scannerView.startCamera();
        }
    }

    @Override
    public void onDestroy() {
        // Child views are removed before the camera stops.
        binding.scannerView.removeAllViews();
        binding.scannerView.stopCamera();
        super.onDestroy();
    }


    @Override
    public void handleResult(Result rawResult) {
        Bundle result = new Bundle();
        // The listener must be registered on the same parent manager under "CAMERA_SCAN"; the
        // scanned text is rawResult.toString().
        result.putString("barcode", rawResult.toString());
        getParentFragmentManager().setFragmentResult("CAMERA_SCAN", result);

        // Without this the preview stays paused after the first decode.
        resumeCameraScanner();
    }

    public void resumeCameraScanner() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> binding.scannerView.resumeCameraPreview(CameraScannerFragment.this), 500);
    }


    /**
     * Sends "close" first, then hides the fragment, which stops the camera through
     * onHiddenChanged.
     */
    private void actionBack() {
        Bundle result = new Bundle();
        result.putBoolean("close", true);
        getParentFragmentManager().setFragmentResult("CAMERA_SCAN", result);


        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commit();
    }
}
