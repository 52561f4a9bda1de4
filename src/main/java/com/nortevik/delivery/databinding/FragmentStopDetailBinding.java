/*
 * Declares the data-binding holder for the stop-detail layout: thirty-four child views in final
 * fields, plus the ViewDataBinding state that the constructor passes up. The class is abstract, so
 * instances come from the data-binding library. The inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.fragment_stop_detail, and bind goes through the
 * library's bind for that layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated versions that take a
 * component.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.nortevik.delivery.R;

public abstract class FragmentStopDetailBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView accountInfoLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final RelativeLayout baseActivity;

  @NonNull
  public final MaterialButton btnArrive;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnStartDriving;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final MaterialButton ivHistory;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvCountStops;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueAddress;

  @NonNull
  public final TextView tvValueContact;

  @NonNull
  public final TextView tvValueEmail;

  @NonNull
  public final TextView tvValueName;

  @NonNull
  public final TextView tvValuePhone;

  /**
   * Protected, so only a subclass can call it, passing views it has already found. It stores each
   * view as given and does no lookup of its own.
   */
  protected FragmentStopDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView accountInfoLayout, LinearLayout addressLayout, MaterialButton backOption,
      RelativeLayout baseActivity, MaterialButton btnArrive, MaterialButton btnComplete,
      MaterialButton btnNext, MaterialButton btnStartDriving, Button button1, Button button2,
      Button button3, Button button4, LinearLayout contactLayout, RelativeLayout contentLayout,
      LinearLayout emailLayout, LinearLayout fieldsLayout, View firstDivider, ImageView ivAddress,
      ImageView ivEmail, MaterialButton ivHistory, ImageView ivPhone, LinearLayout layoutTopOption,
      LinearLayout nameLayout, LinearLayout optionsBottom, LinearLayout phoneLayout,
      MaterialButtonToggleGroup toggleButton, RelativeLayout topNavigationBar,
      TextView tvCountStops, TextView tvTitle, TextView tvValueAddress, TextView tvValueContact,
      TextView tvValueEmail, TextView tvValueName, TextView tvValuePhone) {
    // Java requires the super call to come first. ViewDataBinding keeps the component, the root
    // and the local field count passed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoLayout = accountInfoLayout;
    this.addressLayout = addressLayout;
    this.backOption = backOption;
    this.baseActivity = baseActivity;
    this.btnArrive = btnArrive;
    this.btnComplete = btnComplete;
    this.btnNext = btnNext;
    this.btnStartDriving = btnStartDriving;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.contactLayout = contactLayout;
    this.contentLayout = contentLayout;
    this.emailLayout = emailLayout;
    this.fieldsLayout = fieldsLayout;
    this.firstDivider = firstDivider;
    this.ivAddress = ivAddress;
    this.ivEmail = ivEmail;
    this.ivHistory = ivHistory;
    this.ivPhone = ivPhone;
    this.layoutTopOption = layoutTopOption;
    this.nameLayout = nameLayout;
    this.optionsBottom = optionsBottom;
    this.phoneLayout = phoneLayout;
    this.toggleButton = toggleButton;
    this.topNavigationBar = topNavigationBar;
    this.tvCountStops = tvCountStops;
    this.tvTitle = tvTitle;
    this.tvValueAddress = tvValueAddress;
    this.tvValueContact = tvValueContact;
    this.tvValueEmail = tvValueEmail;
    this.tvValueName = tvValueName;
    this.tvValuePhone = tvValuePhone;
  }

  @NonNull
  public static FragmentStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The main entry point. It fills in the default component, which is whatever DataBindingUtil
    // last stored as the default and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, and the library does the attaching itself, unlike
    // the view-binding classes that always inflate detached.
    return ViewDataBinding.<FragmentStopDetailBinding>inflateInternal(inflater, R.layout.fragment_stop_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the deprecated overload below, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attach is false.
    return ViewDataBinding.<FragmentStopDetailBinding>inflateInternal(inflater, R.layout.fragment_stop_detail, null, false, component);
  }

  public static FragmentStopDetailBinding bind(@NonNull View view) {
    // Supplies the default component, so callers of this overload never handle the component
    // themselves.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStopDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind takes the layout ID so the library knows which binding to
    // create for view. The cast narrows its ViewDataBinding result to this type.
    return (FragmentStopDetailBinding)bind(component, view, R.layout.fragment_stop_detail);
  }
}
