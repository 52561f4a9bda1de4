/*
 * Binds the dialog_yes_no layout's root to its two MaterialButtons, a MaterialCheckBox, the
 * layoutCheck RelativeLayout, and the title and message texts. inflate builds the tree and passes
 * the root to bind, which looks up six children by id. bind returns a binding only when every one
 * is present, otherwise it throws an exception naming the missing id. The root itself is kept only
 * in the private field and returned by getRoot.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code dialog_yes_no.xml}.
 */
public final class DialogYesNoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnYes;

  /**
   * Required even if its visibility is set to gone, since the lookup depends only on the id being
   * present in the tree.
   */
  @NonNull
  public final MaterialCheckBox check1;

  @NonNull
  public final RelativeLayout layoutCheck;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final TextView titleDialog;

  private DialogYesNoBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnYes, @NonNull MaterialCheckBox check1,
      @NonNull RelativeLayout layoutCheck, @NonNull TextView messageDialog,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
    this.check1 = check1;
    this.layoutCheck = layoutCheck;
    this.messageDialog = messageDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the inflated root as bind's argument; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYesNoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups form a chain of guards: the first null breaks out, so later ids are never
    // searched.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnYes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.check1;
      MaterialCheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      // layoutCheck is checked after check1, so a layout missing both reports check1.
      id = R.id.layoutCheck;
      RelativeLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.messageDialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six lookups succeed.
      return new DialogYesNoBinding((RelativeLayout) rootView, btnCancel, btnYes, check1,
          layoutCheck, messageDialog, titleDialog);
    }
    // Turns the stored id into a readable name for the exception message, so a missing btnYes
    // yields a message ending in id/btnYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
