/*
 * Wraps the inflated history screen, whose root is a RelativeLayout, by looking up its three
 * buttons, divider, two RecyclerViews and two containers once and keeping them as final
 * references. Both inflate overloads end in bind, and bind can also be called directly on a view
 * tree that already exists. bind checks each required id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a binding that is returned has every
 * field filled.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * Binding for the layout {@code fragment_history.xml}.
 * It wraps the root view and exposes the views of this layout as public final
 * fields.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to RelativeLayout, and is what getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton btnHistory;

  @NonNull
  public final MaterialButton btnPending;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RecyclerView recyclerViewLogs;

  @NonNull
  public final RecyclerView recyclerViewStops;

  @NonNull
  public final LinearLayout segmentLayout;

  @NonNull
  public final RelativeLayout topNavigationBar;

  private FragmentHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton back, @NonNull MaterialButton btnHistory,
      @NonNull MaterialButton btnPending, @NonNull View firstDivider,
      @NonNull RecyclerView recyclerViewLogs, @NonNull RecyclerView recyclerViewStops,
      @NonNull LinearLayout segmentLayout, @NonNull RelativeLayout topNavigationBar) {
    this.rootView = rootView;
    this.back = back;
    this.btnHistory = btnHistory;
    this.btnPending = btnPending;
    this.firstDivider = firstDivider;
    this.recyclerViewLogs = recyclerViewLogs;
    this.recyclerViewStops = recyclerViewStops;
    this.segmentLayout = segmentLayout;
    this.topNavigationBar = topNavigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left
    // unattached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, and
    // addView then attaches the root. The parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id holding the lookup that failed. Lookups that come later in the block are never tried.
    missingId: {
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      MaterialButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnPending;
      MaterialButton btnPending = ViewBindings.findChildViewById(rootView, id);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.recyclerViewLogs;
      RecyclerView recyclerViewLogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLogs == null) {
        break missingId;
      }

      id = R.id.recyclerViewStops;
      RecyclerView recyclerViewStops = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStops == null) {
        break missingId;
      }

      id = R.id.segmentLayout;
      LinearLayout segmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentLayout == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout throws ClassCastException here and not the missing-view error.
      return new FragmentHistoryBinding((RelativeLayout) rootView, back, btnHistory, btnPending,
          firstDivider, recyclerViewLogs, recyclerViewStops, segmentLayout, topNavigationBar);
    }
    // The numeric id becomes its full resource name for the message, such as
    // "com.nortevik.delivery:id/btnPending".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
