/*
 * Gives typed access to eighteen named child views of the printer-settings layout, whose root is a
 * RelativeLayout. inflate builds R.layout.fragment_setting_printer and hands the root to bind.
 * bind looks up each child by ID and calls the private constructor only if all are found; the
 * constructor stores them in final fields. A failed lookup ends in a NullPointerException that
 * names the missing ID, so code holding an instance can use every field without a null check.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nortevik.delivery.R;

public final class FragmentSettingPrinterBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to RelativeLayout, so getRoot returns it with that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backPrinterSettings;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final LinearLayout containerBluetoothAddress;

  @NonNull
  public final LinearLayout containerModel;

  @NonNull
  public final RelativeLayout containerTop;

  @NonNull
  public final LinearLayout containerType;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ScrollView formPrinterSetting;

  @NonNull
  public final TextView lblBluetoothAddress;

  @NonNull
  public final TextView lblModel;

  @NonNull
  public final TextView lblType;

  /**
   * Declared as AutoCompleteTextView. If the layout puts a view of another class under this ID,
   * bind fails with a ClassCastException rather than the missing-ID error.
   */
  @NonNull
  public final AutoCompleteTextView modelSpinner;

  @NonNull
  public final RelativeLayout scrollPrinterSettings;

  /**
   * The edit field and its enclosing layout, textInputLayoutBluetoothAddress, are looked up
   * separately in bind. Removing either one from the layout makes binding fail.
   */
  @NonNull
  public final TextInputEditText textInputEditTextBluetoothAddress;

  @NonNull
  public final TextInputLayout textInputLayoutBluetoothAddress;

  @NonNull
  public final TextInputLayout textInputLayoutModel;

  @NonNull
  public final TextInputLayout textInputLayoutType;

  @NonNull
  public final AutoCompleteTextView typeSpinner;

  /**
   * Private and called only from bind once all eighteen lookups have succeeded, so every argument
   * is non-null.
   */
  private FragmentSettingPrinterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton backPrinterSettings, @NonNull MaterialButton btnSearch,
      @NonNull LinearLayout containerBluetoothAddress, @NonNull LinearLayout containerModel,
      @NonNull RelativeLayout containerTop, @NonNull LinearLayout containerType,
      @NonNull View firstDivider, @NonNull ScrollView formPrinterSetting,
      @NonNull TextView lblBluetoothAddress, @NonNull TextView lblModel, @NonNull TextView lblType,
      @NonNull AutoCompleteTextView modelSpinner, @NonNull RelativeLayout scrollPrinterSettings,
      @NonNull TextInputEditText textInputEditTextBluetoothAddress,
      @NonNull TextInputLayout textInputLayoutBluetoothAddress,
      @NonNull TextInputLayout textInputLayoutModel, @NonNull TextInputLayout textInputLayoutType,
      @NonNull AutoCompleteTextView typeSpinner) {
    this.rootView = rootView;
    this.backPrinterSettings = backPrinterSettings;
    this.btnSearch = btnSearch;
    this.containerBluetoothAddress = containerBluetoothAddress;
    this.containerModel = containerModel;
    this.containerTop = containerTop;
    this.containerType = containerType;
    this.firstDivider = firstDivider;
    this.formPrinterSetting = formPrinterSetting;
    this.lblBluetoothAddress = lblBluetoothAddress;
    this.lblModel = lblModel;
    this.lblType = lblType;
    this.modelSpinner = modelSpinner;
    this.scrollPrinterSettings = scrollPrinterSettings;
    this.textInputEditTextBluetoothAddress = textInputEditTextBluetoothAddress;
    this.textInputLayoutBluetoothAddress = textInputLayoutBluetoothAddress;
    this.textInputLayoutModel = textInputLayoutModel;
    this.textInputLayoutType = textInputLayoutType;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given. Inflating with true would return the parent
    // rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_setting_printer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPrinterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // The order of the lookups decides which ID the error reports. For example, with lblModel
      // and typeSpinner both missing, the error names lblModel, because it is checked first.
      id = R.id.backPrinterSettings;
      MaterialButton backPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (backPrinterSettings == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.containerBluetoothAddress;
      LinearLayout containerBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.containerModel;
      LinearLayout containerModel = ViewBindings.findChildViewById(rootView, id);
      if (containerModel == null) {
        break missingId;
      }

      id = R.id.containerTop;
      RelativeLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.containerType;
      LinearLayout containerType = ViewBindings.findChildViewById(rootView, id);
      if (containerType == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.formPrinterSetting;
      ScrollView formPrinterSetting = ViewBindings.findChildViewById(rootView, id);
      if (formPrinterSetting == null) {
        break missingId;
      }

      id = R.id.lblBluetoothAddress;
      TextView lblBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.lblModel;
      TextView lblModel = ViewBindings.findChildViewById(rootView, id);
      if (lblModel == null) {
        break missingId;
      }

      id = R.id.lblType;
      TextView lblType = ViewBindings.findChildViewById(rootView, id);
      if (lblType == null) {
        break missingId;
      }

      id = R.id.modelSpinner;
      // findChildViewById is generic, and its result is checked against AutoCompleteTextView when
      // it is assigned here. A view of a different class with this ID throws a ClassCastException
      // at this line.
      AutoCompleteTextView modelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modelSpinner == null) {
        break missingId;
      }

      id = R.id.scrollPrinterSettings;
      RelativeLayout scrollPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (scrollPrinterSettings == null) {
        break missingId;
      }

      id = R.id.textInputEditTextBluetoothAddress;
      TextInputEditText textInputEditTextBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.textInputLayoutBluetoothAddress;
      TextInputLayout textInputLayoutBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.textInputLayoutModel;
      TextInputLayout textInputLayoutModel = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutModel == null) {
        break missingId;
      }

      id = R.id.textInputLayoutType;
      TextInputLayout textInputLayoutType = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutType == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      // The last lookup. Passing it is the only way to reach the constructor call below.
      AutoCompleteTextView typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout. Another root type throws a
      // ClassCastException here, after every child has been found.
      return new FragmentSettingPrinterBinding((RelativeLayout) rootView, backPrinterSettings,
          btnSearch, containerBluetoothAddress, containerModel, containerTop, containerType,
          firstDivider, formPrinterSetting, lblBluetoothAddress, lblModel, lblType, modelSpinner,
          scrollPrinterSettings, textInputEditTextBluetoothAddress, textInputLayoutBluetoothAddress,
          textInputLayoutModel, textInputLayoutType, typeSpinner);
    }
    // Reached only through a break, so id still holds the ID of the failed lookup. getResourceName
    // turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
