/*
 * Gives typed access to the item_option layout: an ImageView, a TextView and the root
 * RelativeLayout. inflate builds R.layout.item_option and passes the result to bind, which looks
 * up the two child views by ID and throws, naming the first one it cannot find.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView option;

  @NonNull
  public final RelativeLayout optionLayout;

  private ItemOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView option, @NonNull RelativeLayout optionLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.option = option;
    this.optionLayout = optionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach, so the caller must add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root and not the parent.
    View root = inflater.inflate(R.layout.item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only icon and option are looked up, so only these two IDs can appear in the exception
    // message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.option;
      TextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // Taken from rootView itself instead of looked up by ID, so it can never be absent; the
      // layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      RelativeLayout optionLayout = (RelativeLayout) rootView;

      return new ItemOptionBinding((RelativeLayout) rootView, icon, option, optionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
