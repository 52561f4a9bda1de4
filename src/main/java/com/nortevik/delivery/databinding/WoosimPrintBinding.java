/*
 * Binds the woosim_print layout, which exposes no child views, only its RelativeLayout root. The
 * inflate overloads inflate the layout and hand the root to bind, which wraps it after a null
 * check.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortevik.delivery.R;

public final class WoosimPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WoosimPrintBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoosimPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoosimPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.woosim_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoosimPrintBinding bind(@NonNull View rootView) {
    // Rejects a null root up front; with no children to look up, the cast below is the only other
    // way bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WoosimPrintBinding((RelativeLayout) rootView);
  }
}
