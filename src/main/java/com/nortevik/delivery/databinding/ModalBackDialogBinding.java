/*
 * Gives typed access to the views of the modal_back_dialog layout. The inflate overloads build the
 * tree and pass it to bind, which finds each required child by id and builds the binding through
 * the private constructor, or throws if a child is absent. The instance holds only final
 * references, and getRoot returns the same RelativeLayout that backDialog holds.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ModalBackDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView approve;

  /**
   * Same object as the root; bind assigns the cast root view here without a search.
   */
  @NonNull
  public final RelativeLayout backDialog;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final RelativeLayout modalDialog;

  @NonNull
  public final TextView saveForLater;

  @NonNull
  public final TextView titleDialog;

  @NonNull
  public final LinearLayout under;

  /**
   * Called only from bind once every lookup has succeeded, so no argument is null.
   */
  private ModalBackDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView approve,
      @NonNull RelativeLayout backDialog, @NonNull TextView cancel, @NonNull TextView dismiss,
      @NonNull RelativeLayout modalDialog, @NonNull TextView saveForLater,
      @NonNull TextView titleDialog, @NonNull LinearLayout under) {
    this.rootView = rootView;
    this.approve = approve;
    this.backDialog = backDialog;
    this.cancel = cancel;
    this.dismiss = dismiss;
    this.modalDialog = modalDialog;
    this.saveForLater = saveForLater;
    this.titleDialog = titleDialog;
    this.under = under;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the dialog's own RelativeLayout; parent, if given,
    // only supplies layout parameters, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.modal_back_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Lookups run approve, cancel, dismiss, modalDialog,
   * saveForLater, titleDialog, under, and the first null result ends the block.
   */
  @NonNull
  public static ModalBackDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.approve;
      TextView approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      // This cast comes after the approve lookup, so a missing approve is reported as a missing
      // view even if the root has the wrong type; otherwise a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout backDialog = (RelativeLayout) rootView;

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.modalDialog;
      RelativeLayout modalDialog = ViewBindings.findChildViewById(rootView, id);
      if (modalDialog == null) {
        break missingId;
      }

      id = R.id.saveForLater;
      TextView saveForLater = ViewBindings.findChildViewById(rootView, id);
      if (saveForLater == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.under;
      LinearLayout under = ViewBindings.findChildViewById(rootView, id);
      if (under == null) {
        break missingId;
      }

      return new ModalBackDialogBinding((RelativeLayout) rootView, approve, backDialog, cancel,
          dismiss, modalDialog, saveForLater, titleDialog, under);
    }
    // id still holds the last id tried: if approve and cancel were found but dismiss was not, it
    // is R.id.dismiss, and that resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
