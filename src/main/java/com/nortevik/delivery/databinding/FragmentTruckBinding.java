/*
 * Gives typed access to the views of the fragment_truck layout. Both inflate methods create the
 * layout and end in bind, and bind can also be called directly on a root inflated elsewhere. bind
 * looks up thirteen child IDs in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Otherwise it passes every view to the private constructor, so a returned
 * instance never holds a null field. The root must be a RelativeLayout, and it is exposed both
 * through getRoot and as the baseTrucks field.
 */
package com.nortevik.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nortevik.delivery.R;

public final class FragmentTruckBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as baseTrucks, because
   * bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton backTrucks;

  /**
   * Not a separate child found by ID: bind fills it with the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout baseTrucks;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final MaterialButton ivBarcode;

  @NonNull
  public final TextView labelIndication;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final LinearLayout optionFilterLayout;

  @NonNull
  public final SearchView search;

  @NonNull
  public final RelativeLayout searchFilterLayout;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutTrucks;

  @NonNull
  public final MaterialButton syncTrucks;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final RecyclerView trucksList;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores the references.
   */
  private FragmentTruckBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton backTrucks,
      @NonNull RelativeLayout baseTrucks, @NonNull View firstDivider,
      @NonNull MaterialButton ivBarcode, @NonNull TextView labelIndication,
      @NonNull RelativeLayout loadingView, @NonNull LinearLayout optionFilterLayout,
      @NonNull SearchView search, @NonNull RelativeLayout searchFilterLayout,
      @NonNull View secondDivider, @NonNull SwipeRefreshLayout swipeRefreshLayoutTrucks,
      @NonNull MaterialButton syncTrucks, @NonNull RelativeLayout topNavigationBar,
      @NonNull RecyclerView trucksList) {
    this.rootView = rootView;
    this.backTrucks = backTrucks;
    this.baseTrucks = baseTrucks;
    this.firstDivider = firstDivider;
    this.ivBarcode = ivBarcode;
    this.labelIndication = labelIndication;
    this.loadingView = loadingView;
    this.optionFilterLayout = optionFilterLayout;
    this.search = search;
    this.searchFilterLayout = searchFilterLayout;
    this.secondDivider = secondDivider;
    this.swipeRefreshLayoutTrucks = swipeRefreshLayoutTrucks;
    this.syncTrucks = syncTrucks;
    this.topNavigationBar = topNavigationBar;
    this.trucksList = trucksList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root is created with no parent and left
   * detached.
   */
  @NonNull
  public static FragmentTruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, even when attachToParent is true; a given parent
   * only supplies layout parameters. Attaching is done by the explicit addView that follows, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_truck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected IDs. Once backTrucks is found, the root is
   * cast to RelativeLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  public static FragmentTruckBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each failed check breaks out of this labeled block to the error code after it. Because id is
    // assigned just before every lookup, it still holds the ID that was not found. For example, if
    // backTrucks is present but firstDivider is missing, id stays at R.id.firstDivider and the
    // message names that resource.
    missingId: {
      id = R.id.backTrucks;
      MaterialButton backTrucks = ViewBindings.findChildViewById(rootView, id);
      if (backTrucks == null) {
        break missingId;
      }

      RelativeLayout baseTrucks = (RelativeLayout) rootView;

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      MaterialButton ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.labelIndication;
      TextView labelIndication = ViewBindings.findChildViewById(rootView, id);
      if (labelIndication == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.optionFilterLayout;
      LinearLayout optionFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionFilterLayout == null) {
        break missingId;
      }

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

      id = R.id.swipeRefreshLayoutTrucks;
      SwipeRefreshLayout swipeRefreshLayoutTrucks = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutTrucks == null) {
        break missingId;
      }

      id = R.id.syncTrucks;
      MaterialButton syncTrucks = ViewBindings.findChildViewById(rootView, id);
      if (syncTrucks == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.trucksList;
      RecyclerView trucksList = ViewBindings.findChildViewById(rootView, id);
      if (trucksList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is passed twice, as rootView
      // and as baseTrucks.
      return new FragmentTruckBinding((RelativeLayout) rootView, backTrucks, baseTrucks,
          firstDivider, ivBarcode, labelIndication, loadingView, optionFilterLayout, search,
          searchFilterLayout, secondDivider, swipeRefreshLayoutTrucks, syncTrucks,
          topNavigationBar, trucksList);
    }
    // Only one missing view is reported even if several are absent, because the checks stop at the
    // first failure. getResourceName turns the numeric ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
