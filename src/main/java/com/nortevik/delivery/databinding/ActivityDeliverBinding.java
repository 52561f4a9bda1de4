/*
 * View binding for activity_deliver, whose root is a FragmentContainerView and which exposes no
 * child views. inflate always inflates without attaching and adds the view to the parent only when
 * asked; bind casts the root.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.nortevik.delivery.R;

/**
 * Binding for activity_deliver. The root is the navigation host; DeliverActivity reaches it by id.
 */
public final class ActivityDeliverBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityDeliverBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params; when
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_deliver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliverBinding bind(@NonNull View rootView) {
    // Guards against a null view even though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FragmentContainerView.
    return new ActivityDeliverBinding((FragmentContainerView) rootView);
  }
}
