/*
 * Binds the dialog_reason layout: the root, also held as baseDialogLayout, plus an action button,
 * a content layout, a main dialog layout, an AutoCompleteTextView dropdown, a close icon and a
 * MaterialTextView title. inflate creates the tree and defers to bind. bind resolves those six
 * children by id in alphabetical field order and builds the instance only when each one is found.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code dialog_reason.xml}.
 */
public final class DialogReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView, taken from the cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout baseDialogLayout;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout dialogMainLayout;

  /**
   * Typed as AutoCompleteTextView, so callers can set an adapter or read the text without casting.
   */
  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final ImageView ivIconClose;

  @NonNull
  public final MaterialTextView title;

  private DialogReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseDialogLayout, @NonNull MaterialButton btnAction,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout dialogMainLayout,
      @NonNull AutoCompleteTextView dropdown, @NonNull ImageView ivIconClose,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.baseDialogLayout = baseDialogLayout;
    this.btnAction = btnAction;
    this.contentLayout = contentLayout;
    this.dialogMainLayout = dialogMainLayout;
    this.dropdown = dropdown;
    this.ivIconClose = ivIconClose;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the root as bind's argument; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException before any child lookup.
      RelativeLayout baseDialogLayout = (RelativeLayout) rootView;

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialogMainLayout;
      RelativeLayout dialogMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogMainLayout == null) {
        break missingId;
      }

      id = R.id.dropdown;
      AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.ivIconClose;
      ImageView ivIconClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIconClose == null) {
        break missingId;
      }

      // The lookup is generic, so a view with this id that is not a MaterialTextView fails with
      // ClassCastException at this assignment rather than reaching the null check.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogReasonBinding((RelativeLayout) rootView, baseDialogLayout, btnAction,
          contentLayout, dialogMainLayout, dropdown, ivIconClose, title);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
