/*
 * Binds one summary item row: inflate builds the tree from its layout resource and hands the root
 * to bind, which looks up each named child by id in a fixed order. If all are found, they are
 * passed with the root to the private constructor; a lookup that finds nothing ends the search and
 * throws, naming the id that failed. Unlike the other layouts here, no public field is the root
 * itself: every one is a descendant, and the root is reached only through getRoot().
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
 * Holds view references only; every field is final and set once, so a binding belongs to the
 * single tree passed to bind.
 */
public final class SummaryItemTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by lookup among the root's descendants, not by cast, so it is a view inside the root and
   * a different object from getRoot().
   */
  @NonNull
  public final RelativeLayout detailItem;

  @NonNull
  public final ImageView indicatorUpdatePrice;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout itemNameLayout;

  @NonNull
  public final RelativeLayout itemTagLayout;

  @NonNull
  public final ImageView ivIndicatorChecked;

  @NonNull
  public final TextView tvItemCode;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvLabelQty;

  @NonNull
  public final TextView tvValueQty;

  @NonNull
  public final TextView tvValueTotal;

  private SummaryItemTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout detailItem, @NonNull ImageView indicatorUpdatePrice,
      @NonNull RelativeLayout itemContent, @NonNull LinearLayout itemLayout,
      @NonNull LinearLayout itemNameLayout, @NonNull RelativeLayout itemTagLayout,
      @NonNull ImageView ivIndicatorChecked, @NonNull TextView tvItemCode,
      @NonNull TextView tvItemName, @NonNull TextView tvLabelQty, @NonNull TextView tvValueQty,
      @NonNull TextView tvValueTotal) {
    this.rootView = rootView;
    this.detailItem = detailItem;
    this.indicatorUpdatePrice = indicatorUpdatePrice;
    this.itemContent = itemContent;
    this.itemLayout = itemLayout;
    this.itemNameLayout = itemNameLayout;
    this.itemTagLayout = itemTagLayout;
    this.ivIndicatorChecked = ivIndicatorChecked;
    this.tvItemCode = tvItemCode;
    this.tvItemName = tvItemName;
    this.tvLabelQty = tvLabelQty;
    this.tvValueQty = tvValueQty;
    this.tvValueTotal = tvValueTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters for the root;
    // false keeps it detached until the optional addView below.
    View root = inflater.inflate(R.layout.summary_item_task, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryItemTaskBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups run in the listed order and stop at the first miss; id is declared before the block
    // so it still holds the missing one after the break.
    missingId: {
      // Each result is cast to the variable's type, so a view found under this id but of another
      // class throws ClassCastException rather than the missing-view exception.
      id = R.id.detailItem;
      RelativeLayout detailItem = ViewBindings.findChildViewById(rootView, id);
      if (detailItem == null) {
        break missingId;
      }

      id = R.id.indicatorUpdatePrice;
      ImageView indicatorUpdatePrice = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUpdatePrice == null) {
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

      id = R.id.itemNameLayout;
      LinearLayout itemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNameLayout == null) {
        break missingId;
      }

      id = R.id.itemTagLayout;
      RelativeLayout itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.ivIndicatorChecked;
      ImageView ivIndicatorChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorChecked == null) {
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

      id = R.id.tvLabelQty;
      TextView tvLabelQty = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQty == null) {
        break missingId;
      }

      id = R.id.tvValueQty;
      TextView tvValueQty = ViewBindings.findChildViewById(rootView, id);
      if (tvValueQty == null) {
        break missingId;
      }

      // Last check; passing it means none of the constructor arguments below is null.
      id = R.id.tvValueTotal;
      TextView tvValueTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTotal == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout passes every lookup and
      // then throws ClassCastException at this point.
      return new SummaryItemTaskBinding((RelativeLayout) rootView, detailItem, indicatorUpdatePrice,
          itemContent, itemLayout, itemNameLayout, itemTagLayout, ivIndicatorChecked, tvItemCode,
          tvItemName, tvLabelQty, tvValueQty, tvValueTotal);
    }
    // Resolves the failing id to its full resource name for the exception message, for example
    // "com.nortevik.delivery:id/tvValueTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named; if tvItemCode and tvValueTotal are both absent, the
    // message names tvItemCode because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
