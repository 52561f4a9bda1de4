/*
 * Wraps an inflated fragment_item layout and exposes its child views as typed final fields, so
 * callers need no findViewById calls or casts. Either inflate overload inflates
 * R.layout.fragment_item and hands the root to bind. bind resolves each child by its R.id constant
 * in a fixed order and passes the results to the private constructor, which stores them. If a
 * required child is absent, bind stops at that child and throws, so a returned binding never holds
 * a null view. The root view is kept privately and handed out through getRoot, which is what a
 * caller places into its container.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

/**
 * Holds references only. It sets no listeners, text, adapters or visibility, so all behavior on
 * these views comes from the code that owns the binding. It is final with a private constructor,
 * so instances come only from the static inflate and bind methods.
 */
public final class FragmentItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to RelativeLayout in bind. The same object is also stored in
   * baseActivity, so both references reach the same root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and non-null, and is assigned once in the constructor. Its name
   * matches the R.id constant that bind uses to find it, so renaming an id in the layout means
   * changing the field, its lookup and the constructor wiring together.
   */
  @NonNull
  public final TextView PackSizeLabel;

  @NonNull
  public final TextView PackSizeValue;

  /**
   * Capitalized names such as this one and PackSizeLabel follow the layout ids exactly, since bind
   * refers to R.id.SummaryLayout with that same spelling.
   */
  @NonNull
  public final RelativeLayout SummaryLayout;

  @NonNull
  public final TextView UMDetailLabel;

  @NonNull
  public final TextView UMDetailValue;

  @NonNull
  public final MaterialButton addBtn;

  @NonNull
  public final MaterialButton backOption;

  @NonNull
  public final ImageView barcodeItemImage;

  /**
   * Unlike the other public fields, this one is not found by id. bind assigns the root view itself
   * here, so it is the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout baseActivity;

  @NonNull
  public final RelativeLayout boxLayout;

  @NonNull
  public final MaterialButton btnAddCredit;

  @NonNull
  public final MaterialButton btnAddPhoto;

  @NonNull
  public final MaterialButton btnCredit;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnDoneAddProduct;

  @NonNull
  public final MaterialButton btnItem;

  @NonNull
  public final MaterialButton btnModify;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSummary;

  @NonNull
  public final ImageView closeImageNameFull;

  @NonNull
  public final LinearLayout containerCreditType;

  @NonNull
  public final LinearLayout containerNote;

  /**
   * The container layouts are found among the root's descendants at any depth. Their nesting in
   * the layout can change without touching this class, as long as the id and the declared class
   * stay the same.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout contentLayoutAddProduct;

  @NonNull
  public final RelativeLayout contentModifyLayout;

  @NonNull
  public final RelativeLayout contentSummaryLayout;

  @NonNull
  public final TextView defaultCreditTypeLabel;

  @NonNull
  public final TextView defaultNoteLabel;

  @NonNull
  public final TextView descriptionNotFound;

  @NonNull
  public final LinearLayout detailCredit;

  @NonNull
  public final LinearLayout detailInfo;

  @NonNull
  public final RelativeLayout detailProductLayout;

  @NonNull
  public final RelativeLayout detailQty;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup.
   * Only View methods are available on it without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView imageNameFull;

  @NonNull
  public final ImageView indicatorUpdatePrice;

  @NonNull
  public final RelativeLayout itemCredit;

  @NonNull
  public final LinearLayout itemDetailTab;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout itemTab;

  /**
   * Declared as MaterialButton despite its prefix, so the layout element with this id must be a
   * MaterialButton or a subclass. Otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton ivAddProduct;

  @NonNull
  public final MaterialButton ivBarcode;

  @NonNull
  public final MaterialButton ivFilter;

  @NonNull
  public final ImageView ivIndicatorAddProduct;

  @NonNull
  public final TextView labelAddPicture;

  @NonNull
  public final RelativeLayout layoutNavigation;

  @NonNull
  public final RelativeLayout layoutNotFound;

  @NonNull
  public final LinearLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutQtyInfo;

  @NonNull
  public final LinearLayout layoutTopOption;

  @NonNull
  public final MaterialButton lessBtn;

  @NonNull
  public final MaterialButton nextItem;

  @NonNull
  public final LinearLayout optionFilterLayout;

  @NonNull
  public final MaterialButton optionNote;

  @NonNull
  public final MaterialButton optionTypeCredit;

  @NonNull
  public final LinearLayout optionsBottom;

  @NonNull
  public final LinearLayout optionsBottomAddProduct;

  @NonNull
  public final LinearLayout optionsBottomModify;

  @NonNull
  public final MaterialButton previoItem;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout qtyLayout;

  /**
   * The binding only locates the lists. It sets no adapter and no layout manager, so the owning
   * code must attach both before any rows can show.
   */
  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final RecyclerView recyclerViewItemsCredit;

  @NonNull
  public final RecyclerView recyclerViewItemsForAdding;

  @NonNull
  public final RecyclerView recyclerViewItemsSummary;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView. The layout must use
   * the appcompat widget, and callers must use its API and listener types.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final RelativeLayout searchFilterLayout;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleNotFound;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView totalItem;

  @NonNull
  public final TextView totalItemLabel;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvNotDeliveredValue;

  @NonNull
  public final TextView tvNumberBoxesSummary;

  @NonNull
  public final TextView tvNumberItemsSummary;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvQtyNotDeliveredLabel;

  /**
   * Declared as Chronometer, so it offers base time and start and stop controls beyond plain text.
   * The layout element with this id must be a Chronometer.
   */
  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView tvToDelivery;

  @NonNull
  public final TextView tvTotalSummary;

  @NonNull
  public final TextView upcCode;

  /**
   * Last in lookup order. bind reports it missing only when every earlier view was found.
   */
  @NonNull
  public final RelativeLayout viewImageNameFull;

  /**
   * Private, so the only caller is bind, which passes a view here only after its lookup returned
   * non-null. Many parameters share a type, above all TextView and MaterialButton. Swapping two
   * arguments here, or in the call in bind, still compiles but wires the wrong views. The
   * parameter list, the assignments and bind's argument list must stay in the same order.
   */
  private FragmentItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView PackSizeLabel,
      @NonNull TextView PackSizeValue, @NonNull RelativeLayout SummaryLayout,
      @NonNull TextView UMDetailLabel, @NonNull TextView UMDetailValue,
      @NonNull MaterialButton addBtn, @NonNull MaterialButton backOption,
      @NonNull ImageView barcodeItemImage, @NonNull RelativeLayout baseActivity,
      @NonNull RelativeLayout boxLayout, @NonNull MaterialButton btnAddCredit,
      @NonNull MaterialButton btnAddPhoto, @NonNull MaterialButton btnCredit,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnDoneAddProduct,
      @NonNull MaterialButton btnItem, @NonNull MaterialButton btnModify,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnSummary,
      @NonNull ImageView closeImageNameFull, @NonNull LinearLayout containerCreditType,
      @NonNull LinearLayout containerNote, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout contentLayoutAddProduct, @NonNull RelativeLayout contentModifyLayout,
      @NonNull RelativeLayout contentSummaryLayout, @NonNull TextView defaultCreditTypeLabel,
      @NonNull TextView defaultNoteLabel, @NonNull TextView descriptionNotFound,
      @NonNull LinearLayout detailCredit, @NonNull LinearLayout detailInfo,
      @NonNull RelativeLayout detailProductLayout, @NonNull RelativeLayout detailQty,
      @NonNull View firstDivider, @NonNull ImageView imageNameFull,
      @NonNull ImageView indicatorUpdatePrice, @NonNull RelativeLayout itemCredit,
      @NonNull LinearLayout itemDetailTab, @NonNull ImageView itemImage,
      @NonNull RelativeLayout itemTab, @NonNull MaterialButton ivAddProduct,
      @NonNull MaterialButton ivBarcode, @NonNull MaterialButton ivFilter,
      @NonNull ImageView ivIndicatorAddProduct, @NonNull TextView labelAddPicture,
      @NonNull RelativeLayout layoutNavigation, @NonNull RelativeLayout layoutNotFound,
      @NonNull LinearLayout layoutPhoto, @NonNull LinearLayout layoutQtyInfo,
      @NonNull LinearLayout layoutTopOption, @NonNull MaterialButton lessBtn,
      @NonNull MaterialButton nextItem, @NonNull LinearLayout optionFilterLayout,
      @NonNull MaterialButton optionNote, @NonNull MaterialButton optionTypeCredit,
      @NonNull LinearLayout optionsBottom, @NonNull LinearLayout optionsBottomAddProduct,
      @NonNull LinearLayout optionsBottomModify, @NonNull MaterialButton previoItem,
      @NonNull TextView price, @NonNull TextView priceLabel, @NonNull RelativeLayout priceLayout,
      @NonNull RelativeLayout qtyLayout, @NonNull RecyclerView recyclerViewItems,
      @NonNull RecyclerView recyclerViewItemsCredit,
      @NonNull RecyclerView recyclerViewItemsForAdding,
      @NonNull RecyclerView recyclerViewItemsSummary, @NonNull SearchView search,
      @NonNull RelativeLayout searchFilterLayout, @NonNull View secondDivider,
      @NonNull TextView title, @NonNull TextView titleNotFound,
      @NonNull RelativeLayout topNavigationBar, @NonNull TextView totalItem,
      @NonNull TextView totalItemLabel, @NonNull TextView tvItemName,
      @NonNull TextView tvNotDeliveredValue, @NonNull TextView tvNumberBoxesSummary,
      @NonNull TextView tvNumberItemsSummary, @NonNull TextView tvQty,
      @NonNull TextView tvQtyNotDeliveredLabel, @NonNull Chronometer tvTime,
      @NonNull TextView tvToDelivery, @NonNull TextView tvTotalSummary, @NonNull TextView upcCode,
      @NonNull RelativeLayout viewImageNameFull) {
    // rootView and baseActivity receive the same object from bind, so a change made through one
    // reference is seen through the other.
    this.rootView = rootView;
    this.PackSizeLabel = PackSizeLabel;
    this.PackSizeValue = PackSizeValue;
    this.SummaryLayout = SummaryLayout;
    this.UMDetailLabel = UMDetailLabel;
    this.UMDetailValue = UMDetailValue;
    this.addBtn = addBtn;
    this.backOption = backOption;
    this.barcodeItemImage = barcodeItemImage;
    this.baseActivity = baseActivity;
    this.boxLayout = boxLayout;
    this.btnAddCredit = btnAddCredit;
    this.btnAddPhoto = btnAddPhoto;
    this.btnCredit = btnCredit;
    this.btnDone = btnDone;
    this.btnDoneAddProduct = btnDoneAddProduct;
    this.btnItem = btnItem;
    this.btnModify = btnModify;
    this.btnNext = btnNext;
    this.btnSummary = btnSummary;
    this.closeImageNameFull = closeImageNameFull;
    this.containerCreditType = containerCreditType;
    this.containerNote = containerNote;
    this.contentLayout = contentLayout;
    this.contentLayoutAddProduct = contentLayoutAddProduct;
    this.contentModifyLayout = contentModifyLayout;
    this.contentSummaryLayout = contentSummaryLayout;
    this.defaultCreditTypeLabel = defaultCreditTypeLabel;
    this.defaultNoteLabel = defaultNoteLabel;
    this.descriptionNotFound = descriptionNotFound;
    this.detailCredit = detailCredit;
    this.detailInfo = detailInfo;
    this.detailProductLayout = detailProductLayout;
    this.detailQty = detailQty;
    this.firstDivider = firstDivider;
    this.imageNameFull = imageNameFull;
    this.indicatorUpdatePrice = indicatorUpdatePrice;
    this.itemCredit = itemCredit;
    this.itemDetailTab = itemDetailTab;
    this.itemImage = itemImage;
    this.itemTab = itemTab;
    this.ivAddProduct = ivAddProduct;
    this.ivBarcode = ivBarcode;
    this.ivFilter = ivFilter;
    this.ivIndicatorAddProduct = ivIndicatorAddProduct;
    this.labelAddPicture = labelAddPicture;
    this.layoutNavigation = layoutNavigation;
    this.layoutNotFound = layoutNotFound;
    this.layoutPhoto = layoutPhoto;
    this.layoutQtyInfo = layoutQtyInfo;
    this.layoutTopOption = layoutTopOption;
    this.lessBtn = lessBtn;
    this.nextItem = nextItem;
    this.optionFilterLayout = optionFilterLayout;
    this.optionNote = optionNote;
    this.optionTypeCredit = optionTypeCredit;
    this.optionsBottom = optionsBottom;
    this.optionsBottomAddProduct = optionsBottomAddProduct;
    this.optionsBottomModify = optionsBottomModify;
    this.previoItem = previoItem;
    this.price = price;
    this.priceLabel = priceLabel;
    this.priceLayout = priceLayout;
    this.qtyLayout = qtyLayout;
    this.recyclerViewItems = recyclerViewItems;
    this.recyclerViewItemsCredit = recyclerViewItemsCredit;
    this.recyclerViewItemsForAdding = recyclerViewItemsForAdding;
    this.recyclerViewItemsSummary = recyclerViewItemsSummary;
    this.search = search;
    this.searchFilterLayout = searchFilterLayout;
    this.secondDivider = secondDivider;
    this.title = title;
    this.titleNotFound = titleNotFound;
    this.topNavigationBar = topNavigationBar;
    this.totalItem = totalItem;
    this.totalItemLabel = totalItemLabel;
    this.tvItemName = tvItemName;
    this.tvNotDeliveredValue = tvNotDeliveredValue;
    this.tvNumberBoxesSummary = tvNumberBoxesSummary;
    this.tvNumberItemsSummary = tvNumberItemsSummary;
    this.tvQty = tvQty;
    this.tvQtyNotDeliveredLabel = tvQtyNotDeliveredLabel;
    this.tvTime = tvTime;
    this.tvToDelivery = tvToDelivery;
    this.tvTotalSummary = tvTotalSummary;
    this.upcCode = upcCode;
    // Last assignment. After this every field is set and none is written again, since all are
    // final.
    this.viewImageNameFull = viewImageNameFull;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached to nothing and its layout_ attributes have no
   * parent from which to build layout params. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. This avoids the NullPointerException that the
    // three-argument form throws when attachToParent is true and parent is null.
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only to build layout params for the root. attachToParent decides
   * whether the root is also added to it. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater.inflate returns the
    // parent instead of the inflated root, and bind would then receive the wrong view and fail its
    // cast to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    if (attachToParent) {
      // Adding the root after inflation gives the same attached result that attachToRoot true
      // would, while keeping the inflated root in hand for bind.
      parent.addView(root);
    }
    // Every binding made by inflate goes through the same checks as a direct bind call, so a
    // missing view throws from here as well.
    return bind(root);
  }

  /**
   * Accepts a view that was already inflated from fragment_item. The root must be a
   * RelativeLayout; otherwise, unless an earlier lookup has already failed, the cast of the root
   * throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block is the only route to the throw below. Each failed lookup breaks out of it,
    // and a full pass returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // Each step stores the id before searching. At a break, id then names exactly the view that
      // was not found. Moving an assignment after its lookup would report the previous view's id
      // instead.
      id = R.id.PackSizeLabel;
      // findChildViewById searches the root's children and their descendants for the id and yields
      // null when none has it. The result type is inferred from the variable, so a view with the
      // right id but another class fails here with ClassCastException, not with the missing-id
      // message.
      TextView PackSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (PackSizeLabel == null) {
        break missingId;
      }

      id = R.id.PackSizeValue;
      TextView PackSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (PackSizeValue == null) {
        break missingId;
      }

      id = R.id.SummaryLayout;
      RelativeLayout SummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (SummaryLayout == null) {
        break missingId;
      }

      id = R.id.UMDetailLabel;
      TextView UMDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (UMDetailLabel == null) {
        break missingId;
      }

      id = R.id.UMDetailValue;
      TextView UMDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (UMDetailValue == null) {
        break missingId;
      }

      id = R.id.addBtn;
      MaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.backOption;
      MaterialButton backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      id = R.id.barcodeItemImage;
      ImageView barcodeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeItemImage == null) {
        break missingId;
      }

      // The root is taken directly, with no lookup and no id update, because the search covers
      // only the root's children, not the root itself. The cast throws ClassCastException when the
      // layout root is not a RelativeLayout.
      RelativeLayout baseActivity = (RelativeLayout) rootView;

      id = R.id.boxLayout;
      RelativeLayout boxLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxLayout == null) {
        break missingId;
      }

      id = R.id.btnAddCredit;
      MaterialButton btnAddCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCredit == null) {
        break missingId;
      }

      id = R.id.btnAddPhoto;
      MaterialButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnCredit;
      MaterialButton btnCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnCredit == null) {
        break missingId;
      }

      // Worked case: if no view has id btnDone, this lookup returns null while id equals
      // R.id.btnDone. The break skips every later lookup and the constructor, and the message
      // names btnDone. Views after it, such as btnNext, are never checked, so one failing run
      // reports only one missing view.
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnDoneAddProduct;
      MaterialButton btnDoneAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneAddProduct == null) {
        break missingId;
      }

      id = R.id.btnItem;
      MaterialButton btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.btnModify;
      MaterialButton btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSummary;
      MaterialButton btnSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.closeImageNameFull;
      ImageView closeImageNameFull = ViewBindings.findChildViewById(rootView, id);
      if (closeImageNameFull == null) {
        break missingId;
      }

      id = R.id.containerCreditType;
      LinearLayout containerCreditType = ViewBindings.findChildViewById(rootView, id);
      if (containerCreditType == null) {
        break missingId;
      }

      id = R.id.containerNote;
      LinearLayout containerNote = ViewBindings.findChildViewById(rootView, id);
      if (containerNote == null) {
        break missingId;
      }

      // If two views in the layout carried the same id, the search would stop at the first match
      // in child order, so only one of them could ever be bound here.
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLayoutAddProduct;
      RelativeLayout contentLayoutAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutAddProduct == null) {
        break missingId;
      }

      id = R.id.contentModifyLayout;
      RelativeLayout contentModifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentModifyLayout == null) {
        break missingId;
      }

      id = R.id.contentSummaryLayout;
      RelativeLayout contentSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentSummaryLayout == null) {
        break missingId;
      }

      id = R.id.defaultCreditTypeLabel;
      TextView defaultCreditTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultCreditTypeLabel == null) {
        break missingId;
      }

      id = R.id.defaultNoteLabel;
      TextView defaultNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultNoteLabel == null) {
        break missingId;
      }

      id = R.id.descriptionNotFound;
      TextView descriptionNotFound = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNotFound == null) {
        break missingId;
      }

      id = R.id.detailCredit;
      LinearLayout detailCredit = ViewBindings.findChildViewById(rootView, id);
      if (detailCredit == null) {
        break missingId;
      }

      id = R.id.detailInfo;
      LinearLayout detailInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.detailProductLayout;
      RelativeLayout detailProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailProductLayout == null) {
        break missingId;
      }

      id = R.id.detailQty;
      RelativeLayout detailQty = ViewBindings.findChildViewById(rootView, id);
      if (detailQty == null) {
        break missingId;
      }

      // Declared as View, so this lookup cannot fail on the view's class. It fails only when the
      // id is absent.
      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.imageNameFull;
      ImageView imageNameFull = ViewBindings.findChildViewById(rootView, id);
      if (imageNameFull == null) {
        break missingId;
      }

      id = R.id.indicatorUpdatePrice;
      ImageView indicatorUpdatePrice = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUpdatePrice == null) {
        break missingId;
      }

      id = R.id.itemCredit;
      RelativeLayout itemCredit = ViewBindings.findChildViewById(rootView, id);
      if (itemCredit == null) {
        break missingId;
      }

      id = R.id.itemDetailTab;
      LinearLayout itemDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailTab == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTab;
      RelativeLayout itemTab = ViewBindings.findChildViewById(rootView, id);
      if (itemTab == null) {
        break missingId;
      }

      id = R.id.ivAddProduct;
      MaterialButton ivAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivAddProduct == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      MaterialButton ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      MaterialButton ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivIndicatorAddProduct;
      ImageView ivIndicatorAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorAddProduct == null) {
        break missingId;
      }

      id = R.id.labelAddPicture;
      TextView labelAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (labelAddPicture == null) {
        break missingId;
      }

      id = R.id.layoutNavigation;
      RelativeLayout layoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigation == null) {
        break missingId;
      }

      id = R.id.layoutNotFound;
      RelativeLayout layoutNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFound == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      LinearLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layoutQtyInfo;
      LinearLayout layoutQtyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutQtyInfo == null) {
        break missingId;
      }

      id = R.id.layoutTopOption;
      LinearLayout layoutTopOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOption == null) {
        break missingId;
      }

      id = R.id.lessBtn;
      MaterialButton lessBtn = ViewBindings.findChildViewById(rootView, id);
      if (lessBtn == null) {
        break missingId;
      }

      id = R.id.nextItem;
      MaterialButton nextItem = ViewBindings.findChildViewById(rootView, id);
      if (nextItem == null) {
        break missingId;
      }

      id = R.id.optionFilterLayout;
      LinearLayout optionFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFilterLayout == null) {
        break missingId;
      }

      id = R.id.optionNote;
      MaterialButton optionNote = ViewBindings.findChildViewById(rootView, id);
      if (optionNote == null) {
        break missingId;
      }

      id = R.id.optionTypeCredit;
      MaterialButton optionTypeCredit = ViewBindings.findChildViewById(rootView, id);
      if (optionTypeCredit == null) {
        break missingId;
      }

      id = R.id.optionsBottom;
      LinearLayout optionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottom == null) {
        break missingId;
      }

      id = R.id.optionsBottomAddProduct;
      LinearLayout optionsBottomAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottomAddProduct == null) {
        break missingId;
      }

      id = R.id.optionsBottomModify;
      LinearLayout optionsBottomModify = ViewBindings.findChildViewById(rootView, id);
      if (optionsBottomModify == null) {
        break missingId;
      }

      id = R.id.previoItem;
      MaterialButton previoItem = ViewBindings.findChildViewById(rootView, id);
      if (previoItem == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.qtyLayout;
      RelativeLayout qtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }

      // The lists must be androidx RecyclerView instances. A different list class under the same
      // id fails the inferred cast at this lookup.
      id = R.id.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemsCredit;
      RecyclerView recyclerViewItemsCredit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemsCredit == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemsForAdding;
      RecyclerView recyclerViewItemsForAdding = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemsForAdding == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemsSummary;
      RecyclerView recyclerViewItemsSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemsSummary == null) {
        break missingId;
      }

      // A framework SearchView placed under this id would fail the cast here, because the variable
      // is the appcompat SearchView type.
      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchFilterLayout;
      RelativeLayout searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLayout == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleNotFound;
      TextView titleNotFound = ViewBindings.findChildViewById(rootView, id);
      if (titleNotFound == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.totalItem;
      TextView totalItem = ViewBindings.findChildViewById(rootView, id);
      if (totalItem == null) {
        break missingId;
      }

      id = R.id.totalItemLabel;
      TextView totalItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemLabel == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvNotDeliveredValue;
      TextView tvNotDeliveredValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDeliveredValue == null) {
        break missingId;
      }

      id = R.id.tvNumberBoxesSummary;
      TextView tvNumberBoxesSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberBoxesSummary == null) {
        break missingId;
      }

      id = R.id.tvNumberItemsSummary;
      TextView tvNumberItemsSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberItemsSummary == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvQtyNotDeliveredLabel;
      TextView tvQtyNotDeliveredLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyNotDeliveredLabel == null) {
        break missingId;
      }

      // The element with this id must be a Chronometer or a subclass. A plain TextView with the id
      // fails the cast here.
      id = R.id.tvTime;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvToDelivery;
      TextView tvToDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvToDelivery == null) {
        break missingId;
      }

      id = R.id.tvTotalSummary;
      TextView tvTotalSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSummary == null) {
        break missingId;
      }

      id = R.id.upcCode;
      TextView upcCode = ViewBindings.findChildViewById(rootView, id);
      if (upcCode == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every required view was found, and control falls
      // through to the constructor call.
      id = R.id.viewImageNameFull;
      RelativeLayout viewImageNameFull = ViewBindings.findChildViewById(rootView, id);
      if (viewImageNameFull == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the private
      // root field, giving the same object already held in baseActivity.
      return new FragmentItemBinding((RelativeLayout) rootView, PackSizeLabel, PackSizeValue,
          SummaryLayout, UMDetailLabel, UMDetailValue, addBtn, backOption, barcodeItemImage,
          baseActivity, boxLayout, btnAddCredit, btnAddPhoto, btnCredit, btnDone,
          btnDoneAddProduct, btnItem, btnModify, btnNext, btnSummary, closeImageNameFull,
          containerCreditType, containerNote, contentLayout, contentLayoutAddProduct,
          contentModifyLayout, contentSummaryLayout, defaultCreditTypeLabel, defaultNoteLabel,
          descriptionNotFound, detailCredit, detailInfo, detailProductLayout, detailQty,
          firstDivider, imageNameFull, indicatorUpdatePrice, itemCredit, itemDetailTab, itemImage,
          itemTab, ivAddProduct, ivBarcode, ivFilter, ivIndicatorAddProduct, labelAddPicture,
          layoutNavigation, layoutNotFound, layoutPhoto, layoutQtyInfo, layoutTopOption, lessBtn,
          nextItem, optionFilterLayout, optionNote, optionTypeCredit, optionsBottom,
          optionsBottomAddProduct, optionsBottomModify, previoItem, price, priceLabel, priceLayout,
          qtyLayout, recyclerViewItems, recyclerViewItemsCredit, recyclerViewItemsForAdding,
          recyclerViewItemsSummary, search, searchFilterLayout, secondDivider, title,
          titleNotFound, topNavigationBar, totalItem, totalItemLabel, tvItemName,
          tvNotDeliveredValue, tvNumberBoxesSummary, tvNumberItemsSummary, tvQty,
          tvQtyNotDeliveredLabel, tvTime, tvToDelivery, tvTotalSummary, upcCode,
          viewImageNameFull);
    }
    // getResourceName turns the int id into its full name of the form package:type/entry, for
    // example something like com.nortevik.delivery:id/btnDone when btnDone was missing, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message is the fixed prefix followed by that
    // resource name. inflate does not catch it, so it reaches callers of either inflate overload
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
