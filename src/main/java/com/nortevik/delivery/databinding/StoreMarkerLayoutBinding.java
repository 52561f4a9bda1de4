/*
 * Binds the store marker layout: inflate builds the tree from its layout resource and passes the
 * root to bind. bind casts the root, looks up the image and text by id, and either returns a
 * binding holding them or throws naming the first id not found.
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

public final class StoreMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutStoreMarker;

  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final TextView markerText;

  private StoreMarkerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutStoreMarker, @NonNull ImageView markerImage,
      @NonNull TextView markerText) {
    this.rootView = rootView;
    this.layoutStoreMarker = layoutStoreMarker;
    this.markerImage = markerImage;
    this.markerText = markerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // layoutStoreMarker is the root itself, obtained by cast rather than lookup, so it and
      // getRoot() are one object; a root that is not a RelativeLayout throws ClassCastException
      // here before any lookup runs.
      RelativeLayout layoutStoreMarker = (RelativeLayout) rootView;

      // Checked before marker_text, so if both are absent the message names marker_image.
      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.marker_text;
      TextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }

      return new StoreMarkerLayoutBinding((RelativeLayout) rootView, layoutStoreMarker, markerImage,
          markerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure ends in a NullPointerException whose message ends with the resource name of the id
    // that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
