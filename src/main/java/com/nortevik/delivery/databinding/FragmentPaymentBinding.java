/*
 * Holds typed references to the views of the fragment_payment layout so callers can reach each one
 * without repeated id lookups. The inflate overloads build the view tree from that layout resource
 * and pass its root to bind. bind looks up each required child by id, stops at the first one it
 * cannot find, and reports that id by resource name in a NullPointerException. Only when every
 * lookup succeeds does bind call the private constructor, which copies each reference into a final
 * field. The binding keeps no other state, and the root view must be a RelativeLayout because bind
 * casts it.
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

/**
 * View binding for the {@code fragment_payment} layout.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; the same object is also stored in basePayment.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final MaterialButton backPreview;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field, rootView and
   * getRoot() all refer to one object.
   */
  @NonNull
  public final RelativeLayout basePayment;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnCamera;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final LinearLayout buttonsBottom;

  @NonNull
  public final TextView dateLabel;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; firstDivider is
   * typed the same way.
   */
  @NonNull
  public final View dividerPreview;

  /**
   * Each edt field and the textField field with the same suffix are bound from two separate ids,
   * and bind requires both to be present.
   */
  @NonNull
  public final TextInputEditText edtAmount;

  @NonNull
  public final TextInputEditText edtDate;

  @NonNull
  public final TextInputEditText edtInvoicesNumber;

  @NonNull
  public final TextInputEditText edtNote;

  @NonNull
  public final TextInputEditText edtReference;

  @NonNull
  public final TextInputEditText edtSignedBy;

  @NonNull
  public final TextInputEditText edtType;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView invoicesNumberLabel;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutBtnCamera;

  @NonNull
  public final RelativeLayout layoutBtnEmail;

  @NonNull
  public final RelativeLayout layoutBtnPrint;

  @NonNull
  public final LinearLayout layoutPreviewOption;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final RelativeLayout previewContent;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final TextView previewText;

  /**
   * Bound from its own id, separate from btnPrint's, so the two fields are distinct buttons.
   */
  @NonNull
  public final MaterialButton print;

  @NonNull
  public final ImageView printLogo;

  @NonNull
  public final MaterialButton printSettings;

  @NonNull
  public final ImageView printSignature;

  @NonNull
  public final TextView referenceLabel;

  @NonNull
  public final ImageView signature;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final TextView signedByLabel;

  @NonNull
  public final TextInputLayout textFieldAmount;

  @NonNull
  public final TextInputLayout textFieldDate;

  @NonNull
  public final TextInputLayout textFieldInvoicesNumber;

  @NonNull
  public final TextInputLayout textFieldNote;

  @NonNull
  public final TextInputLayout textFieldReference;

  @NonNull
  public final TextInputLayout textFieldSignedBy;

  @NonNull
  public final TextInputLayout textFieldType;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final RelativeLayout topNavigationPreview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView typeLabel;

  private FragmentPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountLabel,
      @NonNull MaterialButton backOption, @NonNull MaterialButton backPreview,
      @NonNull RelativeLayout basePayment, @NonNull MaterialButton btnApprove,
      @NonNull MaterialButton btnCamera, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnEmail, @NonNull MaterialButton btnPrint,
      @NonNull LinearLayout buttonsBottom, @NonNull TextView dateLabel,
      @NonNull View dividerPreview, @NonNull TextInputEditText edtAmount,
      @NonNull TextInputEditText edtDate, @NonNull TextInputEditText edtInvoicesNumber,
      @NonNull TextInputEditText edtNote, @NonNull TextInputEditText edtReference,
      @NonNull TextInputEditText edtSignedBy, @NonNull TextInputEditText edtType,
      @NonNull View firstDivider, @NonNull TextView invoicesNumberLabel,
      @NonNull RelativeLayout layoutBottom, @NonNull RelativeLayout layoutBtnCamera,
      @NonNull RelativeLayout layoutBtnEmail, @NonNull RelativeLayout layoutBtnPrint,
      @NonNull LinearLayout layoutPreviewOption, @NonNull LinearLayout layoutTopOption,
      @NonNull TextView noteLabel, @NonNull LinearLayout optionsBottom, @NonNull ImageView preview,
      @NonNull RelativeLayout previewContent, @NonNull RelativeLayout previewLayout,
      @NonNull TextView previewText, @NonNull MaterialButton print, @NonNull ImageView printLogo,
      @NonNull MaterialButton printSettings, @NonNull ImageView printSignature,
      @NonNull TextView referenceLabel, @NonNull ImageView signature,
      @NonNull RelativeLayout signatureLayout, @NonNull TextView signedByLabel,
      @NonNull TextInputLayout textFieldAmount, @NonNull TextInputLayout textFieldDate,
      @NonNull TextInputLayout textFieldInvoicesNumber, @NonNull TextInputLayout textFieldNote,
      @NonNull TextInputLayout textFieldReference, @NonNull TextInputLayout textFieldSignedBy,
      @NonNull TextInputLayout textFieldType, @NonNull RelativeLayout topNavigationBar,
      @NonNull RelativeLayout topNavigationPreview, @NonNull TextView tvTitle,
      @NonNull TextView typeLabel) {
    // Parameters are matched purely by position, and many share a type. When a view is added or
    // removed, the field, the parameter, this assignment and bind's argument list must all change
    // in the same position, because a swapped pair of same-typed arguments still compiles.
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.backOption = backOption;
    this.backPreview = backPreview;
    this.basePayment = basePayment;
    this.btnApprove = btnApprove;
    this.btnCamera = btnCamera;
    this.btnDelete = btnDelete;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.buttonsBottom = buttonsBottom;
    this.dateLabel = dateLabel;
    this.dividerPreview = dividerPreview;
    this.edtAmount = edtAmount;
    this.edtDate = edtDate;
    this.edtInvoicesNumber = edtInvoicesNumber;
    this.edtNote = edtNote;
    this.edtReference = edtReference;
    this.edtSignedBy = edtSignedBy;
    this.edtType = edtType;
    this.firstDivider = firstDivider;
    this.invoicesNumberLabel = invoicesNumberLabel;
    this.layoutBottom = layoutBottom;
    this.layoutBtnCamera = layoutBtnCamera;
    this.layoutBtnEmail = layoutBtnEmail;
    this.layoutBtnPrint = layoutBtnPrint;
    this.layoutPreviewOption = layoutPreviewOption;
    this.layoutTopOption = layoutTopOption;
    this.noteLabel = noteLabel;
    this.optionsBottom = optionsBottom;
    this.preview = preview;
    this.previewContent = previewContent;
    this.previewLayout = previewLayout;
    this.previewText = previewText;
    this.print = print;
    this.printLogo = printLogo;
    this.printSettings = printSettings;
    this.printSignature = printSignature;
    this.referenceLabel = referenceLabel;
    this.signature = signature;
    this.signatureLayout = signatureLayout;
    this.signedByLabel = signedByLabel;
    this.textFieldAmount = textFieldAmount;
    this.textFieldDate = textFieldDate;
    this.textFieldInvoicesNumber = textFieldInvoicesNumber;
    this.textFieldNote = textFieldNote;
    this.textFieldReference = textFieldReference;
    this.textFieldSignedBy = textFieldSignedBy;
    this.textFieldType = textFieldType;
    this.topNavigationBar = topNavigationBar;
    this.topNavigationPreview = topNavigationPreview;
    this.tvTitle = tvTitle;
    this.typeLabel = typeLabel;
  }

  /**
   * Returns the RelativeLayout passed to bind; after inflate, that is the root inflated from
   * fragment_payment.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. Without a parent, LayoutInflater does not turn the
   * root's layout_ attributes into LayoutParams, so the caller must size the root when it adds it
   * somewhere.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater uses it to build LayoutParams for the root. A null
   * parent with attachToParent set to true reaches parent.addView and throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root itself; with true it would
    // return the parent, and bind needs the RelativeLayout root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      // addView without explicit params keeps the LayoutParams the inflater generated from parent
      // at inflation time.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants include every id listed below.
   * ViewBindings.findChildViewById searches the views beneath rootView, and its result is cast to
   * the declared local type, so an id that refers to a view of another class throws
   * ClassCastException at that assignment.
   */
  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block turns every failed lookup into a jump past the return to the error path
    // below, with id still holding the failed lookup's id. For example, if edtDate is absent, the
    // checks for amountLabel through edtAmount pass, id is set to R.id.edtDate, the break runs,
    // and the message names that resource.
    missingId: {
      // Lookups run in field-name order, so when several views are missing, only the first one in
      // this order is reported.
      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.backOption;
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      id = R.id.backPreview;
      MaterialButton backPreview = ViewBindings.findChildViewById(rootView, id);
      if (backPreview == null) {
        break missingId;
      }

      // A cast, not a lookup, so no null check applies. If rootView is not a RelativeLayout, a
      // ClassCastException is thrown here, after only the first three lookups have run.
      RelativeLayout basePayment = (RelativeLayout) rootView;

      id = R.id.btnApprove;
      MaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnCamera;
      MaterialButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      MaterialButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.buttonsBottom;
      LinearLayout buttonsBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBottom == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dividerPreview;
      View dividerPreview = ViewBindings.findChildViewById(rootView, id);
      if (dividerPreview == null) {
        break missingId;
      }

      // From here, each input view is checked separately from its textField container further
      // down, so either one missing ends the binding.
      id = R.id.edtAmount;
      TextInputEditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtDate;
      TextInputEditText edtDate = ViewBindings.findChildViewById(rootView, id);
      if (edtDate == null) {
        break missingId;
      }

      id = R.id.edtInvoicesNumber;
      TextInputEditText edtInvoicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtInvoicesNumber == null) {
        break missingId;
      }

      id = R.id.edtNote;
      TextInputEditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.edtReference;
      TextInputEditText edtReference = ViewBindings.findChildViewById(rootView, id);
      if (edtReference == null) {
        break missingId;
      }

      id = R.id.edtSignedBy;
      TextInputEditText edtSignedBy = ViewBindings.findChildViewById(rootView, id);
      if (edtSignedBy == null) {
        break missingId;
      }

      id = R.id.edtType;
      TextInputEditText edtType = ViewBindings.findChildViewById(rootView, id);
      if (edtType == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.invoicesNumberLabel;
      TextView invoicesNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (invoicesNumberLabel == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutBtnCamera;
      RelativeLayout layoutBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnCamera == null) {
        break missingId;
      }

      id = R.id.layoutBtnEmail;
      RelativeLayout layoutBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnEmail == null) {
        break missingId;
      }

      id = R.id.layoutBtnPrint;
      RelativeLayout layoutBtnPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnPrint == null) {
        break missingId;
      }

      id = R.id.layoutPreviewOption;
      LinearLayout layoutPreviewOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewOption == null) {
        break missingId;
      }

      id = R.id.layoutTopOption;
      LinearLayout layoutTopOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOption == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.optionsBottom;
      LinearLayout optionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottom == null) {
        break missingId;
      }

      // This and the other ImageView lookups (printLogo, printSignature, signature) follow the
      // same pattern; a view found under one of these ids but of a non-ImageView class fails at
      // the cast, not at the null check.
      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContent;
      RelativeLayout previewContent = ViewBindings.findChildViewById(rootView, id);
      if (previewContent == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      // A separate id from btnPrint; both must exist for binding to succeed.
      id = R.id.print;
      MaterialButton print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.printLogo;
      ImageView printLogo = ViewBindings.findChildViewById(rootView, id);
      if (printLogo == null) {
        break missingId;
      }

      id = R.id.printSettings;
      MaterialButton printSettings = ViewBindings.findChildViewById(rootView, id);
      if (printSettings == null) {
        break missingId;
      }

      id = R.id.printSignature;
      ImageView printSignature = ViewBindings.findChildViewById(rootView, id);
      if (printSignature == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      TextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.signature;
      ImageView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.signatureLayout;
      RelativeLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.signedByLabel;
      TextView signedByLabel = ViewBindings.findChildViewById(rootView, id);
      if (signedByLabel == null) {
        break missingId;
      }

      id = R.id.textFieldAmount;
      TextInputLayout textFieldAmount = ViewBindings.findChildViewById(rootView, id);
      if (textFieldAmount == null) {
        break missingId;
      }

      id = R.id.textFieldDate;
      TextInputLayout textFieldDate = ViewBindings.findChildViewById(rootView, id);
      if (textFieldDate == null) {
        break missingId;
      }

      id = R.id.textFieldInvoicesNumber;
      TextInputLayout textFieldInvoicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (textFieldInvoicesNumber == null) {
        break missingId;
      }

      id = R.id.textFieldNote;
      TextInputLayout textFieldNote = ViewBindings.findChildViewById(rootView, id);
      if (textFieldNote == null) {
        break missingId;
      }

      id = R.id.textFieldReference;
      TextInputLayout textFieldReference = ViewBindings.findChildViewById(rootView, id);
      if (textFieldReference == null) {
        break missingId;
      }

      id = R.id.textFieldSignedBy;
      TextInputLayout textFieldSignedBy = ViewBindings.findChildViewById(rootView, id);
      if (textFieldSignedBy == null) {
        break missingId;
      }

      id = R.id.textFieldType;
      TextInputLayout textFieldType = ViewBindings.findChildViewById(rootView, id);
      if (textFieldType == null) {
        break missingId;
      }

      // topNavigationBar and topNavigationPreview are looked up independently; neither is derived
      // from the other.
      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.topNavigationPreview;
      RelativeLayout topNavigationPreview = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationPreview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last check; reaching the line after it means every lookup in the block returned a
      // view.
      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the rootView and basePayment
      // arguments are the same object.
      return new FragmentPaymentBinding((RelativeLayout) rootView, amountLabel, backOption,
          backPreview, basePayment, btnApprove, btnCamera, btnDelete, btnEmail, btnPrint,
          buttonsBottom, dateLabel, dividerPreview, edtAmount, edtDate, edtInvoicesNumber, edtNote,
          edtReference, edtSignedBy, edtType, firstDivider, invoicesNumberLabel, layoutBottom,
          layoutBtnCamera, layoutBtnEmail, layoutBtnPrint, layoutPreviewOption, layoutTopOption,
          noteLabel, optionsBottom, preview, previewContent, previewLayout, previewText, print,
          printLogo, printSettings, printSignature, referenceLabel, signature, signatureLayout,
          signedByLabel, textFieldAmount, textFieldDate, textFieldInvoicesNumber, textFieldNote,
          textFieldReference, textFieldSignedBy, textFieldType, topNavigationBar,
          topNavigationPreview, tvTitle, typeLabel);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message names
    // the view's resource rather than a raw number. It throws Resources.NotFoundException if the
    // id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break; no partially filled binding is ever returned, so callers
    // either get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
