/*
 * Gives typed access to the views of the modal_difference_note_summary layout, including the
 * scroll view and the LinearLayout inside it. The inflate overloads build the tree from that
 * layout and pass it to bind. bind finds every required child by id, treats the root itself as
 * noteView and builds the binding through the private constructor, or throws when a child is
 * absent. The object holds only final references, and getRoot returns the top RelativeLayout.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class ModalDifferenceNoteSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout layoutItemDifference;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RelativeLayout modalNoteView;

  /**
   * Same object as the root; bind assigns the cast root here rather than searching for it.
   */
  @NonNull
  public final RelativeLayout noteView;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final ScrollView scrollViewItemDifference;

  @NonNull
  public final RelativeLayout title;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null.
   */
  private ModalDifferenceNoteSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeView, @NonNull LinearLayout layoutItemDifference,
      @NonNull TextView lblTitle, @NonNull RelativeLayout modalNoteView,
      @NonNull RelativeLayout noteView, @NonNull MaterialButton save,
      @NonNull ScrollView scrollViewItemDifference, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.layoutItemDifference = layoutItemDifference;
    this.lblTitle = lblTitle;
    this.modalNoteView = modalNoteView;
    this.noteView = noteView;
    this.save = save;
    this.scrollViewItemDifference = scrollViewItemDifference;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalDifferenceNoteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalDifferenceNoteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own RelativeLayout for bind;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.modal_difference_note_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Lookups run closeView, layoutItemDifference, lblTitle,
   * modalNoteView, save, scrollViewItemDifference, title, and stop at the first id that is not
   * found.
   */
  @NonNull
  public static ModalDifferenceNoteSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the missing view.
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.layoutItemDifference;
      LinearLayout layoutItemDifference = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemDifference == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.modalNoteView;
      RelativeLayout modalNoteView = ViewBindings.findChildViewById(rootView, id);
      if (modalNoteView == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing child among those is reported before a
      // wrong root type; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout noteView = (RelativeLayout) rootView;

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollViewItemDifference;
      ScrollView scrollViewItemDifference = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewItemDifference == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView and noteView are the same object.
      return new ModalDifferenceNoteSummaryBinding((RelativeLayout) rootView, closeView,
          layoutItemDifference, lblTitle, modalNoteView, noteView, save, scrollViewItemDifference,
          title);
    }
    // If closeView and layoutItemDifference are found but lblTitle is not, id holds R.id.lblTitle
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
