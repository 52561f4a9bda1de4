/*
 * Gives typed access to the root RelativeLayout of the item_log layout and to 29 views inside it,
 * which makes this the largest binding here. Control runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent) to bind to the private constructor; callers that
 * already hold the root view can call bind directly. bind looks up each view by ID in a fixed
 * order under the given root and stops at the first one it cannot find. The references are final
 * and never reassigned, so a caller that reuses one row view for new data must reuse the same
 * instance and set new values on these views, not replace them.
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

import com.google.android.material.card.MaterialCardView;
import com.nortevik.delivery.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cardLayout and cardValueNumberTransaction are typed as MaterialCardView, so the layout must
   * use that class, or a subclass of it, for both IDs.
   */
  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final MaterialCardView cardValueNumberTransaction;

  @NonNull
  public final RelativeLayout detailContact;

  @NonNull
  public final LinearLayout detailType;

  @NonNull
  public final ImageView iconOpenDetail;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final RelativeLayout itemContentLayout;

  @NonNull
  public final RelativeLayout itemContentLog;

  @NonNull
  public final RelativeLayout itemContentTask;

  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Typed only as View, so any widget class can stand behind this ID without breaking the cast in
   * bind.
   */
  @NonNull
  public final View itemTagLayout;

  @NonNull
  public final ImageView ivIconInfo;

  @NonNull
  public final ImageView ivIndicatorLocalStatus;

  @NonNull
  public final RelativeLayout layoutNameLog;

  @NonNull
  public final LinearLayout numberTransactionLayout;

  @NonNull
  public final LinearLayout timeLine;

  @NonNull
  public final TextView tvLabelContact;

  @NonNull
  public final TextView tvLabelNumberItems;

  @NonNull
  public final TextView tvLabelNumberTransaction;

  @NonNull
  public final TextView tvNameLog;

  @NonNull
  public final TextView tvNumberBoxes;

  @NonNull
  public final TextView tvProcessStatus;

  @NonNull
  public final TextView tvValueContact;

  @NonNull
  public final TextView tvValueLgnLat;

  @NonNull
  public final TextView tvValueNumberItems;

  @NonNull
  public final TextView tvValueNumberTransaction;

  @NonNull
  public final TextView tvValueReferenceLog;

  @NonNull
  public final TextView tvValueTime;

  @NonNull
  public final TextView tvValueTotal;

  /**
   * Parameters come in the same order as the lookups in bind and the assignments below; with 29
   * arguments, many of them of the same type, swapping two of the same type would compile and
   * silently bind the wrong views.
   */
  private ItemLogBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardLayout,
      @NonNull MaterialCardView cardValueNumberTransaction,
      @NonNull RelativeLayout detailContact, @NonNull LinearLayout detailType,
      @NonNull ImageView iconOpenDetail, @NonNull RelativeLayout itemContent,
      @NonNull RelativeLayout itemContentLayout, @NonNull RelativeLayout itemContentLog,
      @NonNull RelativeLayout itemContentTask, @NonNull RelativeLayout itemLayout,
      @NonNull View itemTagLayout, @NonNull ImageView ivIconInfo,
      @NonNull ImageView ivIndicatorLocalStatus, @NonNull RelativeLayout layoutNameLog,
      @NonNull LinearLayout numberTransactionLayout, @NonNull LinearLayout timeLine,
      @NonNull TextView tvLabelContact, @NonNull TextView tvLabelNumberItems,
      @NonNull TextView tvLabelNumberTransaction, @NonNull TextView tvNameLog,
      @NonNull TextView tvNumberBoxes, @NonNull TextView tvProcessStatus,
      @NonNull TextView tvValueContact, @NonNull TextView tvValueLgnLat,
      @NonNull TextView tvValueNumberItems, @NonNull TextView tvValueNumberTransaction,
      @NonNull TextView tvValueReferenceLog, @NonNull TextView tvValueTime,
      @NonNull TextView tvValueTotal) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardValueNumberTransaction = cardValueNumberTransaction;
    this.detailContact = detailContact;
    this.detailType = detailType;
    this.iconOpenDetail = iconOpenDetail;
    this.itemContent = itemContent;
    this.itemContentLayout = itemContentLayout;
    this.itemContentLog = itemContentLog;
    this.itemContentTask = itemContentTask;
    this.itemLayout = itemLayout;
    this.itemTagLayout = itemTagLayout;
    this.ivIconInfo = ivIconInfo;
    this.ivIndicatorLocalStatus = ivIndicatorLocalStatus;
    this.layoutNameLog = layoutNameLog;
    this.numberTransactionLayout = numberTransactionLayout;
    this.timeLine = timeLine;
    this.tvLabelContact = tvLabelContact;
    this.tvLabelNumberItems = tvLabelNumberItems;
    this.tvLabelNumberTransaction = tvLabelNumberTransaction;
    this.tvNameLog = tvNameLog;
    this.tvNumberBoxes = tvNumberBoxes;
    this.tvProcessStatus = tvProcessStatus;
    this.tvValueContact = tvValueContact;
    this.tvValueLgnLat = tvValueLgnLat;
    this.tvValueNumberItems = tvValueNumberItems;
    this.tvValueNumberTransaction = tvValueNumberTransaction;
    this.tvValueReferenceLog = tvValueReferenceLog;
    this.tvValueTime = tvValueTime;
    this.tvValueTotal = tvValueTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and attachToParent false: the
    // root has no parent's layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the inflated RelativeLayout rather
    // than the parent, which is the view bind must receive. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labelled block replaces a chain of nested ifs: every failed lookup uses break to jump to
    // the throw after the block, and a full set of lookups returns from inside it. Because id is
    // updated just before each lookup, its value at the break identifies the failing view.
    missingId: {
      id = R.id.cardLayout;
      // Views are searched under rootView; if the layout holds the same ID twice, only the view
      // the search reaches first is bound.
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardValueNumberTransaction;
      MaterialCardView cardValueNumberTransaction = ViewBindings.findChildViewById(rootView, id);
      if (cardValueNumberTransaction == null) {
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

      id = R.id.iconOpenDetail;
      ImageView iconOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (iconOpenDetail == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemContentLayout;
      RelativeLayout itemContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLayout == null) {
        break missingId;
      }

      id = R.id.itemContentLog;
      RelativeLayout itemContentLog = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLog == null) {
        break missingId;
      }

      id = R.id.itemContentTask;
      RelativeLayout itemContentTask = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTask == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.itemTagLayout;
      // Because the variable is a plain View, no type check applies here; only absence of the ID
      // can fail.
      View itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.ivIconInfo;
      // Example: if the layout had no ivIconInfo, the earlier eleven lookups would succeed, this
      // returns null, id stays R.id.ivIconInfo and the code after the block reports that name.
      ImageView ivIconInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivIconInfo == null) {
        break missingId;
      }

      id = R.id.ivIndicatorLocalStatus;
      ImageView ivIndicatorLocalStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorLocalStatus == null) {
        break missingId;
      }

      id = R.id.layoutNameLog;
      RelativeLayout layoutNameLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameLog == null) {
        break missingId;
      }

      id = R.id.numberTransactionLayout;
      LinearLayout numberTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTransactionLayout == null) {
        break missingId;
      }

      id = R.id.timeLine;
      LinearLayout timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.tvLabelContact;
      TextView tvLabelContact = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelContact == null) {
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

      id = R.id.tvNameLog;
      TextView tvNameLog = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLog == null) {
        break missingId;
      }

      id = R.id.tvNumberBoxes;
      TextView tvNumberBoxes = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBoxes == null) {
        break missingId;
      }

      id = R.id.tvProcessStatus;
      TextView tvProcessStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessStatus == null) {
        break missingId;
      }

      id = R.id.tvValueContact;
      TextView tvValueContact = ViewBindings.findChildViewById(rootView, id);
      if (tvValueContact == null) {
        break missingId;
      }

      id = R.id.tvValueLgnLat;
      TextView tvValueLgnLat = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLgnLat == null) {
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

      id = R.id.tvValueReferenceLog;
      TextView tvValueReferenceLog = ViewBindings.findChildViewById(rootView, id);
      if (tvValueReferenceLog == null) {
        break missingId;
      }

      id = R.id.tvValueTime;
      TextView tvValueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTime == null) {
        break missingId;
      }

      id = R.id.tvValueTotal;
      TextView tvValueTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTotal == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null, which keeps the @NonNull promise on
      // every public field. The cast needs the root of item_log to be a RelativeLayout.
      return new ItemLogBinding((RelativeLayout) rootView, cardLayout,
          cardValueNumberTransaction, detailContact, detailType, iconOpenDetail, itemContent,
          itemContentLayout, itemContentLog, itemContentTask, itemLayout, itemTagLayout,
          ivIconInfo, ivIndicatorLocalStatus, layoutNameLog, numberTransactionLayout, timeLine,
          tvLabelContact, tvLabelNumberItems, tvLabelNumberTransaction, tvNameLog, tvNumberBoxes,
          tvProcessStatus, tvValueContact, tvValueLgnLat, tvValueNumberItems,
          tvValueNumberTransaction, tvValueReferenceLog, tvValueTime, tvValueTotal);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // the exception message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
