/*
 * Declares typed view fields for the ld_dashboard data-binding layout, along with the static entry
 * points that create a binding for it. The class is abstract: inflate goes through
 * ViewDataBinding.inflateInternal and bind goes through ViewDataBinding.bind, both keyed by
 * R.layout.ld_dashboard. The data binding library returns a concrete subclass whose constructor
 * fills these fields. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.nortevik.delivery.R;

public abstract class LdDashboardBinding extends ViewDataBinding {
  /**
   * Filled from slot 0 of LdDashboardBindingImpl's bindings array, the only slot that has no entry
   * in its ID map.
   */
  @NonNull
  public final RelativeLayout baseDashboard;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final LinearLayout btnSync;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final ImageView imgSync;

  @NonNull
  public final ImageView ivNameTruck;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout nameTruckLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final LinearLayout progressCatalog;

  /**
   * secondDivider and view are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textProgressInfoAdditional;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final AppCompatTextView tvNameTruck;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout welcomeLayout;

  /**
   * Views are matched to fields by position only. Many parameters share a type (RelativeLayout,
   * LinearLayout, TextView), so a subclass that passes two of them in swapped order would still
   * compile while wiring the wrong views. _localFieldCount goes to the base class, which sizes its
   * observed-field tracking from it.
   */
  protected LdDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout baseDashboard, LinearLayout btnLogout, LinearLayout btnSettings,
      LinearLayout btnSync, ImageView companyLogo, RelativeLayout contentLayout, LinearLayout dots,
      ImageView imgSync, ImageView ivNameTruck, RelativeLayout layoutBottom,
      RelativeLayout nameTruckLayout, LinearProgressIndicator progressBar,
      LinearLayout progressCatalog, View secondDivider, TextView textProgress,
      TextView textProgressInfoAdditional, RelativeLayout topNavigationBar, TextView tvCopyright,
      TextView tvLogout, AppCompatTextView tvNameTruck, TextView tvSettings, TextView tvSync,
      TextView tvWelcome, View view, ViewPager viewPager, RelativeLayout welcomeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseDashboard = baseDashboard;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.btnSync = btnSync;
    this.companyLogo = companyLogo;
    this.contentLayout = contentLayout;
    this.dots = dots;
    this.imgSync = imgSync;
    this.ivNameTruck = ivNameTruck;
    this.layoutBottom = layoutBottom;
    this.nameTruckLayout = nameTruckLayout;
    this.progressBar = progressBar;
    this.progressCatalog = progressCatalog;
    this.secondDivider = secondDivider;
    this.textProgress = textProgress;
    this.textProgressInfoAdditional = textProgressInfoAdditional;
    this.topNavigationBar = topNavigationBar;
    this.tvCopyright = tvCopyright;
    this.tvLogout = tvLogout;
    this.tvNameTruck = tvNameTruck;
    this.tvSettings = tvSettings;
    this.tvSync = tvSync;
    this.tvWelcome = tvWelcome;
    this.view = view;
    this.viewPager = viewPager;
    this.welcomeLayout = welcomeLayout;
  }

  @NonNull
  public static LdDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and passes root and attachToRoot through unchanged to the
    // component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LdDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument sets the generic result type. The cast happens at this return, so
    // a binding of another class for this layout ID would fail here with a ClassCastException.
    return ViewDataBinding.<LdDashboardBinding>inflateInternal(inflater, R.layout.ld_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static LdDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the overload taking root and attachToRoot, called with no parent and no
    // attaching, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LdDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated root has no parent and gets no layout params from
    // one.
    return ViewDataBinding.<LdDashboardBinding>inflateInternal(inflater, R.layout.ld_dashboard, null, false, component);
  }

  @NonNull
  public static LdDashboardBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LdDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout's ID and casts the result. The view
    // passed in must therefore be the root of an ld_dashboard layout.
    return (LdDashboardBinding)bind(component, view, R.layout.ld_dashboard);
  }
}
