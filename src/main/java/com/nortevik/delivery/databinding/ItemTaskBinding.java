/*
 * Gives callers the twenty child views of the item_task layout as typed final fields: buttons,
 * nested layouts, indicator icons and text views. Either inflate overload builds the tree and
 * hands it to bind. bind resolves each child in a fixed order and reaches the private constructor
 * only when all twenty lookups succeed, so a returned binding never holds a null view. A failed
 * lookup ends bind with an exception naming the absent view's resource, and no partial binding is
 * built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class ItemTaskBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout rather than looked up like the children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final MaterialButton btnPayment;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final RelativeLayout detailContact;

  @NonNull
  public final LinearLayout detailType;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RelativeLayout itemTagLayout;

  @NonNull
  public final ImageView ivIconCancel;

  @NonNull
  public final ImageView ivIndicatorChecked;

  @NonNull
  public final ImageView ivIndicatorLocalStatus;

  /**
   * Declared as LinearLayoutCompat, so the view with this id must be that class or a subclass, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat layoutActions;

  @NonNull
  public final LinearLayout numberTransactionLayout;

  @NonNull
  public final TextView tvLabelNumberItems;

  @NonNull
  public final TextView tvLabelNumberTransaction;

  @NonNull
  public final TextView tvNumberBoxes;

  @NonNull
  public final TextView tvValueContact;

  @NonNull
  public final TextView tvValueNumberItems;

  @NonNull
  public final TextView tvValueNumberTransaction;

  @NonNull
  public final TextView tvValueTotal;

  /**
   * Private and called only from bind after every lookup succeeded, so each argument is non-null
   * when the fields are set; the fields never change afterwards.
   */
  private ItemTaskBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnEmail,
      @NonNull MaterialButton btnPayment, @NonNull MaterialButton btnPrint,
      @NonNull RelativeLayout detailContact, @NonNull LinearLayout detailType,
      @NonNull RelativeLayout itemContent, @NonNull LinearLayout itemLayout,
      @NonNull RelativeLayout itemTagLayout, @NonNull ImageView ivIconCancel,
      @NonNull ImageView ivIndicatorChecked, @NonNull ImageView ivIndicatorLocalStatus,
      @NonNull LinearLayoutCompat layoutActions, @NonNull LinearLayout numberTransactionLayout,
      @NonNull TextView tvLabelNumberItems, @NonNull TextView tvLabelNumberTransaction,
      @NonNull TextView tvNumberBoxes, @NonNull TextView tvValueContact,
      @NonNull TextView tvValueNumberItems, @NonNull TextView tvValueNumberTransaction,
      @NonNull TextView tvValueTotal) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPayment = btnPayment;
    this.btnPrint = btnPrint;
    this.detailContact = detailContact;
    this.detailType = detailType;
    this.itemContent = itemContent;
    this.itemLayout = itemLayout;
    this.itemTagLayout = itemTagLayout;
    this.ivIconCancel = ivIconCancel;
    this.ivIndicatorChecked = ivIndicatorChecked;
    this.ivIndicatorLocalStatus = ivIndicatorLocalStatus;
    this.layoutActions = layoutActions;
    this.numberTransactionLayout = numberTransactionLayout;
    this.tvLabelNumberItems = tvLabelNumberItems;
    this.tvLabelNumberTransaction = tvLabelNumberTransaction;
    this.tvNumberBoxes = tvNumberBoxes;
    this.tvValueContact = tvValueContact;
    this.tvValueNumberItems = tvValueNumberItems;
    this.tvValueNumberTransaction = tvValueNumberTransaction;
    this.tvValueTotal = tvValueTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout parameters from the resource are not
    // resolved against a container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if given, only supplies layout parameters. The manual
    // addView below needs a non-null parent whenever attachToParent is true, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // id is written before each lookup and only read after a break, so the exception reports the
    // first view missing in the order below, even if later ones are absent too. For example, if
    // both btnPrint and tvValueTotal are absent, only btnPrint is named.
    int id;
    missingId: {
      id = R.id.btnEmail;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // any null here aborts the whole bind.
      MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      MaterialButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.detailContact;
      RelativeLayout detailContact = ViewBindings.findChildViewById(rootView, id);
      if (detailContact == null) {
        break missingId;
      }

      id = R.id.detailType;
      LinearLayout detailType = ViewBindings.findChildViewById(rootView, id);
      if (detailType == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.itemTagLayout;
      RelativeLayout itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.ivIconCancel;
      ImageView ivIconCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCancel == null) {
        break missingId;
      }

      id = R.id.ivIndicatorChecked;
      ImageView ivIndicatorChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorChecked == null) {
        break missingId;
      }

      id = R.id.ivIndicatorLocalStatus;
      ImageView ivIndicatorLocalStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorLocalStatus == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayoutCompat layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.numberTransactionLayout;
      LinearLayout numberTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTransactionLayout == null) {
        break missingId;
      }

      id = R.id.tvLabelNumberItems;
      TextView tvLabelNumberItems = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNumberItems == null) {
        break missingId;
      }

      id = R.id.tvLabelNumberTransaction;
      TextView tvLabelNumberTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNumberTransaction == null) {
        break missingId;
      }

      id = R.id.tvNumberBoxes;
      TextView tvNumberBoxes = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBoxes == null) {
        break missingId;
      }

      id = R.id.tvValueContact;
      TextView tvValueContact = ViewBindings.findChildViewById(rootView, id);
      if (tvValueContact == null) {
        break missingId;
      }

      id = R.id.tvValueNumberItems;
      TextView tvValueNumberItems = ViewBindings.findChildViewById(rootView, id);
      if (tvValueNumberItems == null) {
        break missingId;
      }

      id = R.id.tvValueNumberTransaction;
      TextView tvValueNumberTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvValueNumberTransaction == null) {
        break missingId;
      }

      id = R.id.tvValueTotal;
      TextView tvValueTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTotal == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups, so a missing child is reported
      // before a wrongly typed root would raise ClassCastException.
      return new ItemTaskBinding((RelativeLayout) rootView, btnEmail, btnPayment, btnPrint,
          detailContact, detailType, itemContent, itemLayout, itemTagLayout, ivIconCancel,
          ivIndicatorChecked, ivIndicatorLocalStatus, layoutActions, numberTransactionLayout,
          tvLabelNumberItems, tvLabelNumberTransaction, tvNumberBoxes, tvValueContact,
          tvValueNumberItems, tvValueNumberTransaction, tvValueTotal);
    }
    // getResourceName turns the numeric id into its full name in the package:type/entry form,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
