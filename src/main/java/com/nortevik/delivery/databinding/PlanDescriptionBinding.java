/*
 * Binds the plan_description layout, whose root is a LinearLayoutCompat, to two MaterialCardView
 * and two LinearLayout descendants. inflate creates the tree and passes its root to bind. bind
 * looks up each view by id in order and throws, naming the first one missing, or returns the
 * filled binding.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.nortevik.delivery.R;

public final class PlanDescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is cast from the view passed to bind only when the constructor is
   * called.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cardDetail;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Private, so instances come only from bind after all four lookups have returned non-null views.
   */
  private PlanDescriptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cardDetail, @NonNull MaterialCardView cardHeader,
      @NonNull LinearLayout layoutDetail, @NonNull LinearLayout layoutHeader) {
    this.rootView = rootView;
    this.cardDetail = cardDetail;
    this.cardHeader = cardHeader;
    this.layoutDetail = layoutDetail;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs; attaching
    // happens separately afterwards.
    View root = inflater.inflate(R.layout.plan_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id on the failed lookup. If layoutDetail is missing, the
    // two cards already found are dropped, layoutHeader is never searched, and the message names
    // layoutDetail.
    missingId: {
      id = R.id.cardDetail;
      MaterialCardView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root of another type passes the lookups and
      // only then throws ClassCastException.
      return new PlanDescriptionBinding((LinearLayoutCompat) rootView, cardDetail, cardHeader,
          layoutDetail, layoutHeader);
    }
    // getResourceName gives the id's package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
