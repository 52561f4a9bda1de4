/*
 * Binds the dialog_ok layout's root and its three required children: a MaterialButton and two
 * TextViews for the title and the message. inflate produces the tree and calls bind, which looks
 * up each child by id in the order button, message, title. It constructs the binding only when all
 * three exist.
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
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code dialog_ok.xml}.
 */
public final class DialogOkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnOkdialog;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final TextView titleDialog;

  private DialogOkBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnOkdialog,
      @NonNull TextView messageDialog, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnOkdialog = btnOkdialog;
    this.messageDialog = messageDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the layout root as bind's argument; parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    missingId: {
      id = R.id.btnOkdialog;
      MaterialButton btnOkdialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOkdialog == null) {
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

      // The root is cast last, so a wrong root type surfaces as ClassCastException only after all
      // three children were found.
      return new DialogOkBinding((RelativeLayout) rootView, btnOkdialog, messageDialog,
          titleDialog);
    }
    // Converts the failed id into its resource name and raises a NullPointerException, so a layout
    // missing btnOkdialog fails inside bind instead of at the view's first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
