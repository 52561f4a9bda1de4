/*
 * Gives typed access to the signature layout's views, among them a SignatureView drawing surface,
 * an image view and a signed-by text field. inflate builds R.layout.fragment_signature and passes
 * its root to bind. bind resolves nine children by ID and takes the tenth, baseSignature, to be
 * the root itself. The private constructor runs only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kyanogen.signatureview.SignatureView;
import com.nortevik.delivery.R;

public final class FragmentSignatureBinding implements ViewBinding {
  /**
   * bind passes the same root object both here and as baseSignature, so the two fields always
   * refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout SignSummaryMain;

  /**
   * Not looked up by ID: it is always the root view, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout baseSignature;

  @NonNull
  public final MaterialButton clearSign;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText edtSignBy;

  @NonNull
  public final LinearLayout layoutSign;

  @NonNull
  public final MaterialButton saveSign;

  @NonNull
  public final SignatureView sign;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final TextInputLayout textInputLayoutSignBy;

  /**
   * Private and called only from bind after each lookup has succeeded.
   */
  private FragmentSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout SignSummaryMain, @NonNull LinearLayout baseSignature,
      @NonNull MaterialButton clearSign, @NonNull View divider,
      @NonNull TextInputEditText edtSignBy, @NonNull LinearLayout layoutSign,
      @NonNull MaterialButton saveSign, @NonNull SignatureView sign, @NonNull ImageView signImage,
      @NonNull TextInputLayout textInputLayoutSignBy) {
    this.rootView = rootView;
    this.SignSummaryMain = SignSummaryMain;
    this.baseSignature = baseSignature;
    this.clearSign = clearSign;
    this.divider = divider;
    this.edtSignBy = edtSignBy;
    this.layoutSign = layoutSign;
    this.saveSign = saveSign;
    this.sign = sign;
    this.signImage = signImage;
    this.textInputLayoutSignBy = textInputLayoutSignBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the inflater returns the layout root rather than the parent.
    // Attaching happens below when it is asked for.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.SignSummaryMain;
      RelativeLayout SignSummaryMain = ViewBindings.findChildViewById(rootView, id);
      if (SignSummaryMain == null) {
        break missingId;
      }

      // The root is used as is, with no lookup or null check. A root that is not a LinearLayout
      // throws a ClassCastException here.
      LinearLayout baseSignature = (LinearLayout) rootView;

      id = R.id.clearSign;
      MaterialButton clearSign = ViewBindings.findChildViewById(rootView, id);
      if (clearSign == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtSignBy;
      TextInputEditText edtSignBy = ViewBindings.findChildViewById(rootView, id);
      if (edtSignBy == null) {
        break missingId;
      }

      id = R.id.layoutSign;
      LinearLayout layoutSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutSign == null) {
        break missingId;
      }

      id = R.id.saveSign;
      MaterialButton saveSign = ViewBindings.findChildViewById(rootView, id);
      if (saveSign == null) {
        break missingId;
      }

      id = R.id.sign;
      // The lookup result is assigned to SignatureView, so a view of another class under this ID
      // fails with a ClassCastException instead of the missing-ID error.
      SignatureView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.signImage;
      ImageView signImage = ViewBindings.findChildViewById(rootView, id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.textInputLayoutSignBy;
      TextInputLayout textInputLayoutSignBy = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutSignBy == null) {
        break missingId;
      }

      return new FragmentSignatureBinding((LinearLayout) rootView, SignSummaryMain, baseSignature,
          clearSign, divider, edtSignBy, layoutSign, saveSign, sign, signImage,
          textInputLayoutSignBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
