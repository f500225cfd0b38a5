/*
 * Binds the views of the fragment_mine layout to typed fields, so callers can reach them without
 * their own lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each of the 24 child views by id in field order, stops at the first that is absent, and
 * otherwise passes the root and all found views to the private constructor. The resulting object
 * holds only final references, and getRoot returns the top ConstraintLayout. A layout whose ids or
 * view types do not match fails inside bind, not at some later use of a field.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and reached through getRoot, while the child
   * views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  /**
   * SettingBar rows come from the core ui widget package. bind requires each one to be present, so
   * every field is non-null once an instance exists.
   */
  @NonNull
  public final SettingBar btnItemAccount;

  @NonNull
  public final SettingBar btnItemAgree;

  @NonNull
  public final SettingBar btnItemCustomerService;

  @NonNull
  public final SettingBar btnItemDeviceCount;

  @NonNull
  public final SettingBar btnItemFeedback;

  @NonNull
  public final SettingBar btnItemMall;

  @NonNull
  public final SettingBar btnItemSetting;

  @NonNull
  public final SettingBar btnItemVersion;

  @NonNull
  public final AppCompatImageButton btnQrScan;

  @NonNull
  public final AppCompatTextView btnService4g;

  @NonNull
  public final AppCompatTextView btnServiceAi;

  @NonNull
  public final AppCompatTextView btnServiceCloud;

  @NonNull
  public final AppCompatImageButton btnSettings;

  /**
   * ShadowLayout is the com.lihang container type. bind's typed assignment casts whatever view
   * carries custom_services to it.
   */
  @NonNull
  public final ShadowLayout customServices;

  @NonNull
  public final AppCompatTextView customServicesTitle;

  @NonNull
  public final AppCompatImageView iconMessage;

  @NonNull
  public final ShadowLayout itemMessage;

  @NonNull
  public final ShadowLayout settingList;

  /**
   * Typed as ConstraintLayout, so the view with the titleBar id must be one or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatImageView userHeader;

  @NonNull
  public final ConstraintLayout userInfo;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView userNick;

  /**
   * Private, so instances come only from bind, which passes only found, non-null views. Several
   * parameters share a type, so the order here must match the call in bind.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull SettingBar btnItemAccount,
      @NonNull SettingBar btnItemAgree, @NonNull SettingBar btnItemCustomerService,
      @NonNull SettingBar btnItemDeviceCount, @NonNull SettingBar btnItemFeedback,
      @NonNull SettingBar btnItemMall, @NonNull SettingBar btnItemSetting,
      @NonNull SettingBar btnItemVersion, @NonNull AppCompatImageButton btnQrScan,
      @NonNull AppCompatTextView btnService4g, @NonNull AppCompatTextView btnServiceAi,
      @NonNull AppCompatTextView btnServiceCloud, @NonNull AppCompatImageButton btnSettings,
      @NonNull ShadowLayout customServices, @NonNull AppCompatTextView customServicesTitle,
      @NonNull AppCompatImageView iconMessage, @NonNull ShadowLayout itemMessage,
      @NonNull ShadowLayout settingList, @NonNull ConstraintLayout titleBar,
      @NonNull AppCompatImageView userHeader, @NonNull ConstraintLayout userInfo,
      @NonNull AppCompatTextView userName, @NonNull AppCompatTextView userNick) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.btnItemAccount = btnItemAccount;
    this.btnItemAgree = btnItemAgree;
    this.btnItemCustomerService = btnItemCustomerService;
    this.btnItemDeviceCount = btnItemDeviceCount;
    this.btnItemFeedback = btnItemFeedback;
    this.btnItemMall = btnItemMall;
    this.btnItemSetting = btnItemSetting;
    this.btnItemVersion = btnItemVersion;
    this.btnQrScan = btnQrScan;
    this.btnService4g = btnService4g;
    this.btnServiceAi = btnServiceAi;
    this.btnServiceCloud = btnServiceCloud;
    this.btnSettings = btnSettings;
    this.customServices = customServices;
    this.customServicesTitle = customServicesTitle;
    this.iconMessage = iconMessage;
    this.itemMessage = itemMessage;
    this.settingList = settingList;
    this.titleBar = titleBar;
    this.userHeader = userHeader;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userNick = userNick;
  }

  /**
   * Returns the same ConstraintLayout that bind received, as the ViewBinding contract asks.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only so that the root's layout attributes become params
   * suited to that parent. Attaching is done separately.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate with attach true returns
    // the parent rather than the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order and fails fast on the first absent one. The root itself must
   * be a ConstraintLayout for the cast in the return to succeed.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the id that is reported.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below. Reaching the return
    // means all 24 lookups succeeded.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // For example, if arrow_right exists but btn_item_account does not, the second check breaks
      // with id equal to R.id.btn_item_account, and the error names that id.
      id = R.id.arrow_right;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view carries the id.
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.btn_item_account;
      SettingBar btnItemAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnItemAccount == null) {
        break missingId;
      }

      id = R.id.btn_item_agree;
      SettingBar btnItemAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnItemAgree == null) {
        break missingId;
      }

      id = R.id.btn_item_customer_service;
      SettingBar btnItemCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnItemCustomerService == null) {
        break missingId;
      }

      id = R.id.btn_item_device_count;
      SettingBar btnItemDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (btnItemDeviceCount == null) {
        break missingId;
      }

      id = R.id.btn_item_feedback;
      SettingBar btnItemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnItemFeedback == null) {
        break missingId;
      }

      id = R.id.btn_item_mall;
      SettingBar btnItemMall = ViewBindings.findChildViewById(rootView, id);
      if (btnItemMall == null) {
        break missingId;
      }

      id = R.id.btn_item_setting;
      SettingBar btnItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnItemSetting == null) {
        break missingId;
      }

      id = R.id.btn_item_version;
      SettingBar btnItemVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnItemVersion == null) {
        break missingId;
      }

      id = R.id.btn_qr_scan;
      AppCompatImageButton btnQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnQrScan == null) {
        break missingId;
      }

      id = R.id.btn_service_4g;
      AppCompatTextView btnService4g = ViewBindings.findChildViewById(rootView, id);
      if (btnService4g == null) {
        break missingId;
      }

      id = R.id.btn_service_ai;
      AppCompatTextView btnServiceAi = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceAi == null) {
        break missingId;
      }

      id = R.id.btn_service_cloud;
      AppCompatTextView btnServiceCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceCloud == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      AppCompatImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.custom_services;
      ShadowLayout customServices = ViewBindings.findChildViewById(rootView, id);
      if (customServices == null) {
        break missingId;
      }

      id = R.id.custom_services_title;
      AppCompatTextView customServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (customServicesTitle == null) {
        break missingId;
      }

      id = R.id.icon_message;
      AppCompatImageView iconMessage = ViewBindings.findChildViewById(rootView, id);
      if (iconMessage == null) {
        break missingId;
      }

      id = R.id.item_message;
      ShadowLayout itemMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemMessage == null) {
        break missingId;
      }

      id = R.id.setting_list;
      ShadowLayout settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // This id is taken from the core common module's R class, so the layout must use an id
      // declared there. Lookup and error reporting otherwise work as for the other views.
      id = com.braradex.core.common.R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_header;
      AppCompatImageView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_info;
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_nick;
      AppCompatTextView userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      // The argument order must match the constructor, since a swap between same-typed views would
      // still compile.
      return new FragmentMineBinding((ConstraintLayout) rootView, arrowRight, btnItemAccount,
          btnItemAgree, btnItemCustomerService, btnItemDeviceCount, btnItemFeedback, btnItemMall,
          btnItemSetting, btnItemVersion, btnQrScan, btnService4g, btnServiceAi, btnServiceCloud,
          btnSettings, customServices, customServicesTitle, iconMessage, itemMessage, settingList,
          titleBar, userHeader, userInfo, userName, userNick);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name appended. Nothing catches it here,
    // so the caller of bind or inflate sees the failure directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
