/*
 * Binds R.layout.custom_info_contents, whose only required child is the tvNameCompany text view
 * under a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind
 * returns an instance only when that child is found, and otherwise throws a NullPointerException
 * naming the missing resource.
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
 * A view binding class for the XML layout named {@code custom_info_contents.xml}.
 */
public final class CustomInfoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNameCompany;

  private CustomInfoContentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNameCompany) {
    this.rootView = rootView;
    this.tvNameCompany = tvNameCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent only lends layout parameters; attaching, when
    // asked for, happens through addView below.
    View root = inflater.inflate(R.layout.custom_info_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfoContentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNameCompany;
      TextView tvNameCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCompany == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new CustomInfoContentsBinding((LinearLayout) rootView, tvNameCompany);
    }
    // The message holds the full resource name of the ID that was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
