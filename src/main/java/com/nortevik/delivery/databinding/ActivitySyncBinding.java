/*
 * View binding for activity_sync that exposes the two TextViews, txtModule and txtProcess, under a
 * LinearLayout root. bind looks up each view by id and, if either is absent, fails with the
 * missing id's resource name.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code activity_sync.xml}.
 */
public final class ActivitySyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtModule;

  @NonNull
  public final TextView txtProcess;

  private ActivitySyncBinding(@NonNull LinearLayout rootView, @NonNull TextView txtModule,
      @NonNull TextView txtProcess) {
    this.rootView = rootView;
    this.txtModule = txtModule;
    this.txtProcess = txtProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params; when
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found; for example, if txtProcess is absent, the message ends with its resource name.
    missingId: {
      id = R.id.txtModule;
      TextView txtModule = ViewBindings.findChildViewById(rootView, id);
      if (txtModule == null) {
        break missingId;
      }

      id = R.id.txtProcess;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySyncBinding((LinearLayout) rootView, txtModule, txtProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
