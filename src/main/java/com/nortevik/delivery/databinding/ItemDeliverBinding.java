/*
 * Gives typed access to the views of the item_deliver layout, whose root must be a RelativeLayout
 * that also serves as the layoutItem field. inflate creates the layout and defers to bind. bind
 * checks seven child IDs in order and either builds an instance holding all of them or throws a
 * NullPointerException naming the first ID that is missing.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ItemDeliverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddDeliver;

  @NonNull
  public final TextView btnMinusDeliver;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView qtyAndValue;

  /**
   * This view is typed as EditText, so the view with this ID must be an EditText or a subclass of
   * it; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EditText qtyDeliver;

  private ItemDeliverBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAddDeliver,
      @NonNull TextView btnMinusDeliver, @NonNull TextView code, @NonNull TextView description,
      @NonNull RelativeLayout layoutItem, @NonNull TextView price, @NonNull TextView qtyAndValue,
      @NonNull EditText qtyDeliver) {
    this.rootView = rootView;
    this.btnAddDeliver = btnAddDeliver;
    this.btnMinusDeliver = btnMinusDeliver;
    this.code = code;
    this.description = description;
    this.layoutItem = layoutItem;
    this.price = price;
    this.qtyAndValue = qtyAndValue;
    this.qtyDeliver = qtyDeliver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. Attaching is left to addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that failed. If code
    // is missing, for example, the error names R.id.code even though both buttons were found.
    missingId: {
      id = R.id.btnAddDeliver;
      TextView btnAddDeliver = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDeliver == null) {
        break missingId;
      }

      id = R.id.btnMinusDeliver;
      TextView btnMinusDeliver = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusDeliver == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so layoutItem and getRoot return the same
      // view.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.qtyAndValue;
      TextView qtyAndValue = ViewBindings.findChildViewById(rootView, id);
      if (qtyAndValue == null) {
        break missingId;
      }

      id = R.id.qtyDeliver;
      EditText qtyDeliver = ViewBindings.findChildViewById(rootView, id);
      if (qtyDeliver == null) {
        break missingId;
      }

      return new ItemDeliverBinding((RelativeLayout) rootView, btnAddDeliver, btnMinusDeliver, code,
          description, layoutItem, price, qtyAndValue, qtyDeliver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
