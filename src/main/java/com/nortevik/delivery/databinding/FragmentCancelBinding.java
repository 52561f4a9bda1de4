/*
 * Wraps the inflated fragment_cancel layout in an object that holds a typed reference to each of
 * its views, so callers reach them as fields instead of looking them up. Callers either use an
 * inflate overload, which inflates the layout and passes its root to bind, or call bind directly
 * on a view they inflated themselves. bind resolves every child by resource ID before the
 * constructor runs, so a built instance never holds a null view. The first ID that cannot be found
 * stops the lookups and raises an exception naming that ID, and the root must be a RelativeLayout
 * because bind casts it.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nortevik.delivery.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so instances come only from bind.
 */
public final class FragmentCancelBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; bind passes this same object as
   * dialogMainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView alertCancelInvoice;

  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not found by ID: bind fills it with the root view cast to RelativeLayout, so this field and
   * getRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout dialogMainLayout;

  @NonNull
  public final AutoCompleteTextView dropdownReason;

  @NonNull
  public final TextInputEditText editTextNote;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextInputLayout textInputLayoutReason;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNoteLabel;

  @NonNull
  public final TextView tvReasonLabel;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView alertCancelInvoice, @NonNull MaterialButton backOption,
      @NonNull MaterialButton btnAction, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout dialogMainLayout, @NonNull AutoCompleteTextView dropdownReason,
      @NonNull TextInputEditText editTextNote, @NonNull View firstDivider,
      @NonNull TextInputLayout textInputLayoutReason, @NonNull TextView title,
      @NonNull RelativeLayout topNavigationBar, @NonNull TextView tvDescription,
      @NonNull TextView tvNoteLabel, @NonNull TextView tvReasonLabel) {
    this.rootView = rootView;
    this.alertCancelInvoice = alertCancelInvoice;
    this.backOption = backOption;
    this.btnAction = btnAction;
    this.contentLayout = contentLayout;
    this.dialogMainLayout = dialogMainLayout;
    this.dropdownReason = dropdownReason;
    this.editTextNote = editTextNote;
    this.firstDivider = firstDivider;
    this.textInputLayoutReason = textInputLayoutReason;
    this.title = title;
    this.topNavigationBar = topNavigationBar;
    this.tvDescription = tvDescription;
    this.tvNoteLabel = tvNoteLabel;
    this.tvReasonLabel = tvReasonLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is left detached, and no container supplies layout parameters for it.
   */
  @NonNull
  public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and, if asked, added by hand
    // afterwards, so the returned view is the layout's own root rather than the parent, which bind
    // needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_cancel, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent has to be non-null because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing ID,
    // and only a full run reaches the return inside it. Lookups run in field order, so when
    // several views are missing the earliest in this order is reported.
    missingId: {
      id = R.id.alertCancelInvoice;
      // findChildViewById searches the children of rootView for this ID and yields null when none
      // matches.
      MaterialCardView alertCancelInvoice = ViewBindings.findChildViewById(rootView, id);
      if (alertCancelInvoice == null) {
        break missingId;
      }

      id = R.id.backOption;
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is this view itself, so it needs no lookup and cannot be missing; if rootView is
      // not a RelativeLayout the cast throws ClassCastException.
      RelativeLayout dialogMainLayout = (RelativeLayout) rootView;

      id = R.id.dropdownReason;
      AutoCompleteTextView dropdownReason = ViewBindings.findChildViewById(rootView, id);
      if (dropdownReason == null) {
        break missingId;
      }

      id = R.id.editTextNote;
      TextInputEditText editTextNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.textInputLayoutReason;
      TextInputLayout textInputLayoutReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutReason == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNoteLabel;
      TextView tvNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLabel == null) {
        break missingId;
      }

      id = R.id.tvReasonLabel;
      TextView tvReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLabel == null) {
        break missingId;
      }

      return new FragmentCancelBinding((RelativeLayout) rootView, alertCancelInvoice, backOption,
          btnAction, contentLayout, dialogMainLayout, dropdownReason, editTextNote, firstDivider,
          textInputLayoutReason, title, topNavigationBar, tvDescription, tvNoteLabel,
          tvReasonLabel);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the full resource, for example "Missing required view with ID:
    // com.nortevik.delivery:id/title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
