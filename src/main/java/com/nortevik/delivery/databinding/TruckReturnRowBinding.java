/*
 * Binds the views of the truck-return row layout so callers get typed references to its ten child
 * views instead of looking each one up. The two inflate methods build the layout from
 * R.layout.truck_return_row and pass the new root to bind; bind can also be called directly on an
 * already inflated root. bind looks up every child id in a fixed order and either builds the
 * binding or throws with the name of the first id it could not find.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

/**
 * Holds the row's root and its child views, each found once when the binding is built; instances
 * are created only inside bind, so every field here is already non-null.
 */
public final class TruckReturnRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconInfoItem;

  @NonNull
  public final RelativeLayout infoItem;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView tvDeliveryInvoiceNumber;

  @NonNull
  public final TextView tvDeliveryItemStatus;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvQuantityToLoadLabel;

  @NonNull
  public final TextView tvQuantityToLoadValue;

  private TruckReturnRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconInfoItem,
      @NonNull RelativeLayout infoItem, @NonNull RelativeLayout itemContent,
      @NonNull LinearLayout itemLayout, @NonNull TextView tvDeliveryInvoiceNumber,
      @NonNull TextView tvDeliveryItemStatus, @NonNull TextView tvItemCode,
      @NonNull TextView tvItemName, @NonNull TextView tvQuantityToLoadLabel,
      @NonNull TextView tvQuantityToLoadValue) {
    this.rootView = rootView;
    this.iconInfoItem = iconInfoItem;
    this.infoItem = infoItem;
    this.itemContent = itemContent;
    this.itemLayout = itemLayout;
    this.tvDeliveryInvoiceNumber = tvDeliveryInvoiceNumber;
    this.tvDeliveryItemStatus = tvDeliveryItemStatus;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvQuantityToLoadLabel = tvQuantityToLoadLabel;
    this.tvQuantityToLoadValue = tvQuantityToLoadValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout params that would come from a parent are not applied and the
   * root is left detached.
   */
  @NonNull
  public static TruckReturnRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TruckReturnRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attaching is asked for, addView does it
    // afterwards, so bind receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.truck_return_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TruckReturnRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Lookups run in declaration order and the first null stops the search, so if both tvItemCode
    // and tvItemName are absent the error names tvItemCode only.
    missingId: {
      id = R.id.iconInfoItem;
      ImageView iconInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoItem == null) {
        break missingId;
      }

      id = R.id.infoItem;
      RelativeLayout infoItem = ViewBindings.findChildViewById(rootView, id);
      if (infoItem == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tvDeliveryInvoiceNumber;
      TextView tvDeliveryInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tvDeliveryItemStatus;
      TextView tvDeliveryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryItemStatus == null) {
        break missingId;
      }

      id = R.id.tvItemCode;
      TextView tvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCode == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvQuantityToLoadLabel;
      TextView tvQuantityToLoadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityToLoadLabel == null) {
        break missingId;
      }

      id = R.id.tvQuantityToLoadValue;
      TextView tvQuantityToLoadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityToLoadValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails here with a
      // ClassCastException, not with the missing-view error below.
      return new TruckReturnRowBinding((RelativeLayout) rootView, iconInfoItem, infoItem,
          itemContent, itemLayout, tvDeliveryInvoiceNumber, tvDeliveryItemStatus, tvItemCode,
          tvItemName, tvQuantityToLoadLabel, tvQuantityToLoadValue);
    }
    // Reached only through a break, with id holding the id that failed; getResourceName turns it
    // into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
