/*
 * Gives typed access to the views of the item_employee_time layout: a nested RelativeLayout and
 * three text views. Both inflate methods end in bind, which finds item, timeDuration, timeStart
 * and timeType in that order. bind throws a NullPointerException naming the first ID that is
 * missing, and the root must be a RelativeLayout.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ItemEmployeeTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled by an ID lookup, separately from the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView timeDuration;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final TextView timeType;

  private ItemEmployeeTimeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
      @NonNull TextView timeDuration, @NonNull TextView timeStart, @NonNull TextView timeType) {
    this.rootView = rootView;
    this.item = item;
    this.timeDuration = timeDuration;
    this.timeStart = timeStart;
    this.timeType = timeType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. When attachToParent is true, parent
   * must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ItemEmployeeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_employee_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // On a failed check, the break skips the constructor call, and id still holds the ID just
    // looked up. If timeStart is missing, for example, the error names R.id.timeStart.
    missingId: {
      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.timeDuration;
      TextView timeDuration = ViewBindings.findChildViewById(rootView, id);
      if (timeDuration == null) {
        break missingId;
      }

      id = R.id.timeStart;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.timeType;
      TextView timeType = ViewBindings.findChildViewById(rootView, id);
      if (timeType == null) {
        break missingId;
      }

      return new ItemEmployeeTimeBinding((RelativeLayout) rootView, item, timeDuration, timeStart,
          timeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
