/*
 * Binds the dialog_print layout. The root is exposed privately as rootView and publicly as
 * dialogPrint, along with an image layout, an indicator icon, a main layout, a linear progress
 * indicator and a status text. inflate builds the tree and passes its root to bind, which casts
 * the root and then finds five children by id. The first absent child stops the search and raises
 * an exception carrying its resource name.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code dialog_print.xml}.
 */
public final class DialogPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not to a child found by id.
   */
  @NonNull
  public final RelativeLayout dialogPrint;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * Material progress component, required like every other child.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView status;

  private DialogPrintBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dialogPrint,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView ivIndicator,
      @NonNull RelativeLayout layoutMain, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.dialogPrint = dialogPrint;
    this.imageLayout = imageLayout;
    this.ivIndicator = ivIndicator;
    this.layoutMain = layoutMain;
    this.progressBar = progressBar;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the value given to bind is the layout root; attaching
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first makes a root that is not a RelativeLayout fail with ClassCastException
      // before any id lookup takes place.
      RelativeLayout dialogPrint = (RelativeLayout) rootView;

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all five children were non-null.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new DialogPrintBinding((RelativeLayout) rootView, dialogPrint, imageLayout, ivIndicator,
          layoutMain, progressBar, status);
    }
    // If progressBar is absent, for example, id still equals R.id.progressBar here and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
