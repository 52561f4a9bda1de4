/*
 * Wraps the fragment_delivery_time layout in an object holding typed references to its timer,
 * start and pause icons, containers, list and labels. inflate inflates the layout detached from
 * any parent, adds it by hand if asked, and passes the root to bind. bind looks up each of the ten
 * child views by ID in declaration order and builds the object only when all are found; otherwise
 * it throws a NullPointerException naming the first missing ID. No field here holds the root
 * itself, so the root is reached only through getRoot.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class FragmentDeliveryTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Chronometer counts elapsed time on its own once started; the binding only holds the
   * reference.
   */
  @NonNull
  public final Chronometer cTimer;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutTimer;

  @NonNull
  public final RecyclerView recyclerViewTimes;

  @NonNull
  public final RelativeLayout timeTrackingLayout;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvTimeTracking;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentDeliveryTimeBinding(@NonNull RelativeLayout rootView, @NonNull Chronometer cTimer,
      @NonNull ImageView ivPause, @NonNull ImageView ivStart, @NonNull LinearLayout layoutControls,
      @NonNull RelativeLayout layoutInfo, @NonNull RelativeLayout layoutTimer,
      @NonNull RecyclerView recyclerViewTimes, @NonNull RelativeLayout timeTrackingLayout,
      @NonNull TextView tvDelivery, @NonNull TextView tvTimeTracking) {
    this.rootView = rootView;
    this.cTimer = cTimer;
    this.ivPause = ivPause;
    this.ivStart = ivStart;
    this.layoutControls = layoutControls;
    this.layoutInfo = layoutInfo;
    this.layoutTimer = layoutTimer;
    this.recyclerViewTimes = recyclerViewTimes;
    this.timeTrackingLayout = timeTrackingLayout;
    this.tvDelivery = tvDelivery;
    this.tvTimeTracking = tvTimeTracking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and no container supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root and not the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_delivery_time, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent has to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id left at the failing view's ID. For example, if ivStart is
    // missing the lookups stop there, and the seven after it are never tried.
    missingId: {
      id = R.id.cTimer;
      Chronometer cTimer = ViewBindings.findChildViewById(rootView, id);
      if (cTimer == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layoutControls;
      LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutTimer;
      RelativeLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.recyclerViewTimes;
      RecyclerView recyclerViewTimes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimes == null) {
        break missingId;
      }

      id = R.id.timeTrackingLayout;
      RelativeLayout timeTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackingLayout == null) {
        break missingId;
      }

      id = R.id.tvDelivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = R.id.tvTimeTracking;
      TextView tvTimeTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTracking == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout, even
      // after every child was found.
      return new FragmentDeliveryTimeBinding((RelativeLayout) rootView, cTimer, ivPause, ivStart,
          layoutControls, layoutInfo, layoutTimer, recyclerViewTimes, timeTrackingLayout,
          tvDelivery, tvTimeTracking);
    }
    // getResourceName gives the ID's full resource name for the message and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
