/*
 * Gives callers the nine child views of the item_truck layout as typed final fields: nested
 * layouts, an indicator image, two text views and a plain indicator view. Either inflate overload
 * builds the tree and passes it to bind. bind resolves the children in a fixed order and calls the
 * private constructor only when all nine are present. A missing child stops bind with an exception
 * carrying that view's resource name.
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

public final class ItemTruckBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailStopNumbers;

  @NonNull
  public final LinearLayout detailTruck;

  @NonNull
  public final ImageView imageTruckIndicator;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final RelativeLayout itemTag;

  @NonNull
  public final TextView truckNameList;

  @NonNull
  public final TextView tvCountStops;

  /**
   * A plain View, so the lookup accepts any widget class with this id; only a missing view fails
   * bind.
   */
  @NonNull
  public final View viewIndicator;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null before
   * the fields are fixed.
   */
  private ItemTruckBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailStopNumbers, @NonNull LinearLayout detailTruck,
      @NonNull ImageView imageTruckIndicator, @NonNull LinearLayout item,
      @NonNull RelativeLayout itemContent, @NonNull RelativeLayout itemTag,
      @NonNull TextView truckNameList, @NonNull TextView tvCountStops, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.detailStopNumbers = detailStopNumbers;
    this.detailTruck = detailTruck;
    this.imageTruckIndicator = imageTruckIndicator;
    this.item = item;
    this.itemContent = itemContent;
    this.itemTag = itemTag;
    this.truckNameList = truckNameList;
    this.tvCountStops = tvCountStops;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTruckBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the resource's root layout parameters unresolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters, since attaching is done by hand below.
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_truck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTruckBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and used only after a break. For example, if itemTag and
    // tvCountStops are both missing, the message names itemTag, because it is checked first.
    int id;
    missingId: {
      id = R.id.detailStopNumbers;
      // findChildViewById searches the views below rootView and returns null when no view has the
      // id. A view of a different class under that id makes the typed assignment throw
      // ClassCastException instead.
      LinearLayout detailStopNumbers = ViewBindings.findChildViewById(rootView, id);
      if (detailStopNumbers == null) {
        break missingId;
      }

      id = R.id.detailTruck;
      LinearLayout detailTruck = ViewBindings.findChildViewById(rootView, id);
      if (detailTruck == null) {
        break missingId;
      }

      id = R.id.imageTruckIndicator;
      ImageView imageTruckIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageTruckIndicator == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemTag;
      RelativeLayout itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.truckNameList;
      TextView truckNameList = ViewBindings.findChildViewById(rootView, id);
      if (truckNameList == null) {
        break missingId;
      }

      id = R.id.tvCountStops;
      TextView tvCountStops = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStops == null) {
        break missingId;
      }

      id = R.id.viewIndicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups, so a missing child is reported ahead of a
      // root of the wrong type.
      return new ItemTruckBinding((RelativeLayout) rootView, detailStopNumbers, detailTruck,
          imageTruckIndicator, item, itemContent, itemTag, truckNameList, tvCountStops,
          viewIndicator);
    }
    // getResourceName expands the numeric id into its package:type/entry name for the message;
    // nothing is returned when a child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
