/*
 * Wraps the inflated keypad layout, whose root RelativeLayout holds a GridLayout of keys, three
 * EditText inputs with their labels and containers, and three TextViews, and resolves them all
 * once into final fields. Both inflate overloads end in bind, which can also be called directly on
 * an existing view tree. bind looks up 26 ids in a fixed order, takes the root itself as the
 * keyboard field, and throws a NullPointerException naming the first id it cannot find. A binding
 * that is returned therefore has all 27 public fields set.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

/**
 * Binding for the layout {@code fragment_keypad.xml}.
 * It wraps the root view and exposes the views of this layout as public final
 * fields.
 */
public final class FragmentKeypadBinding implements ViewBinding {
  /**
   * Holds the same object as keyboard, because bind passes the cast root to the constructor in
   * both positions.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout inputCases;

  @NonNull
  public final LinearLayout inputUnits;

  @NonNull
  public final EditText inputValue;

  @NonNull
  public final EditText inputValueCase;

  @NonNull
  public final EditText inputValueUnit;

  @NonNull
  public final TextView itemCodeKeyword;

  @NonNull
  public final TextView itemNameKeyword;

  @NonNull
  public final TextView itemQtyKeyword;

  /**
   * Has no id lookup of its own. It is the root view, so keyboard and getRoot() return the same
   * RelativeLayout, and it can never be reported as missing.
   */
  @NonNull
  public final RelativeLayout keyboard;

  @NonNull
  public final TextView labelCases;

  @NonNull
  public final TextView labelUnits;

  @NonNull
  public final LinearLayout layoutUnits;

  /**
   * t9Key0 through t9Key9 are bound from the ids t9_key_0 through t9_key_9. The field names drop
   * the underscores of the resource names.
   */
  @NonNull
  public final AppCompatButton t9Key0;

  @NonNull
  public final AppCompatButton t9Key1;

  @NonNull
  public final AppCompatButton t9Key2;

  @NonNull
  public final AppCompatButton t9Key3;

  @NonNull
  public final AppCompatButton t9Key4;

  @NonNull
  public final AppCompatButton t9Key5;

  @NonNull
  public final AppCompatButton t9Key6;

  @NonNull
  public final AppCompatButton t9Key7;

  @NonNull
  public final AppCompatButton t9Key8;

  @NonNull
  public final AppCompatButton t9Key9;

  /**
   * This is the only key typed as AppCompatImageButton. The lookup result is assigned to that
   * type, so a view of an unrelated class under this id throws ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageButton t9KeyBackspace;

  @NonNull
  public final AppCompatButton t9KeyClear;

  @NonNull
  public final AppCompatButton t9KeyDone;

  @NonNull
  public final AppCompatButton t9KeyPoint;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private FragmentKeypadBinding(@NonNull RelativeLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull LinearLayout inputCases,
      @NonNull LinearLayout inputUnits, @NonNull EditText inputValue,
      @NonNull EditText inputValueCase, @NonNull EditText inputValueUnit,
      @NonNull TextView itemCodeKeyword, @NonNull TextView itemNameKeyword,
      @NonNull TextView itemQtyKeyword, @NonNull RelativeLayout keyboard,
      @NonNull TextView labelCases, @NonNull TextView labelUnits,
      @NonNull LinearLayout layoutUnits, @NonNull AppCompatButton t9Key0,
      @NonNull AppCompatButton t9Key1, @NonNull AppCompatButton t9Key2,
      @NonNull AppCompatButton t9Key3, @NonNull AppCompatButton t9Key4,
      @NonNull AppCompatButton t9Key5, @NonNull AppCompatButton t9Key6,
      @NonNull AppCompatButton t9Key7, @NonNull AppCompatButton t9Key8,
      @NonNull AppCompatButton t9Key9, @NonNull AppCompatImageButton t9KeyBackspace,
      @NonNull AppCompatButton t9KeyClear, @NonNull AppCompatButton t9KeyDone,
      @NonNull AppCompatButton t9KeyPoint) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.inputCases = inputCases;
    this.inputUnits = inputUnits;
    this.inputValue = inputValue;
    this.inputValueCase = inputValueCase;
    this.inputValueUnit = inputValueUnit;
    this.itemCodeKeyword = itemCodeKeyword;
    this.itemNameKeyword = itemNameKeyword;
    this.itemQtyKeyword = itemQtyKeyword;
    this.keyboard = keyboard;
    this.labelCases = labelCases;
    this.labelUnits = labelUnits;
    this.layoutUnits = layoutUnits;
    this.t9Key0 = t9Key0;
    this.t9Key1 = t9Key1;
    this.t9Key2 = t9Key2;
    this.t9Key3 = t9Key3;
    this.t9Key4 = t9Key4;
    this.t9Key5 = t9Key5;
    this.t9Key6 = t9Key6;
    this.t9Key7 = t9Key7;
    this.t9Key8 = t9Key8;
    this.t9Key9 = t9Key9;
    this.t9KeyBackspace = t9KeyBackspace;
    this.t9KeyClear = t9KeyClear;
    this.t9KeyDone = t9KeyDone;
    this.t9KeyPoint = t9KeyPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller adds the returned root to a container
    // through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still lets the parent supply layout params,
    // and addView then attaches the root. The parent must be non-null when attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break out of this block leaves it holding the id
    // that was not found. Lookups after the failing one are skipped.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // both inputValue and t9_key_5 are absent, the message names inputValue, because it is
      // checked earlier.
      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.inputCases;
      LinearLayout inputCases = ViewBindings.findChildViewById(rootView, id);
      if (inputCases == null) {
        break missingId;
      }

      id = R.id.inputUnits;
      LinearLayout inputUnits = ViewBindings.findChildViewById(rootView, id);
      if (inputUnits == null) {
        break missingId;
      }

      id = R.id.inputValue;
      EditText inputValue = ViewBindings.findChildViewById(rootView, id);
      if (inputValue == null) {
        break missingId;
      }

      id = R.id.inputValueCase;
      EditText inputValueCase = ViewBindings.findChildViewById(rootView, id);
      if (inputValueCase == null) {
        break missingId;
      }

      id = R.id.inputValueUnit;
      EditText inputValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (inputValueUnit == null) {
        break missingId;
      }

      id = R.id.itemCodeKeyword;
      TextView itemCodeKeyword = ViewBindings.findChildViewById(rootView, id);
      if (itemCodeKeyword == null) {
        break missingId;
      }

      id = R.id.itemNameKeyword;
      TextView itemNameKeyword = ViewBindings.findChildViewById(rootView, id);
      if (itemNameKeyword == null) {
        break missingId;
      }

      id = R.id.itemQtyKeyword;
      TextView itemQtyKeyword = ViewBindings.findChildViewById(rootView, id);
      if (itemQtyKeyword == null) {
        break missingId;
      }

      // This is a cast, not a search, so id is not updated here. If the root is not a
      // RelativeLayout, a ClassCastException is thrown before labelCases and the key lookups run.
      RelativeLayout keyboard = (RelativeLayout) rootView;

      id = R.id.labelCases;
      TextView labelCases = ViewBindings.findChildViewById(rootView, id);
      if (labelCases == null) {
        break missingId;
      }

      id = R.id.labelUnits;
      TextView labelUnits = ViewBindings.findChildViewById(rootView, id);
      if (labelUnits == null) {
        break missingId;
      }

      id = R.id.layoutUnits;
      LinearLayout layoutUnits = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnits == null) {
        break missingId;
      }

      // The keys are checked digit by digit from 0 to 9, then backspace, clear, done and point, in
      // the same order as the fields.
      id = R.id.t9_key_0;
      AppCompatButton t9Key0 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key0 == null) {
        break missingId;
      }

      id = R.id.t9_key_1;
      AppCompatButton t9Key1 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key1 == null) {
        break missingId;
      }

      id = R.id.t9_key_2;
      AppCompatButton t9Key2 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key2 == null) {
        break missingId;
      }

      id = R.id.t9_key_3;
      AppCompatButton t9Key3 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key3 == null) {
        break missingId;
      }

      id = R.id.t9_key_4;
      AppCompatButton t9Key4 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key4 == null) {
        break missingId;
      }

      id = R.id.t9_key_5;
      AppCompatButton t9Key5 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key5 == null) {
        break missingId;
      }

      id = R.id.t9_key_6;
      AppCompatButton t9Key6 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key6 == null) {
        break missingId;
      }

      id = R.id.t9_key_7;
      AppCompatButton t9Key7 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key7 == null) {
        break missingId;
      }

      id = R.id.t9_key_8;
      AppCompatButton t9Key8 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key8 == null) {
        break missingId;
      }

      id = R.id.t9_key_9;
      AppCompatButton t9Key9 = ViewBindings.findChildViewById(rootView, id);
      if (t9Key9 == null) {
        break missingId;
      }

      id = R.id.t9_key_backspace;
      AppCompatImageButton t9KeyBackspace = ViewBindings.findChildViewById(rootView, id);
      if (t9KeyBackspace == null) {
        break missingId;
      }

      id = R.id.t9_key_clear;
      AppCompatButton t9KeyClear = ViewBindings.findChildViewById(rootView, id);
      if (t9KeyClear == null) {
        break missingId;
      }

      id = R.id.t9_key_done;
      AppCompatButton t9KeyDone = ViewBindings.findChildViewById(rootView, id);
      if (t9KeyDone == null) {
        break missingId;
      }

      id = R.id.t9_key_point;
      AppCompatButton t9KeyPoint = ViewBindings.findChildViewById(rootView, id);
      if (t9KeyPoint == null) {
        break missingId;
      }

      return new FragmentKeypadBinding((RelativeLayout) rootView, gridLayout, inputCases,
          inputUnits, inputValue, inputValueCase, inputValueUnit, itemCodeKeyword, itemNameKeyword,
          itemQtyKeyword, keyboard, labelCases, labelUnits, layoutUnits, t9Key0, t9Key1, t9Key2,
          t9Key3, t9Key4, t9Key5, t9Key6, t9Key7, t9Key8, t9Key9, t9KeyBackspace, t9KeyClear,
          t9KeyDone, t9KeyPoint);
    }
    // Resolves the failing id to its resource name, such as
    // "com.nortevik.delivery:id/t9_key_done", so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
