/*
 * Shows the photos of a TakePhotoFragment. Each Struct_FileTemp with syncFlag 1 is loaded straight
 * from cFileName with Glide; any other is treated as a file name under the fragment's path.
 * Tapping a photo asks the fragment to show it full size. With edit permission, tapping the
 * indicator or long-pressing the photo also opens an options dialog, whose delete action calls the
 * fragment's deletePhoto. current records the adapter position of the photo last acted on.
 */
package com.nortevik.delivery.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemPhotoBinding;
import com.nortevik.delivery.databinding.ModalOptionPhotoBinding;
import com.nortevik.delivery.fragments.TakePhotoFragment;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.Struct_FileTemp;
import com.nortevik.delivery.utils.SlideAnimationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    /**
     * Public and written only by the click handlers here; -1 until a photo is touched.
     */
    public int current = -1;
    public ArrayList<Struct_FileTemp> fileTemps;
    TakePhotoFragment takePhotoFragment;

    public PhotoAdapter(ArrayList<Struct_FileTemp> fileTemps, TakePhotoFragment takePhotoFragment) {
        this.fileTemps = fileTemps;
        this.takePhotoFragment = takePhotoFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhotoBinding binding = ItemPhotoBinding.inflate(this.takePhotoFragment.getLayoutInflater(), null, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        int cPosition = holder.getBindingAdapterPosition();

        Struct_FileTemp fileTemp = fileTemps.get(cPosition);

        File fileLocal;

        // cFileName is passed to Glide as it is, so it must be something Glide can load by itself.
        if (fileTemp.syncFlag == 1) { // from server
            Glide.with(takePhotoFragment.requireActivity())
                    .load(fileTemp.cFileName)
                    .into(holder.binding.itemImage);
        } else {
            fileLocal = new File(this.takePhotoFragment.path, fileTemp.cFileName);

            if (fileLocal.exists()) {
                Glide.with(takePhotoFragment.requireActivity())
                        .load(Uri.fromFile(fileLocal))
                        .into(holder.binding.itemImage);
            } else {
                // On a recycled row, clearing stops the previous photo from showing when the local
                // file is missing.
                Glide.with(takePhotoFragment.requireActivity()).clear(holder.binding.itemImage);
            }
        }

        if (takePhotoFragment.hasPermissionEdition) {
            holder.binding.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectedIndicator.setVisibility(View.GONE);
        }

        // Selected photos show a check icon, others a plain point.
        holder.binding.selectedIndicator.setImageResource(fileTemp.selected ?  R.drawable.icon_success_check : R.drawable.indicator_point);

        holder.binding.selectedIndicator.setOnClickListener(v -> {
            // The position is read again at click time, since the row may have moved after it was
            // bound.
            current = holder.getBindingAdapterPosition();

            actionPhoto(fileTemp);
        });

        // Returns false without edit permission, so the long press is left unconsumed.
        holder.binding.itemImage.setOnLongClickListener(view -> {
            if (takePhotoFragment.hasPermissionEdition) {
                current = holder.getBindingAdapterPosition();

                actionPhoto(fileTemp);
                return true;
            }

            return false;
        });

        holder.binding.itemImage.setOnClickListener(view -> {
            current = holder.getBindingAdapterPosition();
            renderFullImage(fileTemp);
        });
    }

    /**
     * Shows the full image first, then opens the options dialog on top of it.
     */
    public void actionPhoto(Struct_FileTemp fileTemp) {
        renderFullImage(fileTemp);
        renderDialogOptionsPhoto(fileTemp);
    }

    public void renderFullImage(Struct_FileTemp fileTemp) {
        takePhotoFragment.renderFullImage(fileTemp);
    }

    public void renderDialogOptionsPhoto(Struct_FileTemp fileTemp) {
        File fileLocal;
        // A new dialog is built on every call. Only the close or delete button dismisses it, since
        // outside touches are turned off below.
        final Dialog dialog = new Dialog(takePhotoFragment.requireContext(), R.style.PauseDialog);
        ModalOptionPhotoBinding binding = ModalOptionPhotoBinding.inflate(takePhotoFragment.getLayoutInflater(), null, false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.closeView.setOnClickListener(view -> {
            // The button is disabled at once, so a second quick tap cannot act again before the
            // dialog closes.
            AppMgr.disableView(binding.closeView);
            dialog.dismiss();
        });

        binding.deleteOption.setOnClickListener(view -> {
            AppMgr.disableView(binding.deleteOption);

            // deletePhoto gets no photo argument; the fragment works out what to delete from its
            // own state.
            takePhotoFragment.deletePhoto();
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(false);

        // Photos with syncFlag 1 get no delete option, so only local files can be deleted from
        // here.
        if(fileTemp.syncFlag == 1) {
            binding.deleteOption.setVisibility(View.GONE);

            Glide.with(takePhotoFragment.requireActivity())
                    .load(fileTemp.cFileName)
                    .into(binding.image);
        } else {
            binding.deleteOption.setVisibility(View.VISIBLE);

            fileLocal = new File(this.takePhotoFragment.path, fileTemp.cFileName);

            if (fileLocal.exists()) {
                // override(600) asks Glide for a 600 by 600 pixel load; if the file is missing,
                // the preview stays empty.
                Glide.with(this.takePhotoFragment)
                        .load(Uri.fromFile(fileLocal))
                        .override(600)
                        .into(binding.image);
            }
        }

        dialog.setContentView(binding.getRoot());

        // The slide-and-fade animation is started on the content view just before the dialog is
        // shown.
        SlideAnimationUtils.slideFadeIn(this.takePhotoFragment.requireContext(), binding.modalOptionPhotoView);

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return fileTemps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemPhotoBinding binding;

        public ViewHolder(@NonNull ItemPhotoBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
