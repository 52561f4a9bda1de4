/*
 * Binds the item_request_sync_section layout to five typed child views and its RelativeLayout
 * root. The ids and types it needs are those of ItemRequestSyncBinding without iconSyncChild and
 * tvDescription. inflate builds the tree from R.layout.item_request_sync_section and hands it to
 * bind, and callers can also pass an existing root to bind. bind looks up each child in order and
 * throws a NullPointerException naming the first one it cannot find. Only a complete set yields a
 * binding.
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

import com.nortevik.delivery.R;

public final class ItemRequestSyncSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconSync;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final LinearLayout itemContentLog;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, which passes nothing it has not checked for null. The
   * fields therefore hold non-null references fixed for the binding's lifetime.
   */
  private ItemRequestSyncSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconSync, @NonNull RelativeLayout itemContent,
      @NonNull LinearLayout itemContentLog, @NonNull RelativeLayout itemLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconSync = iconSync;
    this.itemContent = itemContent;
    this.itemContentLog = itemContentLog;
    this.itemLayout = itemLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestSyncSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestSyncSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens in the next step, and only when asked.
    // That step needs a non-null parent, and the view remains attached even if bind fails
    // afterwards.
    View root = inflater.inflate(R.layout.item_request_sync_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestSyncSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iconSync;
      // ViewBindings.findChildViewById searches the subtree under each child of the root but never
      // the root itself. A root carrying one of these ids would not satisfy the lookup.
      ImageView iconSync = ViewBindings.findChildViewById(rootView, id);
      if (iconSync == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. Any other root class throws ClassCastException
      // rather than the missing-view error.
      return new ItemRequestSyncSectionBinding((RelativeLayout) rootView, iconSync, itemContent,
          itemContentLog, itemLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
