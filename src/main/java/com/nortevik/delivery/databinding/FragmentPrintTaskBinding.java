/*
 * Wraps the print-task layout in an object that holds twelve of its child views in final fields,
 * so callers can reach them without looking them up again. Callers get one either from inflate,
 * which builds R.layout.fragment_print_task and passes the new root to bind, or from bind on a
 * view that is already inflated. bind resolves every child by ID before it constructs anything, so
 * a returned instance has every field set. The layout's root must be a FrameLayout.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class FragmentPrintTaskBinding implements ViewBinding {
  /**
   * The same object that bind received, kept as a FrameLayout so that getRoot can return it
   * without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton backPreview;

  @NonNull
  public final View dividerPreview;

  @NonNull
  public final LinearLayout layoutPreviewOption;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final RelativeLayout previewContent;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final MaterialButton print;

  @NonNull
  public final ImageView printLogo;

  @NonNull
  public final MaterialButton printSettings;

  @NonNull
  public final ImageView printSignature;

  @NonNull
  public final RelativeLayout topNavigationPreview;

  /**
   * Private, so only bind calls it, and only after every lookup has succeeded. None of the
   * arguments can be null here.
   */
  private FragmentPrintTaskBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton backPreview, @NonNull View dividerPreview,
      @NonNull LinearLayout layoutPreviewOption, @NonNull ImageView preview,
      @NonNull RelativeLayout previewContent, @NonNull RelativeLayout previewLayout,
      @NonNull TextView previewText, @NonNull MaterialButton print, @NonNull ImageView printLogo,
      @NonNull MaterialButton printSettings, @NonNull ImageView printSignature,
      @NonNull RelativeLayout topNavigationPreview) {
    this.rootView = rootView;
    this.backPreview = backPreview;
    this.dividerPreview = dividerPreview;
    this.layoutPreviewOption = layoutPreviewOption;
    this.preview = preview;
    this.previewContent = previewContent;
    this.previewLayout = previewLayout;
    this.previewText = previewText;
    this.print = print;
    this.printLogo = printLogo;
    this.printSettings = printSettings;
    this.printSignature = printSignature;
    this.topNavigationPreview = topNavigationPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params can be built, but attach is always
    // false. With true, the inflater would return the parent instead of the layout root, and bind
    // would then run on the wrong view.
    View root = inflater.inflate(R.layout.fragment_print_task, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the earliest
      // one. For example, if both print and printLogo are gone, print is reported.
      id = R.id.backPreview;
      MaterialButton backPreview = ViewBindings.findChildViewById(rootView, id);
      if (backPreview == null) {
        break missingId;
      }

      id = R.id.dividerPreview;
      View dividerPreview = ViewBindings.findChildViewById(rootView, id);
      if (dividerPreview == null) {
        break missingId;
      }

      id = R.id.layoutPreviewOption;
      LinearLayout layoutPreviewOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewOption == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContent;
      RelativeLayout previewContent = ViewBindings.findChildViewById(rootView, id);
      if (previewContent == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.print;
      MaterialButton print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.printLogo;
      ImageView printLogo = ViewBindings.findChildViewById(rootView, id);
      if (printLogo == null) {
        break missingId;
      }

      id = R.id.printSettings;
      MaterialButton printSettings = ViewBindings.findChildViewById(rootView, id);
      if (printSettings == null) {
        break missingId;
      }

      id = R.id.printSignature;
      ImageView printSignature = ViewBindings.findChildViewById(rootView, id);
      if (printSignature == null) {
        break missingId;
      }

      id = R.id.topNavigationPreview;
      RelativeLayout topNavigationPreview = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationPreview == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout. Any other root type fails here with a
      // ClassCastException, and only after all the child checks have passed.
      return new FragmentPrintTaskBinding((FrameLayout) rootView, backPreview, dividerPreview,
          layoutPreviewOption, preview, previewContent, previewLayout, previewText, print,
          printLogo, printSettings, printSignature, topNavigationPreview);
    }
    // This is reached only through a break. At that point id still holds the view that was not
    // found, so the message names that exact entry, e.g. "com.nortevik.delivery:id/print".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
