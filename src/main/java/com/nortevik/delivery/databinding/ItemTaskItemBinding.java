/*
 * Gives callers the fifteen child views of the item_task_item layout as typed final fields: add
 * and less buttons, nested layouts, an info icon and text views. Control runs from either inflate
 * overload into bind. bind looks up each child in a fixed order and builds the instance through
 * the private constructor only once all of them are found. Otherwise it throws with the resource
 * name of the first absent view, so callers never see a binding with a null field.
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

public final class ItemTaskItemBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to RelativeLayout only after every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addBtn;

  @NonNull
  public final RelativeLayout boxLayout;

  @NonNull
  public final ImageView iconInfoItem;

  @NonNull
  public final RelativeLayout itemContent;

  /**
   * Typed as RelativeLayout here; the item_task binding declares its own itemLayout as a
   * LinearLayout, because each layout resource fixes the type separately.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final MaterialButton lessBtn;

  @NonNull
  public final RelativeLayout qtyLayout;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemTotal;

  @NonNull
  public final TextView tvItemUM;

  @NonNull
  public final TextView tvItemUpcCode;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvToDelivery;

  @NonNull
  public final TextView tvTypeCreditValue;

  /**
   * Reached only from bind with fifteen non-null children; each field is assigned once and stays
   * fixed.
   */
  private ItemTaskItemBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton addBtn,
      @NonNull RelativeLayout boxLayout, @NonNull ImageView iconInfoItem,
      @NonNull RelativeLayout itemContent, @NonNull RelativeLayout itemLayout,
      @NonNull MaterialButton lessBtn, @NonNull RelativeLayout qtyLayout,
      @NonNull TextView tvItemCode, @NonNull TextView tvItemName, @NonNull TextView tvItemTotal,
      @NonNull TextView tvItemUM, @NonNull TextView tvItemUpcCode, @NonNull TextView tvQty,
      @NonNull TextView tvToDelivery, @NonNull TextView tvTypeCreditValue) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.boxLayout = boxLayout;
    this.iconInfoItem = iconInfoItem;
    this.itemContent = itemContent;
    this.itemLayout = itemLayout;
    this.lessBtn = lessBtn;
    this.qtyLayout = qtyLayout;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvItemTotal = tvItemTotal;
    this.tvItemUM = tvItemUM;
    this.tvItemUpcCode = tvItemUpcCode;
    this.tvQty = tvQty;
    this.tvToDelivery = tvToDelivery;
    this.tvTypeCreditValue = tvTypeCreditValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the resource's root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false for inflate itself, so parent only shapes layout parameters. Adding
    // the view is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so a break leaves id holding the first missing child in the
    // listed order. For example, with lessBtn and tvQty both absent, lessBtn is the one reported.
    int id;
    missingId: {
      id = R.id.addBtn;
      // findChildViewById looks among the descendants of rootView and yields null when nothing has
      // the id. The result is assigned to the declared widget type, so a view of another class
      // with this id throws ClassCastException.
      MaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.boxLayout;
      RelativeLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.iconInfoItem;
      ImageView iconInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoItem == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.lessBtn;
      MaterialButton lessBtn = ViewBindings.findChildViewById(rootView, id);
      if (lessBtn == null) {
        break missingId;
      }

      id = R.id.qtyLayout;
      RelativeLayout qtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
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

      id = R.id.tvItemTotal;
      TextView tvItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTotal == null) {
        break missingId;
      }

      id = R.id.tvItemUM;
      TextView tvItemUM = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUM == null) {
        break missingId;
      }

      id = R.id.tvItemUpcCode;
      TextView tvItemUpcCode = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUpcCode == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvToDelivery;
      TextView tvToDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvToDelivery == null) {
        break missingId;
      }

      id = R.id.tvTypeCreditValue;
      TextView tvTypeCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeCreditValue == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing child is always
      // reported before a wrongly typed root could fail the cast.
      return new ItemTaskItemBinding((RelativeLayout) rootView, addBtn, boxLayout, iconInfoItem,
          itemContent, itemLayout, lessBtn, qtyLayout, tvItemCode, tvItemName, tvItemTotal, tvItemUM,
          tvItemUpcCode, tvQty, tvToDelivery, tvTypeCreditValue);
    }
    // getResourceName converts the stored id to its package:type/entry name for the message;
    // NullPointerException is thrown in place of any partial result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
