/*
 * Gives typed access to the views of the modal_note layout, including the text field and its
 * TextInputLayout. The inflate overloads build the tree and pass it to bind. bind finds each
 * required child by id, uses the root itself as noteView and builds the binding through the
 * private constructor. A missing child makes bind throw a NullPointerException naming its id. The
 * instance holds only final references, and getRoot returns the top RelativeLayout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nortevik.delivery.R;

public final class ModalNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextInputEditText edtNote;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final RelativeLayout modalNoteView;

  /**
   * Same object as the root; bind assigns the cast root here without a search.
   */
  @NonNull
  public final RelativeLayout noteView;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final TextInputLayout textInputLayoutNote;

  @NonNull
  public final RelativeLayout title;

  /**
   * Called only from bind once every lookup has succeeded, so no argument is null.
   */
  private ModalNoteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeView,
      @NonNull TextInputEditText edtNote, @NonNull TextView lblTitle,
      @NonNull RelativeLayout modalNoteView, @NonNull RelativeLayout noteView,
      @NonNull MaterialButton save, @NonNull TextInputLayout textInputLayoutNote,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.edtNote = edtNote;
    this.lblTitle = lblTitle;
    this.modalNoteView = modalNoteView;
    this.noteView = noteView;
    this.save = save;
    this.textInputLayoutNote = textInputLayoutNote;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the note layout's own root; attaching afterwards
    // by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.modal_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Lookups run closeView, edtNote, lblTitle, modalNoteView,
   * save, textInputLayoutNote, title, and end at the first null result.
   */
  @NonNull
  public static ModalNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.edtNote;
      TextInputEditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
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
      // wrong root type raises ClassCastException here.
      RelativeLayout noteView = (RelativeLayout) rootView;

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNote;
      TextInputLayout textInputLayoutNote = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNote == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView and noteView arrive as the same
      // object.
      return new ModalNoteBinding((RelativeLayout) rootView, closeView, edtNote, lblTitle,
          modalNoteView, noteView, save, textInputLayoutNote, title);
    }
    // id still holds the last id tried: with closeView found and edtNote missing, it is
    // R.id.edtNote, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
