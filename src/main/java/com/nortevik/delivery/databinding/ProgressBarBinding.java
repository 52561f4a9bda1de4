/*
 * Binds the progress_bar layout, keeping the root twice, as rootView and as dialogPrint, plus the
 * layoutMain, progressBar and status descendants. inflate builds the tree and passes its root to
 * bind. bind casts the root first, then looks up the three descendants in order and throws, naming
 * the first one missing.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortevik.delivery.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as getRoot returns, because bind fills it from the cast root rather than from
   * a lookup.
   */
  @NonNull
  public final RelativeLayout dialogPrint;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  private ProgressBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dialogPrint,
      @NonNull RelativeLayout layoutMain, @NonNull ProgressBar progressBar,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.dialogPrint = dialogPrint;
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
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent; an attach is then done by
    // hand.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    RelativeLayout dialogPrint = (RelativeLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when every id is present.
    int id;
    // A break skips the return and leaves id on the failed lookup. If status is missing, the
    // layoutMain and progressBar already found are discarded, and the message names status.
    missingId: {
      id = R.id.layoutMain;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ProgressBarBinding((RelativeLayout) rootView, dialogPrint, layoutMain, progressBar,
          status);
    }
    // getResourceName converts the failed numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
