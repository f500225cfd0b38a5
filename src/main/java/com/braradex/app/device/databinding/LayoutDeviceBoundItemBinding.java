/*
 * Binds the ShadowLayout-rooted layout_device_bound_item to thirty-one typed child fields. inflate
 * loads the layout unattached, optionally adds it to the given parent, and hands the root to bind.
 * bind resolves each child by its R.id in field order. It stops at the first id not found and
 * throws with that id's resource name; otherwise it builds the holder through the private
 * constructor. That constructor is reachable only from bind after every lookup has succeeded, so a
 * returned holder has all fields non-null and fixed for its lifetime.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

public final class LayoutDeviceBoundItemBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ShadowLayout; getRoot returns it, and inflate
   * attaches it to the parent when attachToParent is true.
   */
  @NonNull
  private final ShadowLayout rootView;

  /**
   * Each field name matches one id in layout_device_bound_item, for example btnContactService to
   * R.id.btn_contact_service. The declared type must match the class the layout places at that id.
   */
  @NonNull
  public final LinearLayout btnContactService;

  @NonNull
  public final LinearLayout btnEnterPlay;

  /**
   * btnOpen through btnShare are typed AppCompatTextView, not Button. If the layout changes the
   * class of one of these views, the field type here must change too, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnOpen;

  @NonNull
  public final AppCompatTextView btnPlayback;

  @NonNull
  public final AppCompatTextView btnService;

  @NonNull
  public final AppCompatTextView btnService4gRecharge;

  @NonNull
  public final AppCompatTextView btnSettings;

  @NonNull
  public final AppCompatTextView btnShare;

  /**
   * deviceContainer, noServices4g and topCloudTips are ConstraintLayout views below the
   * ShadowLayout root. bind finds them by id wherever they sit in the tree, not only as direct
   * children of the root.
   */
  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final AppCompatTextView deviceId;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final LinearLayout deviceOfflineStatus;

  @NonNull
  public final AppCompatImageView deviceShot;

  /**
   * itemCustomerService and noServicesCustomerService are the only two fields typed
   * android.widget.Button.
   */
  @NonNull
  public final Button itemCustomerService;

  @NonNull
  public final LinearLayout itemService;

  @NonNull
  public final LinearLayout llDeviceCloseState;

  @NonNull
  public final ConstraintLayout noServices4g;

  @NonNull
  public final Button noServicesCustomerService;

  @NonNull
  public final LinearLayout onlineControlItems;

  @NonNull
  public final AppCompatTextView pleaseRenew;

  /**
   * The five service image fields differ only in their id. Each needs its own entry in the layout,
   * and removing any one of them makes bind throw.
   */
  @NonNull
  public final AppCompatImageView service4g;

  @NonNull
  public final AppCompatImageView serviceAi;

  @NonNull
  public final AppCompatImageView serviceBattery;

  @NonNull
  public final AppCompatImageView serviceCloud;

  @NonNull
  public final AppCompatImageView serviceWifi;

  @NonNull
  public final AppCompatTextView shareLabel;

  @NonNull
  public final AppCompatTextView text4gExpired;

  /**
   * topCloudTips and topCloudTipsTitle are checked separately, so finding the container does not
   * excuse a missing title.
   */
  @NonNull
  public final ConstraintLayout topCloudTips;

  @NonNull
  public final AppCompatTextView topCloudTipsTitle;

  @NonNull
  public final AppCompatTextView tvOffline;

  @NonNull
  public final AppCompatTextView tvOfflineTime;

  /**
   * The constructor is private so that holders come only from bind. It stores the references
   * without checking them and relies on bind's null checks.
   */
  private LayoutDeviceBoundItemBinding(@NonNull ShadowLayout rootView,
      @NonNull LinearLayout btnContactService, @NonNull LinearLayout btnEnterPlay,
      @NonNull AppCompatTextView btnOpen, @NonNull AppCompatTextView btnPlayback,
      @NonNull AppCompatTextView btnService, @NonNull AppCompatTextView btnService4gRecharge,
      @NonNull AppCompatTextView btnSettings, @NonNull AppCompatTextView btnShare,
      @NonNull ConstraintLayout deviceContainer, @NonNull AppCompatTextView deviceId,
      @NonNull AppCompatTextView deviceName, @NonNull LinearLayout deviceOfflineStatus,
      @NonNull AppCompatImageView deviceShot, @NonNull Button itemCustomerService,
      @NonNull LinearLayout itemService, @NonNull LinearLayout llDeviceCloseState,
      @NonNull ConstraintLayout noServices4g, @NonNull Button noServicesCustomerService,
      @NonNull LinearLayout onlineControlItems, @NonNull AppCompatTextView pleaseRenew,
      @NonNull AppCompatImageView service4g, @NonNull AppCompatImageView serviceAi,
      @NonNull AppCompatImageView serviceBattery, @NonNull AppCompatImageView serviceCloud,
      @NonNull AppCompatImageView serviceWifi, @NonNull AppCompatTextView shareLabel,
      @NonNull AppCompatTextView text4gExpired, @NonNull ConstraintLayout topCloudTips,
      @NonNull AppCompatTextView topCloudTipsTitle, @NonNull AppCompatTextView tvOffline,
      @NonNull AppCompatTextView tvOfflineTime) {
    this.rootView = rootView;
    this.btnContactService = btnContactService;
    this.btnEnterPlay = btnEnterPlay;
    this.btnOpen = btnOpen;
    this.btnPlayback = btnPlayback;
    this.btnService = btnService;
    this.btnService4gRecharge = btnService4gRecharge;
    this.btnSettings = btnSettings;
    this.btnShare = btnShare;
    this.deviceContainer = deviceContainer;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.deviceOfflineStatus = deviceOfflineStatus;
    this.deviceShot = deviceShot;
    this.itemCustomerService = itemCustomerService;
    this.itemService = itemService;
    this.llDeviceCloseState = llDeviceCloseState;
    this.noServices4g = noServices4g;
    this.noServicesCustomerService = noServicesCustomerService;
    this.onlineControlItems = onlineControlItems;
    this.pleaseRenew = pleaseRenew;
    this.service4g = service4g;
    this.serviceAi = serviceAi;
    this.serviceBattery = serviceBattery;
    this.serviceCloud = serviceCloud;
    this.serviceWifi = serviceWifi;
    this.shareLabel = shareLabel;
    this.text4gExpired = text4gExpired;
    this.topCloudTips = topCloudTips;
    this.topCloudTipsTitle = topCloudTipsTitle;
    this.tvOffline = tvOffline;
    this.tvOfflineTime = tvOfflineTime;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceBoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceBoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the attachToParent branch below, so the inflater never attaches. A
    // true flag requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_device_bound_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because inflate delegates to bind, inflating and binding an existing view fail the same way
    // when a required id is absent.
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceBoundItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing id reaches the exception. For
      // example, a layout lacking both btn_open and btn_share reports btn_open alone.
      id = R.id.btn_contact_service;
      LinearLayout btnContactService = ViewBindings.findChildViewById(rootView, id);
      if (btnContactService == null) {
        break missingId;
      }

      id = R.id.btn_enter_play;
      LinearLayout btnEnterPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterPlay == null) {
        break missingId;
      }

      id = R.id.btn_open;
      AppCompatTextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_playback;
      AppCompatTextView btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.btn_service;
      AppCompatTextView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btn_service_4g_recharge;
      AppCompatTextView btnService4gRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnService4gRecharge == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      AppCompatTextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The generic lookup returns whatever view holds the id; the declared type of the local
      // decides the cast, so a ConstraintLayout here and a TextView above use the same call.
      id = R.id.device_container;
      ConstraintLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.device_id;
      AppCompatTextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_name;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_offline_status;
      LinearLayout deviceOfflineStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceOfflineStatus == null) {
        break missingId;
      }

      id = R.id.device_shot;
      AppCompatImageView deviceShot = ViewBindings.findChildViewById(rootView, id);
      if (deviceShot == null) {
        break missingId;
      }

      // If the view with id item_customer_service is not a Button, this assignment throws
      // ClassCastException. That exception is not caught, so it leaves bind instead of the
      // missing-view message.
      id = R.id.item_customer_service;
      Button itemCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomerService == null) {
        break missingId;
      }

      id = R.id.item_service;
      LinearLayout itemService = ViewBindings.findChildViewById(rootView, id);
      if (itemService == null) {
        break missingId;
      }

      id = R.id.ll_device_close_state;
      LinearLayout llDeviceCloseState = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceCloseState == null) {
        break missingId;
      }

      id = R.id.no_services_4g;
      ConstraintLayout noServices4g = ViewBindings.findChildViewById(rootView, id);
      if (noServices4g == null) {
        break missingId;
      }

      id = R.id.no_services_customer_service;
      Button noServicesCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (noServicesCustomerService == null) {
        break missingId;
      }

      id = R.id.online_control_items;
      LinearLayout onlineControlItems = ViewBindings.findChildViewById(rootView, id);
      if (onlineControlItems == null) {
        break missingId;
      }

      id = R.id.please_renew;
      AppCompatTextView pleaseRenew = ViewBindings.findChildViewById(rootView, id);
      if (pleaseRenew == null) {
        break missingId;
      }

      // service_4g through service_wifi are looked up one after another. If service_ai is absent,
      // id equals R.id.service_ai at the break, and the remaining three are never searched.
      id = R.id.service_4g;
      AppCompatImageView service4g = ViewBindings.findChildViewById(rootView, id);
      if (service4g == null) {
        break missingId;
      }

      id = R.id.service_ai;
      AppCompatImageView serviceAi = ViewBindings.findChildViewById(rootView, id);
      if (serviceAi == null) {
        break missingId;
      }

      id = R.id.service_battery;
      AppCompatImageView serviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (serviceBattery == null) {
        break missingId;
      }

      id = R.id.service_cloud;
      AppCompatImageView serviceCloud = ViewBindings.findChildViewById(rootView, id);
      if (serviceCloud == null) {
        break missingId;
      }

      id = R.id.service_wifi;
      AppCompatImageView serviceWifi = ViewBindings.findChildViewById(rootView, id);
      if (serviceWifi == null) {
        break missingId;
      }

      id = R.id.share_label;
      AppCompatTextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.text_4g_expired;
      AppCompatTextView text4gExpired = ViewBindings.findChildViewById(rootView, id);
      if (text4gExpired == null) {
        break missingId;
      }

      id = R.id.top_cloud_tips;
      ConstraintLayout topCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (topCloudTips == null) {
        break missingId;
      }

      id = R.id.top_cloud_tips_title;
      AppCompatTextView topCloudTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (topCloudTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      AppCompatTextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call means all thirty-one locals are
      // non-null.
      id = R.id.tv_offline_time;
      AppCompatTextView tvOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTime == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ShadowLayout. inflate meets this only
      // while the layout's top element is that class.
      return new LayoutDeviceBoundItemBinding((ShadowLayout) rootView, btnContactService,
          btnEnterPlay, btnOpen, btnPlayback, btnService, btnService4gRecharge, btnSettings,
          btnShare, deviceContainer, deviceId, deviceName, deviceOfflineStatus, deviceShot,
          itemCustomerService, itemService, llDeviceCloseState, noServices4g,
          noServicesCustomerService, onlineControlItems, pleaseRenew, service4g, serviceAi,
          serviceBattery, serviceCloud, serviceWifi, shareLabel, text4gExpired, topCloudTips,
          topCloudTipsTitle, tvOffline, tvOfflineTime);
    }
    // getResourceName turns the recorded id into its package, type and entry name, so the message
    // identifies the exact missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
