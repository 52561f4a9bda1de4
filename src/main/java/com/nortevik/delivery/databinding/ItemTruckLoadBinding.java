/*
 * Holds typed references to the six views of the item_truck_load layout under a RelativeLayout
 * root, so callers do not repeat findViewById. Both inflate overloads build the layout and pass
 * its root to bind, which looks up each required child by ID and then constructs the instance.
 * bind can also be called directly on a view that is already inflated. If any child is missing,
 * bind throws instead of returning a partial binding.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ItemTruckLoadBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a RelativeLayout instead of
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailProduct;

  @NonNull
  public final LinearLayout detailProductQty;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final TextView productNameList;

  @NonNull
  public final TextView tvTotalItems;

  @NonNull
  public final TextView tvWeightProduct;

  private ItemTruckLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailProduct, @NonNull LinearLayout detailProductQty,
      @NonNull RelativeLayout itemContent, @NonNull TextView productNameList,
      @NonNull TextView tvTotalItems, @NonNull TextView tvWeightProduct) {
    this.rootView = rootView;
    this.detailProduct = detailProduct;
    this.detailProductQty = detailProductQty;
    this.itemContent = itemContent;
    this.productNameList = productNameList;
    this.tvTotalItems = tvTotalItems;
    this.tvWeightProduct = tvWeightProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTruckLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTruckLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // to the explicit addView below. With attachToParent true and a null parent, that addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_truck_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTruckLoadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the ID being searched. A break out of this
    // labeled block therefore leaves the first missing view's ID for the error after it.
    missingId: {
      id = R.id.detailProduct;
      LinearLayout detailProduct = ViewBindings.findChildViewById(rootView, id);
      if (detailProduct == null) {
        break missingId;
      }

      id = R.id.detailProductQty;
      LinearLayout detailProductQty = ViewBindings.findChildViewById(rootView, id);
      if (detailProductQty == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.productNameList;
      TextView productNameList = ViewBindings.findChildViewById(rootView, id);
      if (productNameList == null) {
        break missingId;
      }

      id = R.id.tvTotalItems;
      TextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      id = R.id.tvWeightProduct;
      TextView tvWeightProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightProduct == null) {
        break missingId;
      }

      // All six children were found. The root itself is cast, so a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new ItemTruckLoadBinding((RelativeLayout) rootView, detailProduct,
          detailProductQty, itemContent, productNameList, tvTotalItems, tvWeightProduct);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view, for example one ending in id/tvTotalItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
