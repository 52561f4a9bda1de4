/*
 * Binds the item_route layout, whose root must be a RelativeLayout, to forty typed child
 * references. The inflate overloads turn R.layout.item_route into a view tree and always finish in
 * bind, which also serves callers that hold an inflated root. bind fetches every child by id in a
 * fixed order and builds the binding only when all are found. The first absent child ends the
 * lookup with a NullPointerException naming its resource. The resulting object keeps fixed
 * references to the views of one inflated tree and exposes the root only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class ItemRouteBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as MaterialButton, so the view under this id in item_route must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final MaterialButton btnCancelRoute;

  @NonNull
  public final MaterialButton btnStartRoute;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RelativeLayout cancelOptionLayout;

  @NonNull
  public final RelativeLayout detail;

  @NonNull
  public final RelativeLayout detailAddress;

  @NonNull
  public final RelativeLayout detailCompany;

  @NonNull
  public final RelativeLayout detailCustomer;

  @NonNull
  public final ImageView detailOptions;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemNumberVertical;

  @NonNull
  public final RelativeLayout itemTag;

  @NonNull
  public final RelativeLayout itemTagVertical;

  @NonNull
  public final ImageView ivDetailAdress;

  @NonNull
  public final ImageView ivDetailCompany;

  @NonNull
  public final ImageView ivDetailCustomer;

  @NonNull
  public final ImageView ivDistanceCompany;

  @NonNull
  public final ImageView ivIndicatorMove;

  @NonNull
  public final ImageView ivInvoiceCustomer;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutDistanceCompany;

  @NonNull
  public final LinearLayout layoutOption;

  @NonNull
  public final RelativeLayout layoutTime;

  /**
   * Declared as plain View, so bind accepts any widget class under this id. Only the view's
   * absence makes bind fail.
   */
  @NonNull
  public final View lineDividerBottom;

  @NonNull
  public final RelativeLayout optionCancel;

  @NonNull
  public final RelativeLayout optionMove;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final RelativeLayout optionsLayout;

  /**
   * Declared as SwipeLayout from the com.daimajia.swipe library. Like every field it is found by
   * searching below the root, so it may sit at any depth in the tree.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDistanceCompany;

  @NonNull
  public final TextView tvNameCompany;

  @NonNull
  public final TextView tvNumInvoices;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDescription;

  @NonNull
  public final TextView tvValueAddress;

  /**
   * Private and called only from bind with forty-one null-checked references. The arguments are
   * positional, and many share a type. Swapping two RelativeLayout or TextView arguments in that
   * call would still compile but bind the wrong views, so keep the call in the same order as this
   * list.
   */
  private ItemRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCancelRoute, @NonNull MaterialButton btnStartRoute,
      @NonNull ImageView cancel, @NonNull RelativeLayout cancelOptionLayout,
      @NonNull RelativeLayout detail, @NonNull RelativeLayout detailAddress,
      @NonNull RelativeLayout detailCompany, @NonNull RelativeLayout detailCustomer,
      @NonNull ImageView detailOptions, @NonNull RelativeLayout item,
      @NonNull RelativeLayout itemContent, @NonNull TextView itemNumber,
      @NonNull TextView itemNumberVertical, @NonNull RelativeLayout itemTag,
      @NonNull RelativeLayout itemTagVertical, @NonNull ImageView ivDetailAdress,
      @NonNull ImageView ivDetailCompany, @NonNull ImageView ivDetailCustomer,
      @NonNull ImageView ivDistanceCompany, @NonNull ImageView ivIndicatorMove,
      @NonNull ImageView ivInvoiceCustomer, @NonNull ImageView ivTime,
      @NonNull RelativeLayout layoutBottom, @NonNull RelativeLayout layoutDistanceCompany,
      @NonNull LinearLayout layoutOption, @NonNull RelativeLayout layoutTime,
      @NonNull View lineDividerBottom, @NonNull RelativeLayout optionCancel,
      @NonNull RelativeLayout optionMove, @NonNull LinearLayout options,
      @NonNull LinearLayout optionsBottom, @NonNull RelativeLayout optionsLayout,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView tvCustomer,
      @NonNull TextView tvDistanceCompany, @NonNull TextView tvNameCompany,
      @NonNull TextView tvNumInvoices, @NonNull TextView tvTime,
      @NonNull TextView tvTimeDescription, @NonNull TextView tvValueAddress) {
    this.rootView = rootView;
    this.btnCancelRoute = btnCancelRoute;
    this.btnStartRoute = btnStartRoute;
    this.cancel = cancel;
    this.cancelOptionLayout = cancelOptionLayout;
    this.detail = detail;
    this.detailAddress = detailAddress;
    this.detailCompany = detailCompany;
    this.detailCustomer = detailCustomer;
    this.detailOptions = detailOptions;
    this.item = item;
    this.itemContent = itemContent;
    this.itemNumber = itemNumber;
    this.itemNumberVertical = itemNumberVertical;
    this.itemTag = itemTag;
    this.itemTagVertical = itemTagVertical;
    this.ivDetailAdress = ivDetailAdress;
    this.ivDetailCompany = ivDetailCompany;
    this.ivDetailCustomer = ivDetailCustomer;
    this.ivDistanceCompany = ivDistanceCompany;
    this.ivIndicatorMove = ivIndicatorMove;
    this.ivInvoiceCustomer = ivInvoiceCustomer;
    this.ivTime = ivTime;
    this.layoutBottom = layoutBottom;
    this.layoutDistanceCompany = layoutDistanceCompany;
    this.layoutOption = layoutOption;
    this.layoutTime = layoutTime;
    this.lineDividerBottom = lineDividerBottom;
    this.optionCancel = optionCancel;
    this.optionMove = optionMove;
    this.options = options;
    this.optionsBottom = optionsBottom;
    this.optionsLayout = optionsLayout;
    this.swipeLayout = swipeLayout;
    this.tvCustomer = tvCustomer;
    this.tvDistanceCompany = tvDistanceCompany;
    this.tvNameCompany = tvNameCompany;
    this.tvNumInvoices = tvNumInvoices;
    this.tvTime = tvTime;
    this.tvTimeDescription = tvTimeDescription;
    this.tvValueAddress = tvValueAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to create layout params for the root. The
    // XML layout attributes on the root are therefore not turned into params, and the view is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand in the next step. A true
    // attachToParent therefore needs a non-null parent. Because addView runs before bind, a
    // failing bind leaves the inflated view attached to parent.
    View root = inflater.inflate(R.layout.item_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks follow the field order, and only the first missing view is reported. For example,
    // if btnCancelRoute and btnStartRoute are found but cancel is not, id still holds R.id.cancel
    // at the break, and the thirty-seven later ids are never looked up.
    missingId: {
      id = R.id.btnCancelRoute;
      // findChildViewById calls findViewById on each child of the root in turn and returns the
      // first match. This finds views nested at any depth but never the root itself, and it
      // returns null when the root is not a ViewGroup.
      MaterialButton btnCancelRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRoute == null) {
        break missingId;
      }

      id = R.id.btnStartRoute;
      // The result type comes from the assigned variable. A view with this id that is not a
      // MaterialButton throws ClassCastException here, which skips the missing-view message below.
      MaterialButton btnStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRoute == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelOptionLayout;
      RelativeLayout cancelOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionLayout == null) {
        break missingId;
      }

      id = R.id.detail;
      RelativeLayout detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detailAddress;
      RelativeLayout detailAddress = ViewBindings.findChildViewById(rootView, id);
      if (detailAddress == null) {
        break missingId;
      }

      id = R.id.detailCompany;
      RelativeLayout detailCompany = ViewBindings.findChildViewById(rootView, id);
      if (detailCompany == null) {
        break missingId;
      }

      id = R.id.detailCustomer;
      RelativeLayout detailCustomer = ViewBindings.findChildViewById(rootView, id);
      if (detailCustomer == null) {
        break missingId;
      }

      id = R.id.detailOptions;
      ImageView detailOptions = ViewBindings.findChildViewById(rootView, id);
      if (detailOptions == null) {
        break missingId;
      }

      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemNumber;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.itemNumberVertical;
      TextView itemNumberVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberVertical == null) {
        break missingId;
      }

      id = R.id.itemTag;
      RelativeLayout itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.itemTagVertical;
      RelativeLayout itemTagVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemTagVertical == null) {
        break missingId;
      }

      id = R.id.ivDetailAdress;
      ImageView ivDetailAdress = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailAdress == null) {
        break missingId;
      }

      id = R.id.ivDetailCompany;
      ImageView ivDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailCompany == null) {
        break missingId;
      }

      id = R.id.ivDetailCustomer;
      ImageView ivDetailCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailCustomer == null) {
        break missingId;
      }

      id = R.id.ivDistanceCompany;
      ImageView ivDistanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivDistanceCompany == null) {
        break missingId;
      }

      id = R.id.ivIndicatorMove;
      ImageView ivIndicatorMove = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorMove == null) {
        break missingId;
      }

      id = R.id.ivInvoiceCustomer;
      ImageView ivInvoiceCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivInvoiceCustomer == null) {
        break missingId;
      }

      id = R.id.ivTime;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutDistanceCompany;
      RelativeLayout layoutDistanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistanceCompany == null) {
        break missingId;
      }

      id = R.id.layoutOption;
      LinearLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      RelativeLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.lineDividerBottom;
      View lineDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineDividerBottom == null) {
        break missingId;
      }

      id = R.id.optionCancel;
      RelativeLayout optionCancel = ViewBindings.findChildViewById(rootView, id);
      if (optionCancel == null) {
        break missingId;
      }

      id = R.id.optionMove;
      RelativeLayout optionMove = ViewBindings.findChildViewById(rootView, id);
      if (optionMove == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.optionsBottom;
      LinearLayout optionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottom == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      RelativeLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvDistanceCompany;
      TextView tvDistanceCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceCompany == null) {
        break missingId;
      }

      id = R.id.tvNameCompany;
      TextView tvNameCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCompany == null) {
        break missingId;
      }

      id = R.id.tvNumInvoices;
      TextView tvNumInvoices = ViewBindings.findChildViewById(rootView, id);
      if (tvNumInvoices == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeDescription;
      TextView tvTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDescription == null) {
        break missingId;
      }

      id = R.id.tvValueAddress;
      TextView tvValueAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddress == null) {
        break missingId;
      }

      // Reached only after all forty lookups succeed. The cast requires a RelativeLayout root, and
      // the argument order must match the constructor.
      return new ItemRouteBinding((RelativeLayout) rootView, btnCancelRoute, btnStartRoute, cancel,
          cancelOptionLayout, detail, detailAddress, detailCompany, detailCustomer, detailOptions,
          item, itemContent, itemNumber, itemNumberVertical, itemTag, itemTagVertical,
          ivDetailAdress, ivDetailCompany, ivDetailCustomer, ivDistanceCompany, ivIndicatorMove,
          ivInvoiceCustomer, ivTime, layoutBottom, layoutDistanceCompany, layoutOption, layoutTime,
          lineDividerBottom, optionCancel, optionMove, options, optionsBottom, optionsLayout,
          swipeLayout, tvCustomer, tvDistanceCompany, tvNameCompany, tvNumInvoices, tvTime,
          tvTimeDescription, tvValueAddress);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. In the
    // example above, the message ends with id/cancel, which lets the absent view be found in
    // item_route.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
