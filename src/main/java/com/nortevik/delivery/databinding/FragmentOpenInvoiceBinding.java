/*
 * Declares the typed view fields for the fragment_open_invoice layout and the static factories
 * that produce a binding for it. A concrete subclass supplies the views through the protected
 * constructor. This class extends ViewDataBinding rather than plain ViewBinding, so inflate and
 * bind go through the data-binding runtime with a binding component. The runtime's result is cast
 * to this abstract type. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The overloads that take a component explicitly are
 * deprecated.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.nortevik.delivery.R;

/**
 * Abstract, so callers never construct it. They get an instance from inflate or bind, and each
 * field is assigned once in the constructor.
 */
public abstract class FragmentOpenInvoiceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final RelativeLayout baseActivity;

  @NonNull
  public final MaterialButton btnCredit;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSort;

  @NonNull
  public final TextView btnTotal;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descriptionNotFound;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout headerOpenInvoices;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final MaterialCardView layoutBottom;

  @NonNull
  public final RelativeLayout layoutNotFound;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final RecyclerView recyclerViewInvoices;

  @NonNull
  public final TextView sortedBy;

  @NonNull
  public final TextView titleNotFound;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The views follow
   * in a fixed parameter order that a subclass must match exactly, because several parameters
   * share the same type and a swap would not fail to compile.
   */
  protected FragmentOpenInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton backOption, RelativeLayout baseActivity, MaterialButton btnCredit,
      MaterialButton btnNext, MaterialButton btnSort, TextView btnTotal,
      RelativeLayout contentLayout, TextView descriptionNotFound, View firstDivider,
      RelativeLayout footerLayout, LinearLayout headerOpenInvoices, ImageView ivIndicator,
      MaterialCardView layoutBottom, RelativeLayout layoutNotFound, LinearLayout layoutTopOption,
      LinearLayout optionsBottom, RecyclerView recyclerViewInvoices, TextView sortedBy,
      TextView titleNotFound, RelativeLayout topNavigationBar, Chronometer tvTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backOption = backOption;
    this.baseActivity = baseActivity;
    this.btnCredit = btnCredit;
    this.btnNext = btnNext;
    this.btnSort = btnSort;
    this.btnTotal = btnTotal;
    this.contentLayout = contentLayout;
    this.descriptionNotFound = descriptionNotFound;
    this.firstDivider = firstDivider;
    this.footerLayout = footerLayout;
    this.headerOpenInvoices = headerOpenInvoices;
    this.ivIndicator = ivIndicator;
    this.layoutBottom = layoutBottom;
    this.layoutNotFound = layoutNotFound;
    this.layoutTopOption = layoutTopOption;
    this.optionsBottom = optionsBottom;
    this.recyclerViewInvoices = recyclerViewInvoices;
    this.sortedBy = sortedBy;
    this.titleNotFound = titleNotFound;
    this.topNavigationBar = topNavigationBar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. This is the path most callers should use instead of
    // the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflating for R.layout.fragment_open_invoice, and attachToRoot is
    // passed through unchanged.
    return ViewDataBinding.<FragmentOpenInvoiceBinding>inflateInternal(inflater, R.layout.fragment_open_invoice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, matching the single-argument inflate on the map binding.
    return ViewDataBinding.<FragmentOpenInvoiceBinding>inflateInternal(inflater, R.layout.fragment_open_invoice, null, false, component);
  }

  @NonNull
  public static FragmentOpenInvoiceBinding bind(@NonNull View view) {
    // Wraps an existing view tree. The tree is expected to be an inflated fragment_open_invoice
    // layout, since that layout ID is what the component overload passes on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpenInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout ID and casts its result to this type.
    return (FragmentOpenInvoiceBinding)bind(component, view, R.layout.fragment_open_invoice);
  }
}
