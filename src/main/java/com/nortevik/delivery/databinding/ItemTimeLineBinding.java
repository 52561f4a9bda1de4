/*
 * Gives callers the three children of the item_time_line layout as typed fields: two text views
 * and a plain indicator view. inflate hands the new tree to bind. bind looks up the three children
 * in order and builds the instance only if all exist; otherwise it throws, naming the first
 * missing resource.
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

public final class ItemTimeLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView event;

  /**
   * Declared as a plain View, so any widget class with this id satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View lineIndication;

  @NonNull
  public final TextView time;

  private ItemTimeLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView event,
      @NonNull View lineIndication, @NonNull TextView time) {
    this.rootView = rootView;
    this.event = event;
    this.lineIndication = lineIndication;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLineBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing child among event,
    // lineIndication and time.
    int id;
    missingId: {
      id = R.id.event;
      TextView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.lineIndication;
      View lineIndication = ViewBindings.findChildViewById(rootView, id);
      if (lineIndication == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout here, after the lookups, means a missing child is
      // reported before a root of another type could fail the cast.
      return new ItemTimeLineBinding((RelativeLayout) rootView, event, lineIndication, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
