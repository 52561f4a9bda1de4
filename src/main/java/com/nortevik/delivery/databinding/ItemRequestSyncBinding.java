/*
 * Binds the item_request_sync layout to seven typed child views and its RelativeLayout root. The
 * inflate overloads create the tree from R.layout.item_request_sync and always end in bind, which
 * can also be called on a root that is already inflated. bind fetches the children by id in a
 * fixed order and builds the binding only when every one is found. The resulting object keeps
 * fixed references to the views of that one tree. The root is exposed only through getRoot.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nortevik.delivery.R;

public final class ItemRequestSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconSync;

  @NonNull
  public final LottieAnimationView iconSyncChild;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final LinearLayout itemContentLog;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after every argument has passed its null check. The public
   * fields therefore stay non-null and never change once set.
   */
  private ItemRequestSyncBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconSync,
      @NonNull LottieAnimationView iconSyncChild, @NonNull RelativeLayout itemContent,
      @NonNull LinearLayout itemContentLog, @NonNull RelativeLayout itemLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconSync = iconSync;
    this.iconSyncChild = iconSyncChild;
    this.itemContent = itemContent;
    this.itemContentLog = itemContentLog;
    this.itemLayout = itemLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent before bind runs, so if bind then throws, the inflated view
    // stays attached to parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_request_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestSyncBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first absent view. For example, with iconSync and
    // iconSyncChild present but itemContent absent, id holds R.id.itemContent when the break
    // fires, so the message names itemContent and the later ids are never checked.
    missingId: {
      id = R.id.iconSync;
      ImageView iconSync = ViewBindings.findChildViewById(rootView, id);
      if (iconSync == null) {
        break missingId;
      }

      id = R.id.iconSyncChild;
      // The result type comes from the assigned variable. A view with this id that is not a
      // LottieAnimationView fails with ClassCastException instead of the missing-view message
      // below.
      LottieAnimationView iconSyncChild = ViewBindings.findChildViewById(rootView, id);
      if (iconSyncChild == null) {
        break missingId;
      }

      id = R.id.itemContent;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemContentLog;
      LinearLayout itemContentLog = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLog == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemRequestSyncBinding((RelativeLayout) rootView, iconSync, iconSyncChild,
          itemContent, itemContentLog, itemLayout, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
