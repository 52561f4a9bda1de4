/*
 * Shows the photos attached to one record in a full-size viewer with a horizontal strip, and lets
 * a user with edit rights capture, keep, discard or delete photos with CameraX, up to a maximum
 * count. setData supplies the list, the limit, the ids stamped on new photos, the storage
 * directory and the edit flag, and must run before onCreateView, which reads them. A capture
 * becomes a bitmap on the UI thread and is written as a JPEG under path by a single-thread
 * executor. When saved, it is recorded in the database and appended to the shared list. Each save
 * or delete posts a "take_photo" fragment result to the parent manager.
 */
package com.nortevik.delivery.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.nortevik.delivery.R;
import com.nortevik.delivery.adapters.PhotoAdapter;
import com.nortevik.delivery.databinding.FragmentTakePhotoBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.utils.ImageConvert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TakePhotoFragment extends Fragment {
    public FragmentTakePhotoBinding binding;

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this fragment's own request.
     */
    private final int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Filled in onCreateView: CAMERA always, plus WRITE_EXTERNAL_STORAGE on API 28 and below.
     */
    private String[] REQUIRED_PERMISSIONS;
    /**
     * Set once the use cases are bound; bindPreview treats a non-null value as the sign that
     * earlier use cases must be unbound before binding again.
     */
    private Camera camera;
    /**
     * Upper bound on the list size; with the default 0, showCamera always shows the limit alert
     * instead of the camera.
     */
    private int maxQtyPhotos = 0;
    private int transactionId = 0;
    private int cTypeId = 1;
    /**
     * Used both as a file-name prefix in saveFile and as the itemId of records saved by
     * actionSavePhoto.
     */
    private int cInvoiceItemXrefId = 0;
    private int cItemId = 0;
    private int cAccountId = 0;
    /**
     * Name of the last captured file, relative to path; emptied by clearControls and read by
     * clearPhoto and actionSavePhoto.
     */
    private String cFileName;

    /**
     * Rotated copy of the last capture, shown in picPreview until clearControls drops it.
     */
    private Bitmap previewNewPhoto;

    /**
     * Replaced by setData; the adapter is built from whatever list this holds when the view is
     * first created.
     */
    public ArrayList<Struct_FileTemp> fileTemps = new ArrayList<>();
    PhotoAdapter photoAdapter;
    public String path;

    /**
     * Decides whether the add-photo entry is shown and whether an empty list opens the camera or
     * the not-found message.
     */
    public boolean hasPermissionEdition = false;

    Dialog dialog;

    public TakePhotoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTakePhotoBinding.inflate(inflater, container, false);

        ArrayList<String> temp = new ArrayList<>();
        temp.add(Manifest.permission.CAMERA);

        // The storage permission is requested only on API 28 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            temp.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        REQUIRED_PERMISSIONS = temp.toArray(new String[0]);
        // Runs on every view creation; with permissions granted the camera is bound right away,
        // otherwise binding waits for onRequestPermissionsResult.
        checkPermissions();
        binding.clearPic.setOnClickListener(view -> clearPhoto());
        binding.closePic.setOnClickListener(view -> actionBack());
        binding.layoutAddPhoto.setOnClickListener(view -> showCamera());
        binding.closeNewPic.setOnClickListener(view -> backNewPhoto());

        // The initial choice between showing photos, opening the camera or showing the not-found
        // message runs only once per fragment instance, not on every view recreation. Each new
        // view gets the same adapter.
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(fileTemps, this);

            // With photos, the first one is shown; with none, an editor lands in the camera and a
            // viewer sees the not-found layout.
            if (fileTemps.size() > 0) {
                showPhotos(0);
            } else {
                if (hasPermissionEdition)
                    showCamera();
                else
                    showMessageImageNotFound();
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerPhotos.setLayoutManager(linearLayoutManager);
        binding.recyclerPhotos.setAdapter(photoAdapter);

        if (hasPermissionEdition) {
            binding.layoutAddPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.layoutAddPhoto.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    /**
     * Stores the arguments by reference, so actionSavePhoto appends to the caller's list. Must be
     * called before the view is created, because onCreateView builds the adapter and picks the
     * first screen from these values.
     */
    public void setData(ArrayList<Struct_FileTemp> fileTemps, int maxQtyPhotos, int transactionId, int cTypeId, int cInvoiceItemXrefId, int cItemId, int cAccountId, String path, boolean hasPermissionEdition) {
        this.fileTemps = fileTemps;
        this.maxQtyPhotos = maxQtyPhotos;
        this.transactionId = transactionId;
        this.cTypeId = cTypeId;
        this.cInvoiceItemXrefId = cInvoiceItemXrefId;
        this.cItemId = cItemId;
        this.cAccountId = cAccountId;
        this.path = path;
        this.hasPermissionEdition = hasPermissionEdition;
    }

    private void showMessageImageNotFound() {
        // The out-of-range position only switches layouts; showPhotos then skips selection and
        // rendering.
        showPhotos(-1);
        binding.picFull.setImageBitmap(null);
        binding.layoutNotFound.setVisibility(View.VISIBLE);
        binding.detailPhotos.setVisibility(View.GONE);
    }

    /**
     * Switches to the viewer. A position outside the adapter range, such as -1, leaves the
     * selection, counter and image unchanged.
     */
    private void showPhotos(int position) {
        binding.layoutPhotos.setVisibility(View.VISIBLE);
        binding.layoutNewPhoto.setVisibility(View.GONE);

        if (position >= 0 && position < photoAdapter.getItemCount()) {
            photoAdapter.current = position;
            setLabelQtyPhotos();
            renderFullImage(fileTemps.get(position));
        }
    }

    /**
     * Leaving the camera returns to the viewer when there is something to view; otherwise it
     * closes the fragment.
     */
    private void backNewPhoto() {
        if (fileTemps.size() > 0) {
            showPhotos(-1);
        } else {
            actionBack();
        }
    }

    public void deletePhoto() {
        if (photoAdapter != null) {
            // The index is captured when the dialog opens and is used by the Yes handler.
            int current = photoAdapter.current;
            if (current >= 0 && current < photoAdapter.getItemCount()) {

                // Closes any earlier dialog so that only the newest one is held in dialog.
                hideDialog();
                dialog = AppMgr.renderDialogYesNo(requireContext(), getString(R.string.warning), getString(R.string.confirmDeleteFile), "DANGER");

                Button btnYes = dialog.findViewById(R.id.btnYes);
                btnYes.setOnClickListener(view -> {
                    // Removes the database row, then the local file, then the list entry; the file
                    // name is read from the entry before it is removed.
                    Struct_FileTemp fileTemp = photoAdapter.fileTemps.get(current);
                    AppMgr.MainDBHelper.deleteTempPicById(fileTemp.cPicId);
                    removeFile(path, fileTemp.cFileName);

                    photoAdapter.fileTemps.remove(current);
                    // After a delete, the first remaining photo is selected. An empty list sends
                    // the user to the camera, which shows the limit alert instead when
                    // maxQtyPhotos is 0.
                    if (fileTemps.size() > 0) {
                        photoAdapter.current = 0;
                        setLabelQtyPhotos();
                        renderFullImage(fileTemps.get(0));
                    } else {
                        binding.picFull.setImageBitmap(null);
                        showCamera();
                    }
                    // An empty bundle tells the parent the list changed without closing;
                    // actionBack adds close=true.
                    Bundle resultToHome = new Bundle();
                    getParentFragmentManager().setFragmentResult("take_photo", resultToHome);

                    photoAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void showCamera() {
        // Example: with maxQtyPhotos 3 and 3 photos, 3 > 3 fails, so the alert naming the limit is
        // shown instead of the camera.
        if (maxQtyPhotos > fileTemps.size()) {
            binding.layoutPhotos.setVisibility(View.GONE);
            binding.layoutNewPhoto.setVisibility(View.VISIBLE);
            // clearControls also rebinds the camera, so each entry into the camera starts from a
            // fresh capture state.
            clearControls();
        } else {
            hideDialog();
            AppMgr.renderDialogAlertNortevik(requireContext(), String.format(Locale.getDefault(), getString(R.string.maximumNumberPhoto), String.valueOf(maxQtyPhotos)), "", 0, "WARNING");
        }
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    public void renderFullImage(Struct_FileTemp fileTemp) {
        requireActivity().runOnUiThread(() -> {
            // With syncFlag 1, cFileName is passed to Glide unchanged. Any other value builds a
            // file under path and loads it at 600 pixels, skipping files not yet on disk.
            if (fileTemp.syncFlag == 1) {
                Glide.with(requireActivity()).load(fileTemp.cFileName).into(binding.picFull);
            } else {
                File fileImage = new File(path, fileTemp.cFileName);
                if (fileImage.exists()) {
                    Glide.with(requireActivity()).load(Uri.fromFile(fileImage)).override(600).into(binding.picFull);
                }
            }
        });
    }

    private void setLabelQtyPhotos() {
        // Example: 2 photos with a limit of 5 show "2 / 5".
        binding.labelQtyPhotos.setText(String.format(Locale.getDefault(), "%d / %d", fileTemps.size(), maxQtyPhotos));
    }

    private boolean allPermissionsGranted() {
        // Stops at the first permission not granted.
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void checkPermissions() {
        if (allPermissionsGranted()) {
            startCameraPicture();
        } else {
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Rechecks the actual permission state rather than grantResults, so capture is enabled
            // only when every required permission is granted.
            if (allPermissionsGranted()) {
                startCameraPicture();
                binding.takePicture.setEnabled(true);
            } else {
                binding.takePicture.setEnabled(false);
                Toast.makeText(getActivity(), "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCameraPicture() {
        // The provider future completes asynchronously; the listener runs on the main executor,
        // where CameraX binding is expected to happen.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity());

        cameraProviderFuture.addListener(() -> {
            try {
                bindPreview(cameraProviderFuture.get());
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(requireActivity()));
    }


    /**
     * Builds preview, analysis and capture use cases for the back camera, wires the shutter and
     * save buttons to this imageCapture, and binds everything to the fragment lifecycle. Every
     * clearControls call leads here again, so the use cases are re-created each time.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        // Analysis keeps only the newest frame at a target of 1024x720.
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .setTargetRotation(Surface.ROTATION_0)
                        .setTargetResolution(new Size(1024, 720))
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(Surface.ROTATION_0)
                .setTargetRotation(Surface.ROTATION_0)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();

        //Camera preview "Events"
        binding.takePicture.setOnClickListener(view -> actionTakePhoto(imageCapture));
        // Save stays disabled for 500 ms after a tap, so a second quick tap cannot record the same
        // capture twice within that window.
        binding.savePic.setOnClickListener(view -> {
            binding.savePic.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> binding.savePic.setEnabled(true), 500);
            actionSavePhoto();
        });

        // Earlier use cases are unbound before binding again, since repeated clearControls calls
        // rebind the same fragment.
        if (camera != null) {
            cameraProvider.unbindAll();
        }

        try {
            // Binding to this fragment ties the camera to the fragment lifecycle, so CameraX stops
            // it when the fragment is destroyed.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalysis);
            preview.setSurfaceProvider(binding.cameraPreview.getSurfaceProvider());
            setEnableControls(true, binding.takePicture);
        } catch (Exception exc) {
            System.out.println("USE CASE FAILED : " + exc.getMessage());
        }
    }

    private void actionBack() {
        // close=true tells the parent the fragment is closing, unlike the empty bundles posted
        // after saves and deletes.
        Bundle resultToHome = new Bundle();
        resultToHome.putBoolean("close", true);
        getParentFragmentManager().setFragmentResult("take_photo", resultToHome);

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.remove(this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.commit();
    }

    private void clearPhoto() {
        // Deletes the unsaved capture from disk; clearControls then disables savePic, so the
        // removed file cannot be recorded.
        removeFile(path, cFileName);
        clearControls();
    }

    private void clearControls() {
        // Resets to the ready state: only the shutter is enabled, the live preview is visible, and
        // the camera is rebound.
        cFileName = "";
        setEnableControls(false, binding.clearPic);
        setEnableControls(false, binding.savePic);
        setEnableControls(true, binding.takePicture);

        startCameraPicture();

        binding.cameraPreview.setVisibility(View.VISIBLE);
        binding.picPreview.setVisibility(View.GONE);

        binding.picPreview.setImageBitmap(null);
        previewNewPhoto = null;
    }

    private void actionSavePhoto() {
        Struct_FileTemp fileTemp = new Struct_FileTemp();
        fileTemp.cFileName = cFileName;
        // syncFlag -1 makes renderFullImage load this photo from path rather than passing the name
        // to Glide as-is.
        fileTemp.syncFlag = -1;
        fileTemp.transactionId = transactionId;
        fileTemp.cTypeId = cTypeId;
        // The record's itemId takes cInvoiceItemXrefId, not cItemId.
        fileTemp.itemId = cInvoiceItemXrefId;
        fileTemp.cAccountId = cAccountId;

        AppMgr.MainDBHelper.insertOrReplaceFileRef(fileTemp);
        // Appends to the list passed to setData before the parent is notified and the viewer is
        // refreshed.
        fileTemps.add(fileTemp);

        Bundle resultToHome = new Bundle();
        getParentFragmentManager().setFragmentResult("take_photo", resultToHome);

        photoAdapter.notifyDataSetChanged();
        // Selects the last adapter position and updates the counter and full image.
        showPhotos(photoAdapter.getItemCount() - 1);
    }

    /**
     * A single background thread runs both the capture callbacks and the JPEG writes, in
     * submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private void actionTakePhoto(ImageCapture imageCapture) {
        binding.loadingView.setVisibility(View.VISIBLE);
        Activity activity = requireActivity();
        //Take pic
        imageCapture.takePicture(executor, (new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                super.onCaptureSuccess(image);
                // The rotation is read on the executor thread and captured for the UI lambda; the
                // same value is also stored on AppMgr.
                float rotationDegrees = image.getImageInfo().getRotationDegrees();
                AppMgr.rotationDegrees = image.getImageInfo().getRotationDegrees();

                // Bitmap conversion, preview and button state run on the UI thread; the unrotated
                // bitmap goes to saveFile.
                activity.runOnUiThread(() -> {
                    Bitmap shot = ImageConvert.imageProxyToBitmap(image);
                    previewNewPhoto = ImageConvert.rotateBitmap(shot, rotationDegrees);
                    binding.picPreview.setImageBitmap(previewNewPhoto);
                    binding.picPreview.setVisibility(View.VISIBLE);
                    binding.cameraPreview.setVisibility(View.GONE);

                    setEnableControls(false, binding.takePicture);
                    setEnableControls(true, binding.savePic);
                    setEnableControls(true, binding.clearPic);

                    saveFile(shot);
                });
            }
        }));
    }

    private void saveFile(Bitmap shot) {
        // Example: transactionId -42 and cInvoiceItemXrefId 7 at time T in milliseconds give
        // "42_7_T.jpg"; a zero id drops its part and its underscore.
        String newDate = String.valueOf(new Date().getTime());
        String transaction = "";
        if (transactionId != 0)
            transaction = String.valueOf(Math.abs(transactionId)).concat("_");

        String cItemXrefId = "";
        if (cInvoiceItemXrefId != 0) {
            cItemXrefId = String.valueOf(cInvoiceItemXrefId).concat("_");
        }

        cFileName = String.format(Locale.getDefault(), "%s%s%s.jpg", transaction, cItemXrefId, newDate);

        // cFileName is set before the asynchronous write finishes, so saving right away can record
        // a file that is not on disk yet.
        // The file holds the shot the preview shows, before its rotation (the upload applies it).
        File fileName = new File(path, cFileName);
        executor.execute(() -> {
            // try-with-resources closes the stream even when compress fails; JPEG quality is 90 of
            // 100.
            try (FileOutputStream out = new FileOutputStream(fileName)) {
                shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                System.out.println("IMAGE SAVED  ");
            } catch (IOException exception) {
                System.out.println("IMAGE NOT SAVED  ");
                exception.printStackTrace();
            }
        });

        Handler handler = new Handler();
        // The loading overlay is hidden after 200 ms, whether or not the write has finished.
        handler.postDelayed(() -> binding.loadingView.setVisibility(View.GONE), 200);
    }

    //  Delete a file from local storage.
    private void removeFile(String filePath, String fileName) {
        File fileDeleted = new File(filePath, fileName);

        // A missing file is only logged, so deleting a photo whose file was never written still
        // completes.
        if (fileDeleted.exists()) {
            boolean deleteResult = fileDeleted.delete();
            System.out.printf(Locale.getDefault(), "DELETED FILE %s Result: %s%n", fileName, deleteResult);
        } else {
            System.out.println("FILE DOEST EXISTS");
        }
    }

    private void setEnableControls(boolean enabled, Button control) {
        // Disabled buttons are drawn at 30% opacity.
        float opacity = enabled ? 1 : 0.3f;
        control.setEnabled(enabled);
        control.setAlpha(opacity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bitmap and camera references; the lifecycle binding itself ends with the
        // fragment.
        previewNewPhoto = null;
        camera = null;
    }
}
