/*
 * Holds typed references to the views of the device_list layout, so callers reach the back icon,
 * the scan button, the two device lists and their titles without repeated lookups. Either inflate
 * path builds the view tree and hands its root to bind. bind finds each of the seven required
 * children by id and only then calls the private constructor, so an instance exists only when all
 * seven were found. Every field is final and set once, in the constructor.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code device_list.xml}.
 */
public final class DeviceListBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the inflated tree; callers reach it through getRoot rather than
   * directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView buttonScan;

  @NonNull
  public final ListView newDevices;

  @NonNull
  public final ListView pairedDevices;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleNewDevices;

  @NonNull
  public final TextView titlePairedDevices;

  private DeviceListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView buttonScan, @NonNull ListView newDevices, @NonNull ListView pairedDevices,
      @NonNull TextView title, @NonNull TextView titleNewDevices,
      @NonNull TextView titlePairedDevices) {
    this.rootView = rootView;
    this.back = back;
    this.buttonScan = buttonScan;
    this.newDevices = newDevices;
    this.pairedDevices = pairedDevices;
    this.title = title;
    this.titleNewDevices = titleNewDevices;
    this.titlePairedDevices = titlePairedDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attachment. The parent is passed only so layout
    // params are generated for the root, and attaching is done by hand below so that bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.device_list, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and falls to the exception below;
    // checks run in field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_scan;
      TextView buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.new_devices;
      ListView newDevices = ViewBindings.findChildViewById(rootView, id);
      if (newDevices == null) {
        break missingId;
      }

      id = R.id.paired_devices;
      ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (pairedDevices == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_new_devices;
      TextView titleNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (titleNewDevices == null) {
        break missingId;
      }

      id = R.id.title_paired_devices;
      TextView titlePairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (titlePairedDevices == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a RelativeLayout fails here with
      // ClassCastException rather than with the missing-id error.
      return new DeviceListBinding((RelativeLayout) rootView, back, buttonScan, newDevices,
          pairedDevices, title, titleNewDevices, titlePairedDevices);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // back view produces a message ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
