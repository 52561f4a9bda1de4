/*
 * Binds the fragment_camera layout to three image icons, a LinearLayout and a ZXingScannerView;
 * its LinearLayoutCompat root is stored both as rootView and as baseScannerCamera. inflate creates
 * the tree and passes its root to bind, which casts the root and then resolves the five children
 * by id. bind returns a binding only when all five are found, and otherwise throws with the first
 * missing id's resource name.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * A view binding class for the XML layout named {@code fragment_camera.xml}.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Points at the root view itself, set from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayoutCompat baseScannerCamera;

  @NonNull
  public final ImageView cerrar;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final LinearLayout layoutCamera;

  @NonNull
  public final ImageView minimizar;

  /**
   * Barcode scanner view from the ZXing-based scanner library, required like every other child.
   */
  @NonNull
  public final ZXingScannerView scannerView;

  private FragmentCameraBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat baseScannerCamera, @NonNull ImageView cerrar,
      @NonNull ImageView expand, @NonNull LinearLayout layoutCamera, @NonNull ImageView minimizar,
      @NonNull ZXingScannerView scannerView) {
    this.rootView = rootView;
    this.baseScannerCamera = baseScannerCamera;
    this.cerrar = cerrar;
    this.expand = expand;
    this.layoutCamera = layoutCamera;
    this.minimizar = minimizar;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than the parent, which is
    // what bind needs; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayoutCompat fails here with ClassCastException before any
      // lookup.
      LinearLayoutCompat baseScannerCamera = (LinearLayoutCompat) rootView;

      id = R.id.cerrar;
      ImageView cerrar = ViewBindings.findChildViewById(rootView, id);
      if (cerrar == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      LinearLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.minimizar;
      ImageView minimizar = ViewBindings.findChildViewById(rootView, id);
      if (minimizar == null) {
        break missingId;
      }

      // The scanner view is looked up last, so its absence is reported only when the four earlier
      // children exist.
      id = R.id.scannerView;
      ZXingScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      return new FragmentCameraBinding((LinearLayoutCompat) rootView, baseScannerCamera, cerrar,
          expand, layoutCamera, minimizar, scannerView);
    }
    // id holds the id from the failed lookup, and the thrown NullPointerException carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
