/*
 * Gives typed access to the views of the app settings layout: section headings, setting rows, an
 * ads switch and the title bar. inflate always inflates R.layout.activity_app_settings detached,
 * adds it to the parent only when asked, then calls bind. bind looks up twenty required children
 * by id, in the same order as the fields, and passes them with the root to the private
 * constructor. The first lookup that finds nothing stops the search and becomes a
 * NullPointerException naming that id.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lihang.ShadowLayout;

public final class ActivityAppSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout accountContent;

  @NonNull
  public final AppCompatTextView accountSettings;

  @NonNull
  public final ShadowLayout btnExitApp;

  /**
   * Most item fields are SettingBar rows; itemOriginalityAds alone is a ConstraintLayout, and its
   * switch is bound separately as originalityAdsSwitch.
   */
  @NonNull
  public final SettingBar itemAboutUs;

  @NonNull
  public final SettingBar itemAgree;

  @NonNull
  public final SettingBar itemAgreeNew;

  @NonNull
  public final SettingBar itemChangePassword;

  @NonNull
  public final SettingBar itemFloating;

  @NonNull
  public final SettingBar itemLogReport;

  @NonNull
  public final SettingBar itemNotifySwitch;

  @NonNull
  public final ConstraintLayout itemOriginalityAds;

  @NonNull
  public final SettingBar itemPersonalThird;

  @NonNull
  public final SettingBar itemPersonalWa;

  @NonNull
  public final SettingBar itemPolicy;

  @NonNull
  public final SettingBar itemPolicyNew;

  @NonNull
  public final SettingBar itemPrivacy;

  @NonNull
  public final SettingBar itemSignOut;

  @NonNull
  public final SwitchButton originalityAdsSwitch;

  @NonNull
  public final AppCompatTextView otherSettings;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameters follow the field order. The single call at the end of bind must pass the twenty-one
   * views in that same order, since many share the SettingBar type and a swap would still compile.
   */
  private ActivityAppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout accountContent, @NonNull AppCompatTextView accountSettings,
      @NonNull ShadowLayout btnExitApp, @NonNull SettingBar itemAboutUs,
      @NonNull SettingBar itemAgree, @NonNull SettingBar itemAgreeNew,
      @NonNull SettingBar itemChangePassword, @NonNull SettingBar itemFloating,
      @NonNull SettingBar itemLogReport, @NonNull SettingBar itemNotifySwitch,
      @NonNull ConstraintLayout itemOriginalityAds, @NonNull SettingBar itemPersonalThird,
      @NonNull SettingBar itemPersonalWa, @NonNull SettingBar itemPolicy,
      @NonNull SettingBar itemPolicyNew, @NonNull SettingBar itemPrivacy,
      @NonNull SettingBar itemSignOut, @NonNull SwitchButton originalityAdsSwitch,
      @NonNull AppCompatTextView otherSettings, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.accountContent = accountContent;
    this.accountSettings = accountSettings;
    this.btnExitApp = btnExitApp;
    this.itemAboutUs = itemAboutUs;
    this.itemAgree = itemAgree;
    this.itemAgreeNew = itemAgreeNew;
    this.itemChangePassword = itemChangePassword;
    this.itemFloating = itemFloating;
    this.itemLogReport = itemLogReport;
    this.itemNotifySwitch = itemNotifySwitch;
    this.itemOriginalityAds = itemOriginalityAds;
    this.itemPersonalThird = itemPersonalThird;
    this.itemPersonalWa = itemPersonalWa;
    this.itemPolicy = itemPolicy;
    this.itemPolicyNew = itemPolicyNew;
    this.itemPrivacy = itemPrivacy;
    this.itemSignOut = itemSignOut;
    this.originalityAdsSwitch = originalityAdsSwitch;
    this.otherSettings = otherSettings;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the inflater returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first missing one decides the message. If both
      // item_agree and item_privacy are absent, id is left at R.id.item_agree and only that name
      // is reported.
      id = R.id.account_content;
      // The found view is assigned to the declared type, so a view of another class at this id
      // fails with ClassCastException rather than the missing-view error.
      ShadowLayout accountContent = ViewBindings.findChildViewById(rootView, id);
      if (accountContent == null) {
        break missingId;
      }

      id = R.id.account_settings;
      AppCompatTextView accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.btn_exit_app;
      ShadowLayout btnExitApp = ViewBindings.findChildViewById(rootView, id);
      if (btnExitApp == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      SettingBar itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_agree;
      SettingBar itemAgree = ViewBindings.findChildViewById(rootView, id);
      if (itemAgree == null) {
        break missingId;
      }

      id = R.id.item_agree_new;
      SettingBar itemAgreeNew = ViewBindings.findChildViewById(rootView, id);
      if (itemAgreeNew == null) {
        break missingId;
      }

      id = R.id.item_change_password;
      SettingBar itemChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (itemChangePassword == null) {
        break missingId;
      }

      id = R.id.item_floating;
      SettingBar itemFloating = ViewBindings.findChildViewById(rootView, id);
      if (itemFloating == null) {
        break missingId;
      }

      id = R.id.item_log_report;
      SettingBar itemLogReport = ViewBindings.findChildViewById(rootView, id);
      if (itemLogReport == null) {
        break missingId;
      }

      id = R.id.item_notify_switch;
      SettingBar itemNotifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifySwitch == null) {
        break missingId;
      }

      id = R.id.item_originality_ads;
      // Unlike the neighbouring rows, the view at this id must be a ConstraintLayout.
      ConstraintLayout itemOriginalityAds = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginalityAds == null) {
        break missingId;
      }

      id = R.id.item_personal_third;
      SettingBar itemPersonalThird = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalThird == null) {
        break missingId;
      }

      id = R.id.item_personal_wa;
      SettingBar itemPersonalWa = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalWa == null) {
        break missingId;
      }

      id = R.id.item_policy;
      SettingBar itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      id = R.id.item_policy_new;
      SettingBar itemPolicyNew = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicyNew == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      SettingBar itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.item_sign_out;
      SettingBar itemSignOut = ViewBindings.findChildViewById(rootView, id);
      if (itemSignOut == null) {
        break missingId;
      }

      id = R.id.originality_ads_switch;
      SwitchButton originalityAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (originalityAdsSwitch == null) {
        break missingId;
      }

      id = R.id.other_settings;
      AppCompatTextView otherSettings = ViewBindings.findChildViewById(rootView, id);
      if (otherSettings == null) {
        break missingId;
      }

      // The title bar id belongs to com.braradex.core.common.R, not to this module's R. The layout
      // must use that module's id, and renaming it there breaks this lookup.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root of another type throws ClassCastException even
      // after every child was found.
      return new ActivityAppSettingsBinding((ConstraintLayout) rootView, accountContent,
          accountSettings, btnExitApp, itemAboutUs, itemAgree, itemAgreeNew, itemChangePassword,
          itemFloating, itemLogReport, itemNotifySwitch, itemOriginalityAds, itemPersonalThird,
          itemPersonalWa, itemPolicy, itemPolicyNew, itemPrivacy, itemSignOut, originalityAdsSwitch,
          otherSettings, titleBar);
    }
    // getResourceName turns the stored id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
