/*
 * Gives typed access to the views of the modal_option_photo layout: an image, a title, a close
 * icon and a delete button. The inflate overloads build the tree and pass it to bind. bind finds
 * each required child by id, uses the root itself as optionView and builds the binding through the
 * private constructor. If a child is absent, it throws a NullPointerException instead. getRoot
 * returns the top RelativeLayout.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class ModalOptionPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final MaterialButton deleteOption;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RelativeLayout modalOptionPhotoView;

  /**
   * Same object as the root; bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout optionView;

  @NonNull
  public final RelativeLayout title;

  /**
   * Called only from bind after all lookups succeeded, so every argument is non-null.
   */
  private ModalOptionPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeView,
      @NonNull MaterialButton deleteOption, @NonNull ImageView image, @NonNull TextView lblTitle,
      @NonNull RelativeLayout modalOptionPhotoView, @NonNull RelativeLayout optionView,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.deleteOption = deleteOption;
    this.image = image;
    this.lblTitle = lblTitle;
    this.modalOptionPhotoView = modalOptionPhotoView;
    this.optionView = optionView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalOptionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalOptionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's own RelativeLayout;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.modal_option_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Lookups run closeView, deleteOption, image, lblTitle,
   * modalOptionPhotoView, title, and stop at the first id not found.
   */
  @NonNull
  public static ModalOptionPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.deleteOption;
      MaterialButton deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.modalOptionPhotoView;
      RelativeLayout modalOptionPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (modalOptionPhotoView == null) {
        break missingId;
      }

      // The cast follows five lookups, so a missing child among those is reported before a wrong
      // root type raises ClassCastException.
      RelativeLayout optionView = (RelativeLayout) rootView;

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView and optionView are the same object.
      return new ModalOptionPhotoBinding((RelativeLayout) rootView, closeView, deleteOption, image,
          lblTitle, modalOptionPhotoView, optionView, title);
    }
    // With closeView and deleteOption found but image missing, id holds R.id.image, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
