/*
 * Holds typed references to every view that the code needs from the fragment_take_photo layout,
 * whose root is a RelativeLayout. Either inflate overload builds the view tree and passes its root
 * to bind; bind can also be called directly on a view that was inflated elsewhere. bind looks up
 * each required child by ID in a fixed order, stops at the first one that is absent, and otherwise
 * passes all of them to the private constructor. The fields are final, so each binding stays tied
 * to the one view tree it was built from.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * Instances can only be obtained through inflate or bind, because the constructor is private, so
 * every instance has passed the checks in bind.
 */
public final class FragmentTakePhotoBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which exposes the RelativeLayout type instead
   * of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final MaterialButton clearPic;

  @NonNull
  public final ImageView closeNewPic;

  @NonNull
  public final ImageView closePic;

  @NonNull
  public final TextView descriptionNotFound;

  @NonNull
  public final RelativeLayout detailPhotos;

  @NonNull
  public final RelativeLayout fullPhotoLayout;

  @NonNull
  public final ImageView ivIndicatorNotFound;

  @NonNull
  public final TextView labelAddPicture;

  @NonNull
  public final TextView labelQtyPhotos;

  @NonNull
  public final RelativeLayout layoutAddPhoto;

  @NonNull
  public final RelativeLayout layoutHeaderPhoto;

  @NonNull
  public final RelativeLayout layoutNewPhoto;

  @NonNull
  public final RelativeLayout layoutNotFound;

  @NonNull
  public final RelativeLayout layoutOptionsNewPhoto;

  @NonNull
  public final RelativeLayout layoutOptionsTop;

  @NonNull
  public final RelativeLayout layoutPhotos;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final ImageView picFull;

  @NonNull
  public final ImageView picPreview;

  /**
   * The field name drops the underscore in the layout ID progressBar_cyclic, so renaming that ID
   * means changing the lookup in bind, not this field.
   */
  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final RecyclerView recyclerPhotos;

  @NonNull
  public final MaterialButton savePic;

  @NonNull
  public final MaterialButton takePicture;

  @NonNull
  public final TextView titleNotFound;

  private FragmentTakePhotoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttons,
      @NonNull PreviewView cameraPreview, @NonNull MaterialButton clearPic,
      @NonNull ImageView closeNewPic, @NonNull ImageView closePic,
      @NonNull TextView descriptionNotFound, @NonNull RelativeLayout detailPhotos,
      @NonNull RelativeLayout fullPhotoLayout, @NonNull ImageView ivIndicatorNotFound,
      @NonNull TextView labelAddPicture, @NonNull TextView labelQtyPhotos,
      @NonNull RelativeLayout layoutAddPhoto, @NonNull RelativeLayout layoutHeaderPhoto,
      @NonNull RelativeLayout layoutNewPhoto, @NonNull RelativeLayout layoutNotFound,
      @NonNull RelativeLayout layoutOptionsNewPhoto, @NonNull RelativeLayout layoutOptionsTop,
      @NonNull RelativeLayout layoutPhotos, @NonNull TextView loadingText,
      @NonNull RelativeLayout loadingView, @NonNull ImageView picFull,
      @NonNull ImageView picPreview, @NonNull ProgressBar progressBarCyclic,
      @NonNull RecyclerView recyclerPhotos, @NonNull MaterialButton savePic,
      @NonNull MaterialButton takePicture, @NonNull TextView titleNotFound) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cameraPreview = cameraPreview;
    this.clearPic = clearPic;
    this.closeNewPic = closeNewPic;
    this.closePic = closePic;
    this.descriptionNotFound = descriptionNotFound;
    this.detailPhotos = detailPhotos;
    this.fullPhotoLayout = fullPhotoLayout;
    this.ivIndicatorNotFound = ivIndicatorNotFound;
    this.labelAddPicture = labelAddPicture;
    this.labelQtyPhotos = labelQtyPhotos;
    this.layoutAddPhoto = layoutAddPhoto;
    this.layoutHeaderPhoto = layoutHeaderPhoto;
    this.layoutNewPhoto = layoutNewPhoto;
    this.layoutNotFound = layoutNotFound;
    this.layoutOptionsNewPhoto = layoutOptionsNewPhoto;
    this.layoutOptionsTop = layoutOptionsTop;
    this.layoutPhotos = layoutPhotos;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.picFull = picFull;
    this.picPreview = picPreview;
    this.progressBarCyclic = progressBarCyclic;
    this.recyclerPhotos = recyclerPhotos;
    this.savePic = savePic;
    this.takePicture = takePicture;
    this.titleNotFound = titleNotFound;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view a fragment would hand
   * back as its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * new root.
   */
  @NonNull
  public static FragmentTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot fixed at false makes inflate return the new layout root itself
    // rather than the parent. A non-null parent is still used by LayoutInflater to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_take_photo, parent, false);
    // Attaching is done by hand after inflating, so the root is added to parent before bind runs,
    // and bind always receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required ID makes this throw, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs, but the final cast requires rootView to
   * be a RelativeLayout or a ClassCastException follows.
   */
  @NonNull
  public static FragmentTakePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below. Because id
    // is assigned before every lookup, it still holds the ID that failed when the jump happens.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.clearPic;
      MaterialButton clearPic = ViewBindings.findChildViewById(rootView, id);
      if (clearPic == null) {
        break missingId;
      }

      id = R.id.closeNewPic;
      ImageView closeNewPic = ViewBindings.findChildViewById(rootView, id);
      if (closeNewPic == null) {
        break missingId;
      }

      id = R.id.closePic;
      ImageView closePic = ViewBindings.findChildViewById(rootView, id);
      if (closePic == null) {
        break missingId;
      }

      id = R.id.descriptionNotFound;
      TextView descriptionNotFound = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNotFound == null) {
        break missingId;
      }

      id = R.id.detailPhotos;
      RelativeLayout detailPhotos = ViewBindings.findChildViewById(rootView, id);
      if (detailPhotos == null) {
        break missingId;
      }

      id = R.id.fullPhotoLayout;
      RelativeLayout fullPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullPhotoLayout == null) {
        break missingId;
      }

      id = R.id.ivIndicatorNotFound;
      ImageView ivIndicatorNotFound = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorNotFound == null) {
        break missingId;
      }

      id = R.id.labelAddPicture;
      TextView labelAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (labelAddPicture == null) {
        break missingId;
      }

      id = R.id.labelQtyPhotos;
      TextView labelQtyPhotos = ViewBindings.findChildViewById(rootView, id);
      if (labelQtyPhotos == null) {
        break missingId;
      }

      id = R.id.layoutAddPhoto;
      RelativeLayout layoutAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPhoto == null) {
        break missingId;
      }

      id = R.id.layoutHeaderPhoto;
      RelativeLayout layoutHeaderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderPhoto == null) {
        break missingId;
      }

      id = R.id.layoutNewPhoto;
      RelativeLayout layoutNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPhoto == null) {
        break missingId;
      }

      id = R.id.layoutNotFound;
      RelativeLayout layoutNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFound == null) {
        break missingId;
      }

      id = R.id.layoutOptionsNewPhoto;
      RelativeLayout layoutOptionsNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionsNewPhoto == null) {
        break missingId;
      }

      id = R.id.layoutOptionsTop;
      RelativeLayout layoutOptionsTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionsTop == null) {
        break missingId;
      }

      id = R.id.layoutPhotos;
      RelativeLayout layoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotos == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.picFull;
      ImageView picFull = ViewBindings.findChildViewById(rootView, id);
      if (picFull == null) {
        break missingId;
      }

      id = R.id.picPreview;
      ImageView picPreview = ViewBindings.findChildViewById(rootView, id);
      if (picPreview == null) {
        break missingId;
      }

      // If this lookup fails, id holds R.id.progressBar_cyclic, and the error message shows that
      // resource's entry name with its underscore.
      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      id = R.id.recyclerPhotos;
      RecyclerView recyclerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhotos == null) {
        break missingId;
      }

      id = R.id.savePic;
      MaterialButton savePic = ViewBindings.findChildViewById(rootView, id);
      if (savePic == null) {
        break missingId;
      }

      id = R.id.takePicture;
      MaterialButton takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      id = R.id.titleNotFound;
      TextView titleNotFound = ViewBindings.findChildViewById(rootView, id);
      if (titleNotFound == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null views; the cast of rootView happens
      // here, after every child was found.
      return new FragmentTakePhotoBinding((RelativeLayout) rootView, buttons, cameraPreview,
          clearPic, closeNewPic, closePic, descriptionNotFound, detailPhotos, fullPhotoLayout,
          ivIndicatorNotFound, labelAddPicture, labelQtyPhotos, layoutAddPhoto, layoutHeaderPhoto,
          layoutNewPhoto, layoutNotFound, layoutOptionsNewPhoto, layoutOptionsTop, layoutPhotos,
          loadingText, loadingView, picFull, picPreview, progressBarCyclic, recyclerPhotos, savePic,
          takePicture, titleNotFound);
    }
    // getResourceName turns the failed ID into its full name, for example a missing savePic gives
    // a name of the form package:id/savePic.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the readable name replaces what would otherwise be a later null
    // dereference somewhere in fragment code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
