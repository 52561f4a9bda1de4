/*
 * Gives callers the views of the item_tab layout as typed final fields, so no lookups are
 * repeated. Either inflate overload builds the view tree and passes it to bind. bind checks all
 * three children, then calls the private constructor, so an instance exists only when every view
 * was found. baseLayout is not looked up: it is the root view itself.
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

public final class ItemTabBinding implements ViewBinding {
  /**
   * Same object as baseLayout; getRoot exposes it under this name.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView ivTab;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TextView tvTab;

  private ItemTabBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseLayout,
      @NonNull ImageView ivTab, @NonNull LinearLayout layoutTab, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.ivTab = ivTab;
    this.layoutTab = layoutTab;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the resource are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets it supply layout parameters while the attach is left to the next step.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    // The cast runs before any child lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before a missing child could be reported.
    RelativeLayout baseLayout = (RelativeLayout) rootView;

    int id;
    // id is set before each lookup and read only after a break, so it names the first missing view
    // in this order.
    missingId: {
      id = R.id.ivTab;
      ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tvTab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ItemTabBinding((RelativeLayout) rootView, baseLayout, ivTab, layoutTab, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
