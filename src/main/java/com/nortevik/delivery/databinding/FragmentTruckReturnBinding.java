/*
 * Gives typed access to the views of the fragment_truck_return layout. Both inflate methods create
 * the layout and pass its root to bind, which can also be called directly on a root inflated
 * elsewhere. bind checks nine child IDs in a fixed order and throws a NullPointerException naming
 * the first missing one, so every field of a returned instance is set. The root must be a
 * RelativeLayout and is shared by getRoot and the baseActivity field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class FragmentTruckReturnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backOption;

  /**
   * Holds the root view rather than a child found by ID; bind fills it with the same
   * RelativeLayout it stores as rootView.
   */
  @NonNull
  public final RelativeLayout baseActivity;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final RelativeLayout contentSummaryLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topNavigationBar;

  /**
   * Only bind calls this, after every view has been found, so no null is ever stored.
   */
  private FragmentTruckReturnBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton backOption, @NonNull RelativeLayout baseActivity,
      @NonNull MaterialButton btnSave, @NonNull RelativeLayout contentSummaryLayout,
      @NonNull View firstDivider, @NonNull LinearLayout layoutTopOption,
      @NonNull LinearLayout optionsBottom, @NonNull RecyclerView recyclerViewItems,
      @NonNull TextView title, @NonNull RelativeLayout topNavigationBar) {
    this.rootView = rootView;
    this.backOption = backOption;
    this.baseActivity = baseActivity;
    this.btnSave = btnSave;
    this.contentSummaryLayout = contentSummaryLayout;
    this.firstDivider = firstDivider;
    this.layoutTopOption = layoutTopOption;
    this.optionsBottom = optionsBottom;
    this.recyclerViewItems = recyclerViewItems;
    this.title = title;
    this.topNavigationBar = topNavigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTruckReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. The explicit addView does so only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static FragmentTruckReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_truck_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTruckReturnBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A failed check breaks out of this block to the error code below, and since id is set just
    // before each lookup, it then holds the missing ID. With btnSave absent, for instance, id
    // stays at R.id.btnSave, and the backOption already found is simply dropped.
    missingId: {
      id = R.id.backOption;
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a RelativeLayout. No lookup is
      // made, because this field is the root itself.
      RelativeLayout baseActivity = (RelativeLayout) rootView;

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.contentSummaryLayout;
      RelativeLayout contentSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentSummaryLayout == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.layoutTopOption;
      LinearLayout layoutTopOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOption == null) {
        break missingId;
      }

      id = R.id.optionsBottom;
      LinearLayout optionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottom == null) {
        break missingId;
      }

      id = R.id.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      return new FragmentTruckReturnBinding((RelativeLayout) rootView, backOption, baseActivity,
          btnSave, contentSummaryLayout, firstDivider, layoutTopOption, optionsBottom,
          recyclerViewItems, title, topNavigationBar);
    }
    // getResourceName converts the numeric ID to its full resource name, so the exception message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
