/*
 * Binds the dialog_basic layout: a RelativeLayout root plus dialogMainLayout, imageLayout with its
 * Lottie animation view and static layout, the close and indicator icons, layoutContent, two
 * message texts and viewBottom. inflate creates the tree and delegates to bind, which resolves
 * these ten children by id. bind builds the instance only if all ten are present, and otherwise
 * throws with the missing id's resource name. The root is stored a second time as
 * baseDialogLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.nortevik.delivery.R;

/**
 * A view binding class for the XML layout named {@code dialog_basic.xml}.
 */
public final class DialogBasicBinding implements ViewBinding {
  /**
   * Same object as baseDialogLayout; both refer to the root of the tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it never refers to a
   * descendant.
   */
  @NonNull
  public final RelativeLayout baseDialogLayout;

  @NonNull
  public final RelativeLayout dialogMainLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * Resolved like the other children; if the layout lacks it, bind throws before any instance
   * exists.
   */
  @NonNull
  public final LottieAnimationView imageLayoutAnimation;

  @NonNull
  public final RelativeLayout imageLayoutStatic;

  @NonNull
  public final ImageView ivIconClose;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageDetail;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewBottom;

  private DialogBasicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseDialogLayout, @NonNull RelativeLayout dialogMainLayout,
      @NonNull RelativeLayout imageLayout, @NonNull LottieAnimationView imageLayoutAnimation,
      @NonNull RelativeLayout imageLayoutStatic, @NonNull ImageView ivIconClose,
      @NonNull ImageView ivIndicator, @NonNull RelativeLayout layoutContent,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageDetail, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.baseDialogLayout = baseDialogLayout;
    this.dialogMainLayout = dialogMainLayout;
    this.imageLayout = imageLayout;
    this.imageLayoutAnimation = imageLayoutAnimation;
    this.imageLayoutStatic = imageLayoutStatic;
    this.ivIconClose = ivIconClose;
    this.ivIndicator = ivIndicator;
    this.layoutContent = layoutContent;
    this.tvMessage = tvMessage;
    this.tvMessageDetail = tvMessageDetail;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the inflated root, not the parent, as the argument to bind; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw below, because the block
    // itself ends in a return.
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before any id
      // lookup. No break comes before the first assignment to id, which keeps id definitely
      // assigned wherever the throw is reached.
      RelativeLayout baseDialogLayout = (RelativeLayout) rootView;

      id = R.id.dialogMainLayout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches, which triggers the break.
      RelativeLayout dialogMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogMainLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLayoutAnimation;
      LottieAnimationView imageLayoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutAnimation == null) {
        break missingId;
      }

      id = R.id.imageLayoutStatic;
      RelativeLayout imageLayoutStatic = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutStatic == null) {
        break missingId;
      }

      id = R.id.ivIconClose;
      ImageView ivIconClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIconClose == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageDetail;
      TextView tvMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDetail == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so that field and baseDialogLayout hold the
      // same reference.
      return new DialogBasicBinding((RelativeLayout) rootView, baseDialogLayout, dialogMainLayout,
          imageLayout, imageLayoutAnimation, imageLayoutStatic, ivIconClose, ivIndicator,
          layoutContent, tvMessage, tvMessageDetail, viewBottom);
    }
    // id still holds its last assigned value, which is the view whose lookup returned null. For
    // example, a missing tvMessage reports that resource's name even though dialogMainLayout
    // through layoutContent were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
