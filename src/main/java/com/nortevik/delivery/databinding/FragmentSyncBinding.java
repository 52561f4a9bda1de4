/*
 * Finds the sync screen's views by ID under a RelativeLayout root and holds them as final fields.
 * Both inflate paths end in bind, which looks up each required view in a fixed order and builds
 * the binding only when all twelve lookups succeed. The first missing ID stops the search and is
 * reported by name in a NullPointerException. The root itself is both getRoot's result and the
 * activitySync field.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.nortevik.delivery.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitySync;

  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final MaterialButton btnRepeatSync;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final RelativeLayout fullScreen;

  @NonNull
  public final LottieAnimationView iconSyncChild;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final AppCompatTextView messageResult;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final LinearLayout syncLoading;

  @NonNull
  public final TextView textSync;

  @NonNull
  public final TextView textView;

  /**
   * Takes the root first, then the views in alphabetical order; bind passes them in this same
   * order.
   */
  private FragmentSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySync, @NonNull MaterialButton backOption,
      @NonNull MaterialButton btnRepeatSync, @NonNull ExpandableListView expandableListView,
      @NonNull RelativeLayout fullScreen, @NonNull LottieAnimationView iconSyncChild,
      @NonNull ImageView imageView2, @NonNull RelativeLayout layoutTop,
      @NonNull AppCompatTextView messageResult, @NonNull LinearProgressIndicator progressBar,
      @NonNull LinearLayout syncLoading, @NonNull TextView textSync, @NonNull TextView textView) {
    this.rootView = rootView;
    this.activitySync = activitySync;
    this.backOption = backOption;
    this.btnRepeatSync = btnRepeatSync;
    this.expandableListView = expandableListView;
    this.fullScreen = fullScreen;
    this.iconSyncChild = iconSyncChild;
    this.imageView2 = imageView2;
    this.layoutTop = layoutTop;
    this.messageResult = messageResult;
    this.progressBar = progressBar;
    this.syncLoading = syncLoading;
    this.textSync = textSync;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false so that inflate returns the layout root itself rather than the
    // parent; the root is then added by hand when asked.
    View root = inflater.inflate(R.layout.fragment_sync, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block every failed lookup breaks out to the error path below, while success
    // returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      // The root is cast without a check, so a root that is not a RelativeLayout fails with
      // ClassCastException before any lookup.
      RelativeLayout activitySync = (RelativeLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view that was not found.
      id = R.id.backOption;
      // findChildViewById searches the root's descendants and returns null when no child has that
      // ID.
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      id = R.id.btnRepeatSync;
      MaterialButton btnRepeatSync = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatSync == null) {
        break missingId;
      }

      id = R.id.expandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.fullScreen;
      RelativeLayout fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.iconSyncChild;
      LottieAnimationView iconSyncChild = ViewBindings.findChildViewById(rootView, id);
      if (iconSyncChild == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.messageResult;
      AppCompatTextView messageResult = ViewBindings.findChildViewById(rootView, id);
      if (messageResult == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.syncLoading;
      LinearLayout syncLoading = ViewBindings.findChildViewById(rootView, id);
      if (syncLoading == null) {
        break missingId;
      }

      id = R.id.textSync;
      TextView textSync = ViewBindings.findChildViewById(rootView, id);
      if (textSync == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups gave non-null views.
      return new FragmentSyncBinding((RelativeLayout) rootView, activitySync, backOption,
          btnRepeatSync, expandableListView, fullScreen, iconSyncChild, imageView2, layoutTop,
          messageResult, progressBar, syncLoading, textSync, textView);
    }
    // getResourceName gives the full package:type/entry form; if textSync is absent, for example,
    // id holds R.id.textSync and the message ends with the name whose entry is textSync.
    String missingId = rootView.getResources().getResourceName(id);
    // The check order means only the first absent view is named, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
