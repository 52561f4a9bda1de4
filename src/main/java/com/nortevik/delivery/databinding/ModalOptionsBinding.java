/*
 * Binds the views of the modal_options layout to typed fields. inflate builds the layout and hands
 * its root to bind. bind looks up each required view by id and either returns a binding holding
 * them all or throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding always reflects the view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ModalOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RelativeLayout modaloptions;

  @NonNull
  public final LinearLayout options;

  /**
   * Holds the same object that getRoot returns, because bind fills it by casting rootView rather
   * than by a lookup.
   */
  @NonNull
  public final RelativeLayout optionsView;

  @NonNull
  public final RelativeLayout title;

  private ModalOptionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblTitle,
      @NonNull RelativeLayout modaloptions, @NonNull LinearLayout options,
      @NonNull RelativeLayout optionsView, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.lblTitle = lblTitle;
    this.modaloptions = modaloptions;
    this.options = options;
    this.optionsView = optionsView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs; the optional attach is then done by hand with addView.
    View root = inflater.inflate(R.layout.modal_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw with id still set to
    // the failed lookup. For example, if options is absent, id holds R.id.options and the lblTitle
    // and modaloptions already found are dropped.
    missingId: {
      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.modaloptions;
      RelativeLayout modaloptions = ViewBindings.findChildViewById(rootView, id);
      if (modaloptions == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // Runs only after the first three lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here instead of the NullPointerException below.
      RelativeLayout optionsView = (RelativeLayout) rootView;

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ModalOptionsBinding((RelativeLayout) rootView, lblTitle, modaloptions, options,
          optionsView, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
