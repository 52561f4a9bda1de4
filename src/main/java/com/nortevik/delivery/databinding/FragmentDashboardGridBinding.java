/*
 * Wraps the fragment_dashboard_grid layout, whose RelativeLayout root holds a RecyclerView, in an
 * object with typed fields for both. inflate inflates the layout detached, adds it to the parent
 * if asked, and passes the root to bind. bind finds the RecyclerView by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class FragmentDashboardGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set to the root view itself, so this field and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout baseDashboardFragment;

  @NonNull
  public final RecyclerView recyclerModules;

  private FragmentDashboardGridBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseDashboardFragment, @NonNull RecyclerView recyclerModules) {
    this.rootView = rootView;
    this.baseDashboardFragment = baseDashboardFragment;
    this.recyclerModules = recyclerModules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; parent supplies
    // layout parameters when given and has to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root needs no lookup; the cast throws ClassCastException if rootView is not a
      // RelativeLayout.
      RelativeLayout baseDashboardFragment = (RelativeLayout) rootView;

      id = R.id.recyclerModules;
      RecyclerView recyclerModules = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModules == null) {
        break missingId;
      }

      return new FragmentDashboardGridBinding((RelativeLayout) rootView, baseDashboardFragment,
          recyclerModules);
    }
    // Only the recyclerModules lookup can break out, so id always holds R.id.recyclerModules here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
