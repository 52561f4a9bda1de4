/*
 * Gives typed access to the root RelativeLayout of the item_module layout and to four views inside
 * it: two TextViews, an ImageView and a nested RelativeLayout. inflate builds R.layout.item_module
 * and passes the result to bind, and bind calls the private constructor once all four lookups
 * succeed. The first lookup that fails makes bind throw a NullPointerException that names that
 * view's ID.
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

public final class ItemModuleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView iconModule;

  @NonNull
  public final RelativeLayout moduleLayout;

  @NonNull
  public final TextView nameModule;

  private ItemModuleBinding(@NonNull RelativeLayout rootView, @NonNull TextView counter,
      @NonNull ImageView iconModule, @NonNull RelativeLayout moduleLayout,
      @NonNull TextView nameModule) {
    this.rootView = rootView;
    this.counter = counter;
    this.iconModule = iconModule;
    this.moduleLayout = moduleLayout;
    this.nameModule = nameModule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new root detached, so the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item's own root, which bind
    // expects; adding it to the parent is done separately.
    View root = inflater.inflate(R.layout.item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in order counter, iconModule, moduleLayout, nameModule, and id records
    // the current one, so if both iconModule and nameModule are absent, only iconModule is
    // reported.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.iconModule;
      ImageView iconModule = ViewBindings.findChildViewById(rootView, id);
      if (iconModule == null) {
        break missingId;
      }

      id = R.id.moduleLayout;
      RelativeLayout moduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.nameModule;
      TextView nameModule = ViewBindings.findChildViewById(rootView, id);
      if (nameModule == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; a different root type throws ClassCastException here
      // after every lookup has already succeeded.
      return new ItemModuleBinding((RelativeLayout) rootView, counter, iconModule, moduleLayout,
          nameModule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
