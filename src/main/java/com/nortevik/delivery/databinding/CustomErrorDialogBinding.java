/*
 * Binds R.layout.custom_error_dialog: a root LinearLayout, the customDialogOk button and the
 * txtMessage text view. The inflate overloads create the view tree and hand it to bind. bind
 * checks the button first, then the text view, and stops at the first ID it cannot find by
 * throwing a NullPointerException that names it. The root is cast to LinearLayout, so a root of
 * another type fails.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code custom_error_dialog.xml}.
 */
public final class CustomErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton customDialogOk;

  @NonNull
  public final TextView txtMessage;

  private CustomErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton customDialogOk, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.customDialogOk = customDialogOk;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_error_dialog, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the view that was missing.
    missingId: {
      id = R.id.customDialogOk;
      MaterialButton customDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (customDialogOk == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new CustomErrorDialogBinding((LinearLayout) rootView, customDialogOk, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
