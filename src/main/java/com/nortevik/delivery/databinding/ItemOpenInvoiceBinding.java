/*
 * Gives typed access to the root RelativeLayout of the item_open_invoice layout, to one
 * LinearLayout container and to six TextViews inside it. inflate builds R.layout.item_open_invoice
 * and hands the root to bind, and bind can also be called on a view that already exists. bind
 * checks seven IDs in a fixed order, and the private constructor receives them only when none is
 * absent. Every field is final, so one instance stays tied to one inflated view.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ItemOpenInvoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemOpenInvoices;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvInvoiceId;

  @NonNull
  public final TextView tvRefNumber;

  private ItemOpenInvoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemOpenInvoices, @NonNull TextView tvAge, @NonNull TextView tvBalance,
      @NonNull TextView tvDate, @NonNull TextView tvDueDate, @NonNull TextView tvInvoiceId,
      @NonNull TextView tvRefNumber) {
    this.rootView = rootView;
    this.itemOpenInvoices = itemOpenInvoices;
    this.tvAge = tvAge;
    this.tvBalance = tvBalance;
    this.tvDate = tvDate;
    this.tvDueDate = tvDueDate;
    this.tvInvoiceId = tvInvoiceId;
    this.tvRefNumber = tvRefNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the inflated root, not the parent; bind
    // needs the root to find the seven views. A non-null parent still gives the root correct
    // layout params.
    View root = inflater.inflate(R.layout.item_open_invoice, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenInvoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, looks up that ID under rootView and breaks out on null. At the break, id
    // is the first ID, in this order, that could not be found.
    missingId: {
      id = R.id.itemOpenInvoices;
      LinearLayout itemOpenInvoices = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenInvoices == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvInvoiceId;
      TextView tvInvoiceId = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceId == null) {
        break missingId;
      }

      id = R.id.tvRefNumber;
      TextView tvRefNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefNumber == null) {
        break missingId;
      }

      // Every one of the seven lookups has passed by this point. The root is cast to
      // RelativeLayout, which must match the layout's root element.
      return new ItemOpenInvoiceBinding((RelativeLayout) rootView, itemOpenInvoices, tvAge,
          tvBalance, tvDate, tvDueDate, tvInvoiceId, tvRefNumber);
    }
    // Example: if tvDueDate is absent, the first four lookups succeed, id is R.id.tvDueDate, and
    // the NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
