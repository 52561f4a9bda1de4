/*
 * Holds typed references to the views that the code needs from the fragment_task layout, whose
 * root is a RelativeLayout. inflate creates the view tree and passes its root to bind, which looks
 * up each required child by ID in order and throws naming the first ID it cannot find. Unlike the
 * other lookups, baseTask is not searched for: it is the root view itself, so the root is
 * reachable both through getRoot and through that field.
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

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * Instances exist only through inflate or bind, since the constructor is private.
 */
public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backOption;

  /**
   * Refers to the very same object as rootView, because bind casts the root instead of looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout baseTask;

  /**
   * Typed as plain View because only generic View operations are needed on the two dividers.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final ImageView ivNewCredit;

  @NonNull
  public final ImageView ivNewInvoice;

  @NonNull
  public final ImageView ivNewPayment;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final RelativeLayout newCredit;

  @NonNull
  public final RelativeLayout newInvoice;

  @NonNull
  public final RelativeLayout newPayment;

  @NonNull
  public final RecyclerView recyclerViewTasks;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvCountStops;

  @NonNull
  public final TextView tvNewCredit;

  @NonNull
  public final TextView tvNewInvoice;

  /**
   * Holds a Chronometer even though its name follows the tv prefix used for the TextView fields,
   * so Chronometer methods such as start and setBase are available on it.
   */
  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Expects baseTask and rootView to be the same view, as bind supplies them.
   */
  private FragmentTaskBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton backOption,
      @NonNull RelativeLayout baseTask, @NonNull View divider, @NonNull View firstDivider,
      @NonNull RelativeLayout footerLayout, @NonNull ImageView ivNewCredit,
      @NonNull ImageView ivNewInvoice, @NonNull ImageView ivNewPayment,
      @NonNull LinearLayout layoutTopOption, @NonNull RelativeLayout newCredit,
      @NonNull RelativeLayout newInvoice, @NonNull RelativeLayout newPayment,
      @NonNull RecyclerView recyclerViewTasks, @NonNull RelativeLayout topNavigationBar,
      @NonNull TextView tvCountStops, @NonNull TextView tvNewCredit, @NonNull TextView tvNewInvoice,
      @NonNull Chronometer tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backOption = backOption;
    this.baseTask = baseTask;
    this.divider = divider;
    this.firstDivider = firstDivider;
    this.footerLayout = footerLayout;
    this.ivNewCredit = ivNewCredit;
    this.ivNewInvoice = ivNewInvoice;
    this.ivNewPayment = ivNewPayment;
    this.layoutTopOption = layoutTopOption;
    this.newCredit = newCredit;
    this.newInvoice = newInvoice;
    this.newPayment = newPayment;
    this.recyclerViewTasks = recyclerViewTasks;
    this.topNavigationBar = topNavigationBar;
    this.tvCountStops = tvCountStops;
    this.tvNewCredit = tvNewCredit;
    this.tvNewInvoice = tvNewInvoice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root RelativeLayout, which is also the object held in baseTask.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so any layout params on the root come from nothing.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot fixed at false, inflate returns the layout root, which bind needs; a given
    // parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // When this flag is true, parent must be non-null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves the failed ID
    // ready for the error message below.
    missingId: {
      // The lookup order fixes which missing ID gets reported: with both backOption and tvTitle
      // absent, only backOption appears in the message.
      id = R.id.backOption;
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      // No ID is stored and nothing can be missing here, but a root that is not a RelativeLayout
      // throws ClassCastException at this cast rather than the NullPointerException below.
      RelativeLayout baseTask = (RelativeLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.ivNewCredit;
      ImageView ivNewCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCredit == null) {
        break missingId;
      }

      id = R.id.ivNewInvoice;
      ImageView ivNewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivNewInvoice == null) {
        break missingId;
      }

      id = R.id.ivNewPayment;
      ImageView ivNewPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPayment == null) {
        break missingId;
      }

      id = R.id.layoutTopOption;
      LinearLayout layoutTopOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOption == null) {
        break missingId;
      }

      id = R.id.newCredit;
      RelativeLayout newCredit = ViewBindings.findChildViewById(rootView, id);
      if (newCredit == null) {
        break missingId;
      }

      id = R.id.newInvoice;
      RelativeLayout newInvoice = ViewBindings.findChildViewById(rootView, id);
      if (newInvoice == null) {
        break missingId;
      }

      id = R.id.newPayment;
      RelativeLayout newPayment = ViewBindings.findChildViewById(rootView, id);
      if (newPayment == null) {
        break missingId;
      }

      id = R.id.recyclerViewTasks;
      RecyclerView recyclerViewTasks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTasks == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.tvCountStops;
      TextView tvCountStops = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStops == null) {
        break missingId;
      }

      id = R.id.tvNewCredit;
      TextView tvNewCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCredit == null) {
        break missingId;
      }

      id = R.id.tvNewInvoice;
      TextView tvNewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewInvoice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every searched child was found; rootView and baseTask are passed as the
      // same object.
      return new FragmentTaskBinding((RelativeLayout) rootView, backOption, baseTask, divider,
          firstDivider, footerLayout, ivNewCredit, ivNewInvoice, ivNewPayment, layoutTopOption,
          newCredit, newInvoice, newPayment, recyclerViewTasks, topNavigationBar, tvCountStops,
          tvNewCredit, tvNewInvoice, tvTime, tvTitle);
    }
    // Converts the failed ID into its full resource name, so the message identifies the view by
    // name instead of by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
