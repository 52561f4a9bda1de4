/*
 * Wraps the inflated login layout in an object that holds typed references to its views, so
 * callers can reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.login_layout and pass it to bind. bind can also be called directly on a tree inflated
 * elsewhere: it finds each required child by id and hands all of them to the private constructor.
 * The result holds only final references, and getRoot returns the top RelativeLayout that callers
 * put on screen. If any child is missing, bind throws rather than return a partly filled binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nortevik.delivery.R;

public final class LoginLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot with its RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout baseLogin;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final RelativeLayout formLogin;

  @NonNull
  public final ImageView imageLogin;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutSupportLogin;

  @NonNull
  public final TextView liteText;

  @NonNull
  public final MaterialButton loginLayout;

  @NonNull
  public final TextInputLayout textFieldName;

  @NonNull
  public final TextInputLayout textFieldPassword;

  @NonNull
  public final TextView txtCopyRight;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null and the
   * fields never change afterward.
   */
  private LoginLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLogin, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPassword, @NonNull RelativeLayout formLogin,
      @NonNull ImageView imageLogin, @NonNull ImageView imageView2,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout layoutSupportLogin,
      @NonNull TextView liteText, @NonNull MaterialButton loginLayout,
      @NonNull TextInputLayout textFieldName, @NonNull TextInputLayout textFieldPassword,
      @NonNull TextView txtCopyRight) {
    this.rootView = rootView;
    this.baseLogin = baseLogin;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.formLogin = formLogin;
    this.imageLogin = imageLogin;
    this.imageView2 = imageView2;
    this.layoutContent = layoutContent;
    this.layoutSupportLogin = layoutSupportLogin;
    this.liteText = liteText;
    this.loginLayout = loginLayout;
    this.textFieldName = textFieldName;
    this.textFieldPassword = textFieldPassword;
    this.txtCopyRight = txtCopyRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // Adding the view by hand keeps root pointing at the login layout; this path needs a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast below throws ClassCastException; lookups run in
   * a fixed order and stop at the first id that is not found.
   */
  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself fills the baseLogin role, so no search is made for it.
      RelativeLayout baseLogin = (RelativeLayout) rootView;

      // id is set before each lookup so that, after a break, it still names the view that was
      // missing.
      id = R.id.edtName;
      // findChildViewById searches below the root, not the root itself; null means no descendant
      // carries this id.
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.formLogin;
      RelativeLayout formLogin = ViewBindings.findChildViewById(rootView, id);
      if (formLogin == null) {
        break missingId;
      }

      id = R.id.imageLogin;
      ImageView imageLogin = ViewBindings.findChildViewById(rootView, id);
      if (imageLogin == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutSupportLogin;
      LinearLayout layoutSupportLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupportLogin == null) {
        break missingId;
      }

      id = R.id.liteText;
      TextView liteText = ViewBindings.findChildViewById(rootView, id);
      if (liteText == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      MaterialButton loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.textFieldName;
      TextInputLayout textFieldName = ViewBindings.findChildViewById(rootView, id);
      if (textFieldName == null) {
        break missingId;
      }

      id = R.id.textFieldPassword;
      TextInputLayout textFieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (textFieldPassword == null) {
        break missingId;
      }

      id = R.id.txt_copyRight;
      TextView txtCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyRight == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView and baseLogin arrive as the same
      // object.
      return new LoginLayoutBinding((RelativeLayout) rootView, baseLogin, edtName, edtPassword,
          formLogin, imageLogin, imageView2, layoutContent, layoutSupportLogin, liteText,
          loginLayout, textFieldName, textFieldPassword, txtCopyRight);
    }
    // Turns the numeric id into its resource name for the error; if edtName is found but
    // edtPassword is not, id still holds R.id.edtPassword and the message ends with a name of the
    // form package:id/edtPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
