/*
 * Binds the keyboard_units layout: a RelativeLayout root holding three EditText fields, several
 * labels and containers, and a grid of thirteen AppCompatButton keys plus one
 * AppCompatImageButton. inflate creates the view tree and passes its root to bind. bind resolves
 * twenty-five children by ID in a fixed order and then constructs the binding, reusing the root
 * itself as the keyboard field instead of searching for it. The instance only holds references and
 * registers no listeners, so key handling and text changes belong to whoever keeps the binding.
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

public final class KeyboardUnitsBinding implements ViewBinding {
  /**
   * The same object as the keyboard field; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved before any other child, so a layout missing several views reports this ID first if it
   * is among them.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout inputCases;

  @NonNull
  public final LinearLayout inputUnits;

  /**
   * inputValue, inputValueCase and inputValueUnit are three separate EditText views, and nothing
   * in this class links or synchronizes their contents.
   */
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

  /**
   * Never looked up by ID. bind assigns the cast root here, so this field can never be reported
   * missing and always equals getRoot().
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
   * The ten keys t9Key0 to t9Key9 are separate fields, each found by its own ID. The class offers
   * no array or list of them, so code that indexes keys by digit must map the fields itself.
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
   * Unlike every other key, this is an AppCompatImageButton. Code that treats all keys as
   * AppCompatButton, or calls setText on them, must handle it separately.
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
   * Private, so instances come only from bind, which has already checked each reference for null
   * before calling this.
   */
  private KeyboardUnitsBinding(@NonNull RelativeLayout rootView, @NonNull GridLayout gridLayout,
      @NonNull LinearLayout inputCases, @NonNull LinearLayout inputUnits,
      @NonNull EditText inputValue, @NonNull EditText inputValueCase,
      @NonNull EditText inputValueUnit, @NonNull TextView itemCodeKeyword,
      @NonNull TextView itemNameKeyword, @NonNull RelativeLayout keyboard,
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
  public static KeyboardUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching happens solely in the addView
    // call below. That call throws a NullPointerException when attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.keyboard_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardUnitsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. Breaking out on the first null leaves that view's ID for
    // the message built after this block.
    missingId: {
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

      // findChildViewById searches beneath rootView, so the root is taken directly and cast
      // instead. A root that is not a RelativeLayout throws a ClassCastException here, before the
      // remaining lookups run.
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

      // Keys are resolved in order 0 through 9, then backspace, clear, done and point. A found
      // view of a class other than the declared variable type fails the assignment with a
      // ClassCastException rather than breaking to the missing-view error.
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

      // rootView is cast again for the private root field, and keyboard passes the same object, so
      // the two fields are identical.
      return new KeyboardUnitsBinding((RelativeLayout) rootView, gridLayout, inputCases, inputUnits,
          inputValue, inputValueCase, inputValueUnit, itemCodeKeyword, itemNameKeyword, keyboard,
          labelCases, labelUnits, layoutUnits, t9Key0, t9Key1, t9Key2, t9Key3, t9Key4, t9Key5, t9Key6,
          t9Key7, t9Key8, t9Key9, t9KeyBackspace, t9KeyClear, t9KeyDone, t9KeyPoint);
    }
    // getResourceName expands the numeric ID into its full resource name, giving a readable
    // message for the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
