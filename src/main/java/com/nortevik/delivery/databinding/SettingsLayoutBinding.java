/*
 * Turns the settings layout resource into one object that holds a typed reference to each of its
 * named views, so callers read fields instead of searching the view tree. Control enters through
 * inflate, which builds the tree and hands its root to bind; bind can also be called directly on a
 * tree inflated elsewhere. bind looks up each child by its R.id in a fixed order, stops at the
 * first one not found and throws with that id's resource name. Only when every lookup succeeds
 * does it call the private constructor, which stores the views in final fields.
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
import com.google.android.material.card.MaterialCardView;
import com.nortevik.delivery.R;

/**
 * An instance holds view references only and keeps no state of its own; every field is assigned
 * once in the constructor, so a binding stays tied to the one view tree it was built from.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind and returned by getRoot; it is the top of the tree that
   * every looked-up field lies within.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView SessionText;

  /**
   * Not a looked-up child: bind sets it by casting the root itself, so baseSettings and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout baseSettings;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialCardView btnFontSize;

  @NonNull
  public final MaterialCardView btnLanguage;

  @NonNull
  public final MaterialCardView btnPrinter;

  @NonNull
  public final MaterialButton btnRefreshCatalog;

  @NonNull
  public final MaterialButton btnSession;

  @NonNull
  public final RelativeLayout clearConfiguration;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final RelativeLayout closeSession;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this id,
   * and callers get only View methods unless they cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final RelativeLayout fontSize;

  @NonNull
  public final ImageView ivFontSize;

  @NonNull
  public final ImageView ivPrinter;

  @NonNull
  public final ImageView ivlanguage;

  @NonNull
  public final RelativeLayout language;

  @NonNull
  public final LinearLayout layoutAccountInfo;

  @NonNull
  public final LinearLayout layoutCompanyInfo;

  @NonNull
  public final RelativeLayout layoutOptions;

  @NonNull
  public final ImageView logoNortevik;

  @NonNull
  public final RelativeLayout printer;

  @NonNull
  public final RelativeLayout refreshCatalog;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textFontValue;

  @NonNull
  public final TextView textLang;

  @NonNull
  public final TextView textPrinter;

  @NonNull
  public final RelativeLayout topNavigationBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvSOName;

  @NonNull
  public final LinearLayout tvTenantLayout;

  @NonNull
  public final TextView tvTenantNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final LinearLayout tvUsernameLayout;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvWeb;

  /**
   * Private, so bind is the only way to create an instance; it does no checks itself and relies on
   * bind having confirmed that every argument is non-null.
   */
  private SettingsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView SessionText,
      @NonNull RelativeLayout baseSettings, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnDelete, @NonNull MaterialCardView btnFontSize,
      @NonNull MaterialCardView btnLanguage, @NonNull MaterialCardView btnPrinter,
      @NonNull MaterialButton btnRefreshCatalog, @NonNull MaterialButton btnSession,
      @NonNull RelativeLayout clearConfiguration, @NonNull TextView clearText,
      @NonNull RelativeLayout closeSession, @NonNull View firstDivider,
      @NonNull RelativeLayout fontSize, @NonNull ImageView ivFontSize, @NonNull ImageView ivPrinter,
      @NonNull ImageView ivlanguage, @NonNull RelativeLayout language,
      @NonNull LinearLayout layoutAccountInfo, @NonNull LinearLayout layoutCompanyInfo,
      @NonNull RelativeLayout layoutOptions, @NonNull ImageView logoNortevik,
      @NonNull RelativeLayout printer, @NonNull RelativeLayout refreshCatalog,
      @NonNull ScrollView scrollView, @NonNull TextView textFontValue, @NonNull TextView textLang,
      @NonNull TextView textPrinter, @NonNull RelativeLayout topNavigationBar,
      @NonNull TextView tvAppName, @NonNull TextView tvDeviceName, @NonNull TextView tvMail,
      @NonNull TextView tvSOName, @NonNull LinearLayout tvTenantLayout,
      @NonNull TextView tvTenantNo, @NonNull TextView tvTitle, @NonNull TextView tvUsername,
      @NonNull LinearLayout tvUsernameLayout, @NonNull TextView tvVersionName,
      @NonNull TextView tvWeb) {
    this.rootView = rootView;
    this.SessionText = SessionText;
    this.baseSettings = baseSettings;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnFontSize = btnFontSize;
    this.btnLanguage = btnLanguage;
    this.btnPrinter = btnPrinter;
    this.btnRefreshCatalog = btnRefreshCatalog;
    this.btnSession = btnSession;
    this.clearConfiguration = clearConfiguration;
    this.clearText = clearText;
    this.closeSession = closeSession;
    this.firstDivider = firstDivider;
    this.fontSize = fontSize;
    this.ivFontSize = ivFontSize;
    this.ivPrinter = ivPrinter;
    this.ivlanguage = ivlanguage;
    this.language = language;
    this.layoutAccountInfo = layoutAccountInfo;
    this.layoutCompanyInfo = layoutCompanyInfo;
    this.layoutOptions = layoutOptions;
    this.logoNortevik = logoNortevik;
    this.printer = printer;
    this.refreshCatalog = refreshCatalog;
    this.scrollView = scrollView;
    this.textFontValue = textFontValue;
    this.textLang = textLang;
    this.textPrinter = textPrinter;
    this.topNavigationBar = topNavigationBar;
    this.tvAppName = tvAppName;
    this.tvDeviceName = tvDeviceName;
    this.tvMail = tvMail;
    this.tvSOName = tvSOName;
    this.tvTenantLayout = tvTenantLayout;
    this.tvTenantNo = tvTenantNo;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvUsernameLayout = tvUsernameLayout;
    this.tvVersionName = tvVersionName;
    this.tvWeb = tvWeb;
  }

  /**
   * Returns the same RelativeLayout on each call; it is the view to place on screen, and all
   * looked-up fields sit beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout parameters from a parent;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, while false
    // stops the inflater from attaching; attaching, if asked for, happens just below instead.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so a layout lacking
    // any expected id fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as long as its root is a RelativeLayout and it has every
   * expected id beneath that root; a root of another type throws ClassCastException once the cast
   * is reached, rather than the missing-view exception.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The labelled block lets each failed lookup jump straight past the constructor call; id is
    // declared outside it so that after a break it still holds the id that failed.
    missingId: {
      id = R.id.SessionText;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id, which is the case each check catches. The result is cast to the variable's type, so a
      // view with the right id but another class throws ClassCastException instead of breaking
      // out.
      TextView SessionText = ViewBindings.findChildViewById(rootView, id);
      if (SessionText == null) {
        break missingId;
      }

      // The root is not looked up but cast directly, which throws ClassCastException if it is not
      // a RelativeLayout.
      RelativeLayout baseSettings = (RelativeLayout) rootView;

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      MaterialCardView btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      MaterialCardView btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnPrinter;
      MaterialCardView btnPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnPrinter == null) {
        break missingId;
      }

      id = R.id.btnRefreshCatalog;
      MaterialButton btnRefreshCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshCatalog == null) {
        break missingId;
      }

      id = R.id.btnSession;
      MaterialButton btnSession = ViewBindings.findChildViewById(rootView, id);
      if (btnSession == null) {
        break missingId;
      }

      id = R.id.clearConfiguration;
      RelativeLayout clearConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (clearConfiguration == null) {
        break missingId;
      }

      // Field names follow the ids with underscores dropped and the next letter raised, so
      // clear_text becomes clearText; a failure message shows the id form, not the field name.
      id = R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.closeSession;
      RelativeLayout closeSession = ViewBindings.findChildViewById(rootView, id);
      if (closeSession == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.fontSize;
      RelativeLayout fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.ivFontSize;
      ImageView ivFontSize = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = R.id.ivPrinter;
      ImageView ivPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.ivlanguage;
      ImageView ivlanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivlanguage == null) {
        break missingId;
      }

      id = R.id.language;
      RelativeLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.layoutAccountInfo;
      LinearLayout layoutAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountInfo == null) {
        break missingId;
      }

      id = R.id.layoutCompanyInfo;
      LinearLayout layoutCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyInfo == null) {
        break missingId;
      }

      id = R.id.layoutOptions;
      RelativeLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.logoNortevik;
      ImageView logoNortevik = ViewBindings.findChildViewById(rootView, id);
      if (logoNortevik == null) {
        break missingId;
      }

      id = R.id.printer;
      RelativeLayout printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.refreshCatalog;
      RelativeLayout refreshCatalog = ViewBindings.findChildViewById(rootView, id);
      if (refreshCatalog == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textFontValue;
      TextView textFontValue = ViewBindings.findChildViewById(rootView, id);
      if (textFontValue == null) {
        break missingId;
      }

      id = R.id.textLang;
      TextView textLang = ViewBindings.findChildViewById(rootView, id);
      if (textLang == null) {
        break missingId;
      }

      id = R.id.textPrinter;
      TextView textPrinter = ViewBindings.findChildViewById(rootView, id);
      if (textPrinter == null) {
        break missingId;
      }

      id = R.id.topNavigationBar;
      RelativeLayout topNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvMail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvSOName;
      TextView tvSOName = ViewBindings.findChildViewById(rootView, id);
      if (tvSOName == null) {
        break missingId;
      }

      id = R.id.tvTenantLayout;
      LinearLayout tvTenantLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTenantLayout == null) {
        break missingId;
      }

      id = R.id.tvTenantNo;
      TextView tvTenantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTenantNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvUsernameLayout;
      LinearLayout tvUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameLayout == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Last check; reaching the return below means every lookup above found a view, so none of
      // the constructor arguments is null.
      id = R.id.tvWeb;
      TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvWeb == null) {
        break missingId;
      }

      // rootView is cast again here; the same cast already succeeded for baseSettings, so this one
      // cannot fail.
      return new SettingsLayoutBinding((RelativeLayout) rootView, SessionText, baseSettings, btnClose,
          btnDelete, btnFontSize, btnLanguage, btnPrinter, btnRefreshCatalog, btnSession,
          clearConfiguration, clearText, closeSession, firstDivider, fontSize, ivFontSize,
          ivPrinter, ivlanguage, language, layoutAccountInfo, layoutCompanyInfo, layoutOptions,
          logoNortevik, printer, refreshCatalog, scrollView, textFontValue, textLang, textPrinter,
          topNavigationBar, tvAppName, tvDeviceName, tvMail, tvSOName, tvTenantLayout, tvTenantNo,
          tvTitle, tvUsername, tvUsernameLayout, tvVersionName, tvWeb);
    }
    // id is always an R.id constant here, so getResourceName finds it. For example, a missing
    // tvWeb gives a message ending in "com.nortevik.delivery:id/tvWeb".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if later ones are missing too;
    // for example, with both btnClose and tvWeb absent the message names btnClose. The exception
    // type is NullPointerException, so callers that catch by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
