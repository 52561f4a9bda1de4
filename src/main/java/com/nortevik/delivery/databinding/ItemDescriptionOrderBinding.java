/*
 * Gives typed access to the item_description_order layout: its RelativeLayout root and two text
 * views. Both inflate variants end in bind, which looks up itemDescriptionPlan and then
 * itemOrderInfo. It throws a NullPointerException naming the first one missing, so a returned
 * instance always has both fields set.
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

import com.nortevik.delivery.R;

public final class ItemDescriptionOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDescriptionPlan;

  @NonNull
  public final TextView itemOrderInfo;

  private ItemDescriptionOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemDescriptionPlan, @NonNull TextView itemOrderInfo) {
    this.rootView = rootView;
    this.itemDescriptionPlan = itemDescriptionPlan;
    this.itemOrderInfo = itemOrderInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescriptionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is asked not to attach. When attachToParent is true, the root is added with
   * addView instead, which requires a non-null parent.
   */
  @NonNull
  public static ItemDescriptionOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_description_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescriptionOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // If itemDescriptionPlan is found but itemOrderInfo is not, the break leaves id at
    // R.id.itemOrderInfo and the message names that resource.
    missingId: {
      id = R.id.itemDescriptionPlan;
      TextView itemDescriptionPlan = ViewBindings.findChildViewById(rootView, id);
      if (itemDescriptionPlan == null) {
        break missingId;
      }

      id = R.id.itemOrderInfo;
      TextView itemOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderInfo == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a RelativeLayout.
      return new ItemDescriptionOrderBinding((RelativeLayout) rootView, itemDescriptionPlan,
          itemOrderInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
