/*
 * Declares typed fields for every ID-bearing view of the fragment_check_out layout on top of the
 * data binding base class, plus static factories that hand inflation and binding to that base. The
 * class is abstract: inflate and bind go through ViewDataBinding, which maps the layout ID to the
 * generated implementation and runs its constructor to fill these fields. The overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the deprecated
 * overloads that take one explicitly.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.nortevik.delivery.R;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so the base class tracks pending
 * rebinds and the tag that ties the root to this binding.
 */
public abstract class FragmentCheckOutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout accountInfoLayout;

  @NonNull
  public final RelativeLayout actionEmail;

  @NonNull
  public final RelativeLayout actionPrint;

  @NonNull
  public final MaterialButton backOption;

  /**
   * The implementation fills this from slot 0 of the mapped bindings array, the same view it later
   * passes to setRootTag.
   */
  @NonNull
  public final RelativeLayout baseActivity;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final MaterialButton btnPayment;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnTotal;

  @NonNull
  public final LinearLayout buttonsBottom;

  @NonNull
  public final LinearLayout checkOutLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutBtnPayment;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final TextInputEditText noteValue;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final ImageView signature;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final TextInputEditText signeBy;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLabelTerms;

  @NonNull
  public final TextView tvTaskId;

  /**
   * Declared as a Chronometer, not a TextView, so callers can start and stop its running count.
   */
  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValueTerms;

  /**
   * _localFieldCount tells the base how many observable fields it tracks, and the implementation
   * passes 0. The implementation casts its bindings slots in exactly this parameter order, so
   * reordering parameters here breaks that mapping.
   */
  protected FragmentCheckOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout accountInfoLayout, RelativeLayout actionEmail, RelativeLayout actionPrint,
      MaterialButton backOption, RelativeLayout baseActivity, MaterialButton btnApprove,
      MaterialButton btnEmail, MaterialButton btnPayment, MaterialButton btnPrint,
      MaterialButton btnTotal, LinearLayout buttonsBottom, LinearLayout checkOutLayout,
      RelativeLayout contentLayout, View firstDivider, RelativeLayout layoutBottom,
      RelativeLayout layoutBtnPayment, LinearLayout layoutTopOption, TextInputEditText noteValue,
      LinearLayout optionsBottom, ImageView signature, RelativeLayout signatureLayout,
      TextInputEditText signeBy, RelativeLayout topNavigationBar, TextView tvAccountId,
      TextView tvAccountName, TextView tvAddress, TextView tvLabelTerms, TextView tvTaskId,
      Chronometer tvTime, TextView tvTitle, TextView tvValueTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInfoLayout = accountInfoLayout;
    this.actionEmail = actionEmail;
    this.actionPrint = actionPrint;
    this.backOption = backOption;
    this.baseActivity = baseActivity;
    this.btnApprove = btnApprove;
    this.btnEmail = btnEmail;
    this.btnPayment = btnPayment;
    this.btnPrint = btnPrint;
    this.btnTotal = btnTotal;
    this.buttonsBottom = buttonsBottom;
    this.checkOutLayout = checkOutLayout;
    this.contentLayout = contentLayout;
    this.firstDivider = firstDivider;
    this.layoutBottom = layoutBottom;
    this.layoutBtnPayment = layoutBtnPayment;
    this.layoutTopOption = layoutTopOption;
    this.noteValue = noteValue;
    this.optionsBottom = optionsBottom;
    this.signature = signature;
    this.signatureLayout = signatureLayout;
    this.signeBy = signeBy;
    this.topNavigationBar = topNavigationBar;
    this.tvAccountId = tvAccountId;
    this.tvAccountName = tvAccountName;
    this.tvAddress = tvAddress;
    this.tvLabelTerms = tvLabelTerms;
    this.tvTaskId = tvTaskId;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvValueTerms = tvValueTerms;
  }

  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call, so one set later through DataBindingUtil is
    // picked up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_check_out under root and binds the result; with
    // attachToRoot true the inflated layout is also added to root.
    return ViewDataBinding.<FragmentCheckOutBinding>inflateInternal(inflater, R.layout.fragment_check_out, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<FragmentCheckOutBinding>inflateInternal(inflater, R.layout.fragment_check_out, null, false, component);
  }

  /**
   * For a view that already holds the inflated fragment_check_out layout.
   */
  public static FragmentCheckOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckOutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the layout ID, which creates the concrete
    // binding; the cast is needed because that method returns the base type.
    return (FragmentCheckOutBinding)bind(component, view, R.layout.fragment_check_out);
  }
}
