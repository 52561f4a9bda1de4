/*
 * Holds typed references to the root RelativeLayout of the item_history layout and to nine views
 * inside it, so callers can use them without doing their own lookups. Callers get an instance from
 * inflate, which builds R.layout.item_history and then calls bind, or from bind on a view they
 * already hold; both paths end in the private constructor. The fields are final and set once, so
 * an instance points at the same views for its whole life. If any one of the nine lookups fails,
 * bind throws and no instance is produced.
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

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RelativeLayout itemTagLayout;

  @NonNull
  public final TextView tvValueAddress;

  @NonNull
  public final TextView tvValueCompanyName;

  @NonNull
  public final TextView tvValueState;

  @NonNull
  public final TextView tvValueTotal;

  @NonNull
  public final TextView tvValueType;

  private ItemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout itemContent,
      @NonNull TextView itemId, @NonNull LinearLayout itemLayout,
      @NonNull RelativeLayout itemTagLayout, @NonNull TextView tvValueAddress,
      @NonNull TextView tvValueCompanyName, @NonNull TextView tvValueState,
      @NonNull TextView tvValueTotal, @NonNull TextView tvValueType) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemId = itemId;
    this.itemLayout = itemLayout;
    this.itemTagLayout = itemTagLayout;
    this.tvValueAddress = tvValueAddress;
    this.tvValueCompanyName = tvValueCompanyName;
    this.tvValueState = tvValueState;
    this.tvValueTotal = tvValueTotal;
    this.tvValueType = tvValueType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, because with true LayoutInflater
    // returns the parent instead of the new root and bind would then search the wrong view. The
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still names the view that was not found. Only the first absent view in this order
    // is reported.
    missingId: {
      id = R.id.itemContent;
      // The result type of findChildViewById is inferred from the variable, so a view that has
      // this ID but a different class fails here with ClassCastException instead of returning
      // null.
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemId;
      TextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.itemTagLayout;
      RelativeLayout itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.tvValueAddress;
      TextView tvValueAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddress == null) {
        break missingId;
      }

      id = R.id.tvValueCompanyName;
      TextView tvValueCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvValueCompanyName == null) {
        break missingId;
      }

      id = R.id.tvValueState;
      TextView tvValueState = ViewBindings.findChildViewById(rootView, id);
      if (tvValueState == null) {
        break missingId;
      }

      id = R.id.tvValueTotal;
      TextView tvValueTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTotal == null) {
        break missingId;
      }

      id = R.id.tvValueType;
      TextView tvValueType = ViewBindings.findChildViewById(rootView, id);
      if (tvValueType == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemHistoryBinding((RelativeLayout) rootView, itemContent, itemId, itemLayout,
          itemTagLayout, tvValueAddress, tvValueCompanyName, tvValueState, tvValueTotal,
          tvValueType);
    }
    // Reached only through a break. For example, if tvValueState is absent, id holds
    // R.id.tvValueState and the message ends with its resource name in the form
    // package:id/tvValueState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
