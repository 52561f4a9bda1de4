/*
 * Gives typed access to the views of the item_difference_note layout: two text views, two image
 * views, a nested RelativeLayout and a Material button. inflate creates the layout and defers to
 * bind. bind finds all six views by ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. The root must be a RelativeLayout, and layoutDiff is a separate
 * child found by ID, not the root itself.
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

public final class ItemDifferenceNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDiff;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView ivAddDifferenceNote;

  @NonNull
  public final ImageView ivAddImage;

  /**
   * Looked up by ID like the other children, rather than taken from the root by cast.
   */
  @NonNull
  public final RelativeLayout layoutDiff;

  @NonNull
  public final MaterialButton optionTypeCredit;

  private ItemDifferenceNoteBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemDiff,
      @NonNull TextView itemName, @NonNull ImageView ivAddDifferenceNote,
      @NonNull ImageView ivAddImage, @NonNull RelativeLayout layoutDiff,
      @NonNull MaterialButton optionTypeCredit) {
    this.rootView = rootView;
    this.itemDiff = itemDiff;
    this.itemName = itemName;
    this.ivAddDifferenceNote = ivAddDifferenceNote;
    this.ivAddImage = ivAddImage;
    this.layoutDiff = layoutDiff;
    this.optionTypeCredit = optionTypeCredit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDifferenceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView rather than by the inflater, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ItemDifferenceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_difference_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDifferenceNoteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so when a check breaks out it holds the failing ID. With
    // ivAddImage absent, for example, the message names R.id.ivAddImage even though the three
    // views checked before it were found.
    missingId: {
      id = R.id.itemDiff;
      TextView itemDiff = ViewBindings.findChildViewById(rootView, id);
      if (itemDiff == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.ivAddDifferenceNote;
      ImageView ivAddDifferenceNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDifferenceNote == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.layoutDiff;
      RelativeLayout layoutDiff = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiff == null) {
        break missingId;
      }

      id = R.id.optionTypeCredit;
      MaterialButton optionTypeCredit = ViewBindings.findChildViewById(rootView, id);
      if (optionTypeCredit == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all six lookups. A root of another
      // type therefore fails with a ClassCastException only once every child has been found.
      return new ItemDifferenceNoteBinding((RelativeLayout) rootView, itemDiff, itemName,
          ivAddDifferenceNote, ivAddImage, layoutDiff, optionTypeCredit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
