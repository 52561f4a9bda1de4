/*
 * Finds each child view of the inflated fragment_map layout by ID once and exposes them as typed
 * final fields, so callers never call findViewById themselves. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind can also be called directly
 * on a tree that was inflated elsewhere. bind checks the 30 child IDs in a fixed order and stops
 * at the first one that is absent, throwing with that ID's resource name, so any binding it
 * returns has every field set. The root must be a RelativeLayout, because bind casts it to one.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.nortevik.delivery.R;

/**
 * Only the static bind creates instances, and all fields are final. A binding therefore stays tied
 * to the single view tree it was built from. Bind again to get fields for a newly inflated tree.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * The exact view passed to bind, typed as RelativeLayout because bind casts it. getRoot returns
   * it as the view to attach or return from the fragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final FloatingActionButton btnCenter;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutStopInfo;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView iconInfoStop;

  @NonNull
  public final LottieAnimationView imageLayoutAnimation;

  @NonNull
  public final TextView itemNumberVertical;

  @NonNull
  public final RelativeLayout itemTagVertical;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout loadingMap;

  /**
   * The binding only holds this reference. The Maps SDK requires the host to forward lifecycle
   * calls such as onCreate, onResume, onPause and onDestroy to a MapView, and nothing here does
   * that.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final RelativeLayout scrim;

  @NonNull
  public final RelativeLayout stopInfoLayout;

  @NonNull
  public final RelativeLayout topNavigationBar;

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

  @NonNull
  public final RelativeLayout viewMap;

  /**
   * Private, so the only way in is through bind, which has already null-checked every view before
   * calling this.
   */
  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull MaterialButton back,
      @NonNull BottomAppBar bottomAppBar, @NonNull FloatingActionButton btnCenter,
      @NonNull LinearLayout contactLayout, @NonNull CoordinatorLayout coordinatorLayoutStopInfo,
      @NonNull LinearLayout emailLayout, @NonNull LinearLayout fieldsLayout,
      @NonNull View firstDivider, @NonNull ImageView iconInfoStop,
      @NonNull LottieAnimationView imageLayoutAnimation, @NonNull TextView itemNumberVertical,
      @NonNull RelativeLayout itemTagVertical, @NonNull ImageView ivAddress,
      @NonNull ImageView ivEmail, @NonNull ImageView ivPhone, @NonNull RelativeLayout loadingMap,
      @NonNull MapView map, @NonNull LinearLayout nameLayout, @NonNull NavigationView navigationView,
      @NonNull LinearLayout phoneLayout, @NonNull RelativeLayout scrim,
      @NonNull RelativeLayout stopInfoLayout, @NonNull RelativeLayout topNavigationBar,
      @NonNull TextView tvValueAddress, @NonNull TextView tvValueContact,
      @NonNull TextView tvValueEmail, @NonNull TextView tvValueName,
      @NonNull TextView tvValuePhone, @NonNull RelativeLayout viewMap) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.back = back;
    this.bottomAppBar = bottomAppBar;
    this.btnCenter = btnCenter;
    this.contactLayout = contactLayout;
    this.coordinatorLayoutStopInfo = coordinatorLayoutStopInfo;
    this.emailLayout = emailLayout;
    this.fieldsLayout = fieldsLayout;
    this.firstDivider = firstDivider;
    this.iconInfoStop = iconInfoStop;
    this.imageLayoutAnimation = imageLayoutAnimation;
    this.itemNumberVertical = itemNumberVertical;
    this.itemTagVertical = itemTagVertical;
    this.ivAddress = ivAddress;
    this.ivEmail = ivEmail;
    this.ivPhone = ivPhone;
    this.loadingMap = loadingMap;
    this.map = map;
    this.nameLayout = nameLayout;
    this.navigationView = navigationView;
    this.phoneLayout = phoneLayout;
    this.scrim = scrim;
    this.stopInfoLayout = stopInfoLayout;
    this.topNavigationBar = topNavigationBar;
    this.tvValueAddress = tvValueAddress;
    this.tvValueContact = tvValueContact;
    this.tvValueEmail = tvValueEmail;
    this.tvValueName = tvValueName;
    this.tvValuePhone = tvValuePhone;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object on every call, not a copy or a fresh lookup.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root tag have no parent to
   * produce LayoutParams from.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. LayoutInflater.inflate returns the parent rather
    // than the new root when it attaches, and bind needs the root. The parent is still used to
    // build correct LayoutParams, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Holds the ID checked most recently, so that the error path after the labeled block can name
    // the one that failed.
    int id;
    // Each failed lookup breaks out of this block. Only the path where every lookup succeeds
    // returns from inside it, and reaching the end of the block means some view was missing.
    missingId: {
      id = R.id.addressLayout;
      // Lookups run in the order written and stop at the first miss. If both back and map were
      // absent, the error would name back, because it is checked first and map is never reached.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.btnCenter;
      FloatingActionButton btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutStopInfo;
      CoordinatorLayout coordinatorLayoutStopInfo = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutStopInfo == null) {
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

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.iconInfoStop;
      ImageView iconInfoStop = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoStop == null) {
        break missingId;
      }

      id = R.id.imageLayoutAnimation;
      LottieAnimationView imageLayoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutAnimation == null) {
        break missingId;
      }

      id = R.id.itemNumberVertical;
      TextView itemNumberVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberVertical == null) {
        break missingId;
      }

      id = R.id.itemTagVertical;
      RelativeLayout itemTagVertical = ViewBindings.findChildViewById(rootView, id);
      if (itemTagVertical == null) {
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

      id = R.id.loadingMap;
      RelativeLayout loadingMap = ViewBindings.findChildViewById(rootView, id);
      if (loadingMap == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.scrim;
      RelativeLayout scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.stopInfoLayout;
      RelativeLayout stopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopInfoLayout == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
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

      id = R.id.viewMap;
      RelativeLayout viewMap = ViewBindings.findChildViewById(rootView, id);
      if (viewMap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even when every child ID was found.
      return new FragmentMapBinding((RelativeLayout) rootView, addressLayout, back, bottomAppBar,
          btnCenter, contactLayout, coordinatorLayoutStopInfo, emailLayout, fieldsLayout,
          firstDivider, iconInfoStop, imageLayoutAnimation, itemNumberVertical, itemTagVertical,
          ivAddress, ivEmail, ivPhone, loadingMap, map, nameLayout, navigationView, phoneLayout,
          scrim, stopInfoLayout, topNavigationBar, tvValueAddress, tvValueContact, tvValueEmail,
          tvValueName, tvValuePhone, viewMap);
    }
    // Turns the numeric ID into its full name in the form package:type/entry, for example
    // com.nortevik.delivery:id/scrim, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException rather than returning null, so bind never hands
    // back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
