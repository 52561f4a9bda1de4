/*
 * Declares the data-binding base type for the modal_cancel layout, holding a LinearLayout, two
 * TextViews and a spinner as public references. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads go through
 * ViewDataBinding.bind. When no component is passed, the default one comes from DataBindingUtil. A
 * subclass supplies the four views through the protected constructor.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.R;

public abstract class ModalCancelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backCancelDel;

  @NonNull
  public final TextView cancelDeliverButton;

  @NonNull
  public final TextView cancelDeliveryTextId;

  @NonNull
  public final AppCompatSpinner reasonSpinner;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the views are
   * stored in this parameter order.
   */
  protected ModalCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backCancelDel, TextView cancelDeliverButton, TextView cancelDeliveryTextId,
      AppCompatSpinner reasonSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backCancelDel = backCancelDel;
    this.cancelDeliverButton = cancelDeliverButton;
    this.cancelDeliveryTextId = cancelDeliveryTextId;
    this.reasonSpinner = reasonSpinner;
  }

  @NonNull
  public static ModalCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModalCancelBinding>inflateInternal(inflater, R.layout.modal_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ModalCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the result is not attached to any
    // container.
    return ViewDataBinding.<ModalCancelBinding>inflateInternal(inflater, R.layout.modal_cancel, null, false, component);
  }

  @NonNull
  public static ModalCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModalCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.modal_cancel, because the lookup is
    // keyed by that layout id.
    return (ModalCancelBinding)bind(component, view, R.layout.modal_cancel);
  }
}
