/*
 * Holds typed references to the root LinearLayout of R.layout.activity_truck_load, its back
 * MaterialButton and its productsList RecyclerView. Both inflate overloads build the tree from
 * that layout and pass it to bind. bind finds each required child by ID and throws if one is
 * absent, so any instance that is returned has every view set.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code activity_truck_load.xml}.
 */
public final class ActivityTruckLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final RecyclerView productsList;

  private ActivityTruckLoadBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton back,
      @NonNull RecyclerView productsList) {
    this.rootView = rootView;
    this.back = back;
    this.productsList = productsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTruckLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTruckLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_truck_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTruckLoadBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.productsList;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTruckLoadBinding((LinearLayout) rootView, back, productsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
