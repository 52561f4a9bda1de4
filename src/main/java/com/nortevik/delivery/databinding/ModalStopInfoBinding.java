/*
 * Binds the views of the modal_stop_info layout to typed fields. inflate builds the layout without
 * attaching it, optionally adds it to parent, and then passes the root to bind. bind looks up
 * nineteen descendants by id in a fixed order and builds the binding only if every one is found;
 * otherwise it throws, naming the first missing id. The root itself fills both the private
 * rootView and the public view field.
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

import com.nortevik.delivery.R;

public final class ModalStopInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in the public view field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView accountInfoLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView lblTitle;

  /**
   * Found by id beneath the root, unlike view, which is the root itself.
   */
  @NonNull
  public final RelativeLayout modalView;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvValueAddress;

  @NonNull
  public final TextView tvValueContact;

  @NonNull
  public final TextView tvValueEmail;

  @NonNull
  public final TextView tvValueName;

  @NonNull
  public final TextView tvValuePhone;

  /**
   * The root cast to RelativeLayout, set in bind without any lookup.
   */
  @NonNull
  public final RelativeLayout view;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ModalStopInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView accountInfoLayout, @NonNull LinearLayout addressLayout,
      @NonNull ImageView closeView, @NonNull LinearLayout contactLayout,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout fieldsLayout,
      @NonNull ImageView ivAddress, @NonNull ImageView ivEmail, @NonNull ImageView ivPhone,
      @NonNull TextView lblTitle, @NonNull RelativeLayout modalView, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout phoneLayout, @NonNull RelativeLayout title,
      @NonNull TextView tvValueAddress, @NonNull TextView tvValueContact,
      @NonNull TextView tvValueEmail, @NonNull TextView tvValueName,
      @NonNull TextView tvValuePhone, @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.accountInfoLayout = accountInfoLayout;
    this.addressLayout = addressLayout;
    this.closeView = closeView;
    this.contactLayout = contactLayout;
    this.emailLayout = emailLayout;
    this.fieldsLayout = fieldsLayout;
    this.ivAddress = ivAddress;
    this.ivEmail = ivEmail;
    this.ivPhone = ivPhone;
    this.lblTitle = lblTitle;
    this.modalView = modalView;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.title = title;
    this.tvValueAddress = tvValueAddress;
    this.tvValueContact = tvValueContact;
    this.tvValueEmail = tvValueEmail;
    this.tvValueName = tvValueName;
    this.tvValuePhone = tvValuePhone;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalStopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does no attach, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalStopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent; the attach is done
    // separately below.
    View root = inflater.inflate(R.layout.modal_stop_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root is added to parent as its last child before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalStopInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here jumps past the return to the throw with id naming the lookup that failed. If
    // ivEmail is missing, the lookups from ivPhone through tvValuePhone never run, and the message
    // names ivEmail.
    missingId: {
      // When several views are absent, this order decides which one is reported: always the first
      // in the sequence.
      id = R.id.accountInfoLayout;
      ScrollView accountInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.fieldsLayout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.modalView;
      RelativeLayout modalView = ViewBindings.findChildViewById(rootView, id);
      if (modalView == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvValueAddress;
      TextView tvValueAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAddress == null) {
        break missingId;
      }

      id = R.id.tvValueContact;
      TextView tvValueContact = ViewBindings.findChildViewById(rootView, id);
      if (tvValueContact == null) {
        break missingId;
      }

      id = R.id.tvValueEmail;
      TextView tvValueEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvValueEmail == null) {
        break missingId;
      }

      id = R.id.tvValueName;
      TextView tvValueName = ViewBindings.findChildViewById(rootView, id);
      if (tvValueName == null) {
        break missingId;
      }

      id = R.id.tvValuePhone;
      TextView tvValuePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvValuePhone == null) {
        break missingId;
      }

      // The cast runs only after all nineteen lookups succeed; a root of another type then throws
      // ClassCastException rather than the NullPointerException below.
      RelativeLayout view = (RelativeLayout) rootView;

      // Argument order must match the constructor's parameter list. Many parameters share a type,
      // so a swap would still compile but would store the wrong views.
      return new ModalStopInfoBinding((RelativeLayout) rootView, accountInfoLayout, addressLayout,
          closeView, contactLayout, emailLayout, fieldsLayout, ivAddress, ivEmail, ivPhone, lblTitle,
          modalView, nameLayout, phoneLayout, title, tvValueAddress, tvValueContact, tvValueEmail,
          tvValueName, tvValuePhone, view);
    }
    // getResourceName converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so code that
    // handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
