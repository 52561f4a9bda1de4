/*
 * Declares the typed view handles for the stop list screen and the static entry points that
 * inflate or bind its layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * the fragment_stop_list layout, and each bind overload ends in ViewDataBinding.bind, so the data
 * binding runtime returns the layout's binding instance. The fields are final and set only in the
 * protected constructor, so they keep pointing at the same views for the life of the binding. The
 * overloads without a component pass DataBindingUtil's default component.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * Abstract, so only a subclass that supplies the mapped views can be created; callers obtain one
 * through the inflate and bind methods below.
 */
public abstract class FragmentStopListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final RelativeLayout baseDeliver;

  @NonNull
  public final MaterialButton btnApproveSort;

  @NonNull
  public final MaterialButton btnCancelSort;

  @NonNull
  public final MaterialButton btnContinueRoute;

  @NonNull
  public final MaterialButton btnEndRoute;

  @NonNull
  public final MaterialButton btnStartRoute;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descriptionNotFound;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout formChangeOrder;

  @NonNull
  public final LottieAnimationView iconSyncChild;

  @NonNull
  public final MaterialButton ivHistory;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final MaterialButton ivInfo;

  @NonNull
  public final MaterialButton ivMap;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutEndRoute;

  @NonNull
  public final RelativeLayout layoutNotFound;

  @NonNull
  public final RelativeLayout layoutStartRoute;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final RecyclerView recyclerViewRoutes;

  @NonNull
  public final LinearLayout syncLoading;

  @NonNull
  public final TextView textSync;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleNotFound;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvCountStops;

  /**
   * Parameters come in alphabetical order of field name, and any subclass must pass its views in
   * exactly this order. Two MaterialButtons or two TextViews passed in swapped positions would
   * still compile but would wire the wrong views. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentStopListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backOption, RelativeLayout baseDeliver, MaterialButton btnApproveSort,
      MaterialButton btnCancelSort, MaterialButton btnContinueRoute, MaterialButton btnEndRoute,
      MaterialButton btnStartRoute, RelativeLayout contentLayout, TextView descriptionNotFound,
      View firstDivider, LinearLayout formChangeOrder, LottieAnimationView iconSyncChild,
      MaterialButton ivHistory, ImageView ivIndicator, MaterialButton ivInfo, MaterialButton ivMap,
      RelativeLayout layoutBottom, LinearLayoutCompat layoutEndRoute, RelativeLayout layoutNotFound,
      RelativeLayout layoutStartRoute, LinearLayout layoutTopOption, RecyclerView recyclerViewRoutes,
      LinearLayout syncLoading, TextView textSync, TextView title, TextView titleNotFound,
      RelativeLayout topNavigationBar, TextView tvCountStops) {
    // Java requires the base constructor to run first; the view fields are then assigned exactly
    // as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.backOption = backOption;
    this.baseDeliver = baseDeliver;
    this.btnApproveSort = btnApproveSort;
    this.btnCancelSort = btnCancelSort;
    this.btnContinueRoute = btnContinueRoute;
    this.btnEndRoute = btnEndRoute;
    this.btnStartRoute = btnStartRoute;
    this.contentLayout = contentLayout;
    this.descriptionNotFound = descriptionNotFound;
    this.firstDivider = firstDivider;
    this.formChangeOrder = formChangeOrder;
    this.iconSyncChild = iconSyncChild;
    this.ivHistory = ivHistory;
    this.ivIndicator = ivIndicator;
    this.ivInfo = ivInfo;
    this.ivMap = ivMap;
    this.layoutBottom = layoutBottom;
    this.layoutEndRoute = layoutEndRoute;
    this.layoutNotFound = layoutNotFound;
    this.layoutStartRoute = layoutStartRoute;
    this.layoutTopOption = layoutTopOption;
    this.recyclerViewRoutes = recyclerViewRoutes;
    this.syncLoading = syncLoading;
    this.textSync = textSync;
    this.title = title;
    this.titleNotFound = titleNotFound;
    this.topNavigationBar = topNavigationBar;
    this.tvCountStops = tvCountStops;
  }

  @NonNull
  public static FragmentStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component so callers who set none get the app-wide one; attachToParent true
    // adds the inflated root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_stop_list into parent, attaching only when attachToParent
    // is true, and returns the binding the runtime builds for that layout.
    return ViewDataBinding.<FragmentStopListBinding>inflateInternal(inflater, R.layout.fragment_stop_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStopListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not placed in any container, so the caller must add the
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // parent is null and attach is false, so the returned root is detached.
    return ViewDataBinding.<FragmentStopListBinding>inflateInternal(inflater, R.layout.fragment_stop_list, null, false, component);
  }

  @NonNull
  public static FragmentStopListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_stop_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStopListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from fragment_stop_list; ViewDataBinding.bind builds
    // the binding registered for that layout id.
    return (FragmentStopListBinding)bind(component, view, R.layout.fragment_stop_list);
  }
}
