/*
 * Holds typed references to the views of the activity_camera_setting layout, so screen code can
 * reach each row, switch and label without doing its own lookups. A binding is built in one of two
 * ways: inflate creates the layout and hands its root to bind, or bind is called directly on a
 * view tree that already exists. bind looks up every child in a fixed order and builds the object
 * only when all of them are found; the first one that is absent aborts the build with an exception
 * naming its resource. All fields are final and set once by the private constructor, so a binding
 * always refers to one inflated tree.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

/**
 * Implementing ViewBinding lets generic screen or adapter code get the root through getRoot
 * without knowing this concrete type. The public child fields are final, so a maintainer can read
 * them freely but can never point them at a different view.
 */
public final class ActivityCameraSettingBinding implements ViewBinding {

  /**
   * Top-level view of the layout, kept private and exposed only through getRoot. bind casts the
   * incoming view to LinearLayout, so a root of any other type fails with ClassCastException, and
   * only after every child lookup has already succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every child field here, this is never null once a binding exists, because bind refuses to
   * construct the object if any lookup returns null.
   */
  @NonNull
  public final ShadowLayout basicContent;

  @NonNull
  public final LinearLayout basicOwner;

  @NonNull
  public final AppCompatTextView basicTitle;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final SettingBar deviceName;

  @NonNull
  public final SettingBar deviceService;

  @NonNull
  public final LinearLayout deviceSleep;

  @NonNull
  public final SettingBar itemAlarmLump;

  @NonNull
  public final SettingBar itemBatteryManagement;

  @NonNull
  public final SettingBar itemDetectSetting;

  @NonNull
  public final SettingBar itemDeviceCruise;

  @NonNull
  public final SettingBar itemDeviceReboot;

  @NonNull
  public final SettingBar itemHuman;

  @NonNull
  public final SettingBar itemIntercomSwitch;

  @NonNull
  public final SettingBar itemLed;

  @NonNull
  public final SettingBar itemMd;

  /**
   * This item row is typed ConstraintLayout where most item rows are SettingBar, so code that
   * treats the rows uniformly as SettingBar cannot include this field.
   */
  @NonNull
  public final ConstraintLayout itemMic;

  @NonNull
  public final SettingBar itemMicSens;

  @NonNull
  public final SettingBar itemMoreSetting;

  @NonNull
  public final SettingBar itemMotionTrack;

  @NonNull
  public final SettingBar itemNewNotification;

  @NonNull
  public final SettingBar itemNightMode;

  @NonNull
  public final SettingBar itemNightSettings;

  @NonNull
  public final SettingBar itemPetVoice;

  @NonNull
  public final SettingBar itemPicture;

  @NonNull
  public final SettingBar itemPirSetting;

  @NonNull
  public final SettingBar itemScreenOff;

  @NonNull
  public final SettingBar itemSdcardRecord;

  @NonNull
  public final SettingBar itemShare;

  @NonNull
  public final SettingBar itemSmartTracking;

  @NonNull
  public final SettingBar itemSoundAlarm;

  @NonNull
  public final SettingBar itemSpeaker;

  @NonNull
  public final SettingBar itemSquirrelRepelling;

  @NonNull
  public final SettingBar itemVideo;

  @NonNull
  public final SettingBar itemYunReset;

  @NonNull
  public final ShadowLayout otherSettings;

  @NonNull
  public final AppCompatTextView otherTitle;

  /**
   * Each SwitchButton is looked up by its own ID, separately from the rows it may sit in. Each one
   * must therefore exist in the layout, or bind fails.
   */
  @NonNull
  public final SwitchButton swAlarmLump;

  @NonNull
  public final SwitchButton swItemHuman;

  @NonNull
  public final SwitchButton swItemMic;

  @NonNull
  public final SwitchButton swItemSoundAlarm;

  @NonNull
  public final SwitchButton swLed;

  @NonNull
  public final SwitchButton swMotionTrack;

  @NonNull
  public final SwitchButton switchAlarm;

  /**
   * Its ID comes from the core common module's R class rather than this module's, so the layout
   * must contain a view carrying that shared ID.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvSleepTimes;

  /**
   * Private so that instances come only from bind, which passes only views it has checked are
   * non-null. The parameters follow the field order and match the argument list in bind, so adding
   * or removing a view means editing the field, this signature, the assignments and bind together.
   */
  private ActivityCameraSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout basicContent, @NonNull LinearLayout basicOwner,
      @NonNull AppCompatTextView basicTitle, @NonNull AppCompatTextView btnDelete,
      @NonNull SettingBar deviceName, @NonNull SettingBar deviceService,
      @NonNull LinearLayout deviceSleep, @NonNull SettingBar itemAlarmLump,
      @NonNull SettingBar itemBatteryManagement, @NonNull SettingBar itemDetectSetting,
      @NonNull SettingBar itemDeviceCruise, @NonNull SettingBar itemDeviceReboot,
      @NonNull SettingBar itemHuman, @NonNull SettingBar itemIntercomSwitch,
      @NonNull SettingBar itemLed, @NonNull SettingBar itemMd,
      @NonNull ConstraintLayout itemMic, @NonNull SettingBar itemMicSens,
      @NonNull SettingBar itemMoreSetting, @NonNull SettingBar itemMotionTrack,
      @NonNull SettingBar itemNewNotification, @NonNull SettingBar itemNightMode,
      @NonNull SettingBar itemNightSettings, @NonNull SettingBar itemPetVoice,
      @NonNull SettingBar itemPicture, @NonNull SettingBar itemPirSetting,
      @NonNull SettingBar itemScreenOff, @NonNull SettingBar itemSdcardRecord,
      @NonNull SettingBar itemShare, @NonNull SettingBar itemSmartTracking,
      @NonNull SettingBar itemSoundAlarm, @NonNull SettingBar itemSpeaker,
      @NonNull SettingBar itemSquirrelRepelling, @NonNull SettingBar itemVideo,
      @NonNull SettingBar itemYunReset, @NonNull ShadowLayout otherSettings,
      @NonNull AppCompatTextView otherTitle, @NonNull SwitchButton swAlarmLump,
      @NonNull SwitchButton swItemHuman, @NonNull SwitchButton swItemMic,
      @NonNull SwitchButton swItemSoundAlarm, @NonNull SwitchButton swLed,
      @NonNull SwitchButton swMotionTrack, @NonNull SwitchButton switchAlarm,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvSleepTimes) {
    this.rootView = rootView;
    this.basicContent = basicContent;
    this.basicOwner = basicOwner;
    this.basicTitle = basicTitle;
    this.btnDelete = btnDelete;
    this.deviceName = deviceName;
    this.deviceService = deviceService;
    this.deviceSleep = deviceSleep;
    this.itemAlarmLump = itemAlarmLump;
    this.itemBatteryManagement = itemBatteryManagement;
    this.itemDetectSetting = itemDetectSetting;
    this.itemDeviceCruise = itemDeviceCruise;
    this.itemDeviceReboot = itemDeviceReboot;
    this.itemHuman = itemHuman;
    this.itemIntercomSwitch = itemIntercomSwitch;
    this.itemLed = itemLed;
    this.itemMd = itemMd;
    this.itemMic = itemMic;
    this.itemMicSens = itemMicSens;
    this.itemMoreSetting = itemMoreSetting;
    this.itemMotionTrack = itemMotionTrack;
    this.itemNewNotification = itemNewNotification;
    this.itemNightMode = itemNightMode;
    this.itemNightSettings = itemNightSettings;
    this.itemPetVoice = itemPetVoice;
    this.itemPicture = itemPicture;
    this.itemPirSetting = itemPirSetting;
    this.itemScreenOff = itemScreenOff;
    this.itemSdcardRecord = itemSdcardRecord;
    this.itemShare = itemShare;
    this.itemSmartTracking = itemSmartTracking;
    this.itemSoundAlarm = itemSoundAlarm;
    this.itemSpeaker = itemSpeaker;
    this.itemSquirrelRepelling = itemSquirrelRepelling;
    this.itemVideo = itemVideo;
    this.itemYunReset = itemYunReset;
    this.otherSettings = otherSettings;
    this.otherTitle = otherTitle;
    this.swAlarmLump = swAlarmLump;
    this.swItemHuman = swItemHuman;
    this.swItemMic = swItemMic;
    this.swItemSoundAlarm = swItemSoundAlarm;
    this.swLed = swLed;
    this.swMotionTrack = swMotionTrack;
    this.switchAlarm = switchAlarm;
    this.titleBar = titleBar;
    this.tvSleepTimes = tvSleepTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, already typed as LinearLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container. The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, while
    // attachToRoot is always false so the view is not added yet. Attaching, if asked for, happens
    // by hand just below.
    View root = inflater.inflate(R.layout.activity_camera_setting, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown even though the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the ID that failed. For example, if item_led is missing,
    // id equals R.id.item_led when the block is left, and the views already found are discarded.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported. Fixing one missing view can then reveal the next one on the following run.
      id = R.id.basic_content;
      ShadowLayout basicContent = ViewBindings.findChildViewById(rootView, id);
      if (basicContent == null) {
        break missingId;
      }

      id = R.id.basic_owner;
      LinearLayout basicOwner = ViewBindings.findChildViewById(rootView, id);
      if (basicOwner == null) {
        break missingId;
      }

      id = R.id.basic_title;
      AppCompatTextView basicTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicTitle == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.device_name;
      SettingBar deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_service;
      SettingBar deviceService = ViewBindings.findChildViewById(rootView, id);
      if (deviceService == null) {
        break missingId;
      }

      id = R.id.device_sleep;
      LinearLayout deviceSleep = ViewBindings.findChildViewById(rootView, id);
      if (deviceSleep == null) {
        break missingId;
      }

      id = R.id.item_alarm_lump;
      SettingBar itemAlarmLump = ViewBindings.findChildViewById(rootView, id);
      if (itemAlarmLump == null) {
        break missingId;
      }

      id = R.id.item_battery_management;
      SettingBar itemBatteryManagement = ViewBindings.findChildViewById(rootView, id);
      if (itemBatteryManagement == null) {
        break missingId;
      }

      id = R.id.item_detect_setting;
      SettingBar itemDetectSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemDetectSetting == null) {
        break missingId;
      }

      id = R.id.item_device_cruise;
      SettingBar itemDeviceCruise = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceCruise == null) {
        break missingId;
      }

      id = R.id.item_device_reboot;
      SettingBar itemDeviceReboot = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceReboot == null) {
        break missingId;
      }

      id = R.id.item_human;
      SettingBar itemHuman = ViewBindings.findChildViewById(rootView, id);
      if (itemHuman == null) {
        break missingId;
      }

      id = R.id.item_intercom_switch;
      SettingBar itemIntercomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemIntercomSwitch == null) {
        break missingId;
      }

      id = R.id.item_led;
      SettingBar itemLed = ViewBindings.findChildViewById(rootView, id);
      if (itemLed == null) {
        break missingId;
      }

      id = R.id.item_md;
      SettingBar itemMd = ViewBindings.findChildViewById(rootView, id);
      if (itemMd == null) {
        break missingId;
      }

      id = R.id.item_mic;
      // findChildViewById returns a generic type, so the cast to ConstraintLayout happens at this
      // assignment. A view of another type that carries this ID throws ClassCastException here
      // rather than being reported as missing.
      ConstraintLayout itemMic = ViewBindings.findChildViewById(rootView, id);
      if (itemMic == null) {
        break missingId;
      }

      id = R.id.item_mic_sens;
      SettingBar itemMicSens = ViewBindings.findChildViewById(rootView, id);
      if (itemMicSens == null) {
        break missingId;
      }

      id = R.id.item_more_setting;
      SettingBar itemMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreSetting == null) {
        break missingId;
      }

      id = R.id.item_motion_track;
      SettingBar itemMotionTrack = ViewBindings.findChildViewById(rootView, id);
      if (itemMotionTrack == null) {
        break missingId;
      }

      id = R.id.item_new_notification;
      SettingBar itemNewNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemNewNotification == null) {
        break missingId;
      }

      id = R.id.item_night_mode;
      SettingBar itemNightMode = ViewBindings.findChildViewById(rootView, id);
      if (itemNightMode == null) {
        break missingId;
      }

      id = R.id.item_night_settings;
      SettingBar itemNightSettings = ViewBindings.findChildViewById(rootView, id);
      if (itemNightSettings == null) {
        break missingId;
      }

      id = R.id.item_pet_voice;
      SettingBar itemPetVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemPetVoice == null) {
        break missingId;
      }

      id = R.id.item_picture;
      SettingBar itemPicture = ViewBindings.findChildViewById(rootView, id);
      if (itemPicture == null) {
        break missingId;
      }

      id = R.id.item_pir_setting;
      SettingBar itemPirSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemPirSetting == null) {
        break missingId;
      }

      id = R.id.item_screen_off;
      SettingBar itemScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (itemScreenOff == null) {
        break missingId;
      }

      id = R.id.item_sdcard_record;
      SettingBar itemSdcardRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardRecord == null) {
        break missingId;
      }

      id = R.id.item_share;
      SettingBar itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.item_smart_tracking;
      SettingBar itemSmartTracking = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartTracking == null) {
        break missingId;
      }

      id = R.id.item_sound_alarm;
      SettingBar itemSoundAlarm = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundAlarm == null) {
        break missingId;
      }

      id = R.id.item_speaker;
      SettingBar itemSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeaker == null) {
        break missingId;
      }

      id = R.id.item_squirrel_repelling;
      SettingBar itemSquirrelRepelling = ViewBindings.findChildViewById(rootView, id);
      if (itemSquirrelRepelling == null) {
        break missingId;
      }

      id = R.id.item_video;
      SettingBar itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = R.id.item_yun_reset;
      SettingBar itemYunReset = ViewBindings.findChildViewById(rootView, id);
      if (itemYunReset == null) {
        break missingId;
      }

      id = R.id.other_settings;
      ShadowLayout otherSettings = ViewBindings.findChildViewById(rootView, id);
      if (otherSettings == null) {
        break missingId;
      }

      id = R.id.other_title;
      AppCompatTextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.sw_alarm_lump;
      SwitchButton swAlarmLump = ViewBindings.findChildViewById(rootView, id);
      if (swAlarmLump == null) {
        break missingId;
      }

      id = R.id.sw_item_human;
      SwitchButton swItemHuman = ViewBindings.findChildViewById(rootView, id);
      if (swItemHuman == null) {
        break missingId;
      }

      id = R.id.sw_item_mic;
      SwitchButton swItemMic = ViewBindings.findChildViewById(rootView, id);
      if (swItemMic == null) {
        break missingId;
      }

      id = R.id.sw_item_sound_alarm;
      SwitchButton swItemSoundAlarm = ViewBindings.findChildViewById(rootView, id);
      if (swItemSoundAlarm == null) {
        break missingId;
      }

      id = R.id.sw_led;
      SwitchButton swLed = ViewBindings.findChildViewById(rootView, id);
      if (swLed == null) {
        break missingId;
      }

      id = R.id.sw_motion_track;
      SwitchButton swMotionTrack = ViewBindings.findChildViewById(rootView, id);
      if (swMotionTrack == null) {
        break missingId;
      }

      id = R.id.switch_alarm;
      SwitchButton switchAlarm = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarm == null) {
        break missingId;
      }

      // This is the one lookup that uses an ID from another module's R class. Renaming the title
      // bar's ID in that module breaks this lookup even though this module's layout may look
      // unchanged.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sleep_times;
      AppCompatTextView tvSleepTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimes == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view. The cast to LinearLayout is the only
      // type check made on the root itself.
      return new ActivityCameraSettingBinding((LinearLayout) rootView, basicContent, basicOwner,
          basicTitle, btnDelete, deviceName, deviceService, deviceSleep, itemAlarmLump,
          itemBatteryManagement, itemDetectSetting, itemDeviceCruise, itemDeviceReboot, itemHuman,
          itemIntercomSwitch, itemLed, itemMd, itemMic, itemMicSens, itemMoreSetting,
          itemMotionTrack, itemNewNotification, itemNightMode, itemNightSettings, itemPetVoice,
          itemPicture, itemPirSetting, itemScreenOff, itemSdcardRecord, itemShare, itemSmartTracking,
          itemSoundAlarm, itemSpeaker, itemSquirrelRepelling, itemVideo, itemYunReset, otherSettings,
          otherTitle, swAlarmLump, swItemHuman, swItemMic, swItemSoundAlarm, swLed, swMotionTrack,
          switchAlarm, titleBar, tvSleepTimes);
    }
    // getResourceName turns the saved numeric ID into its full resource name in package:type/entry
    // form, so the message names the view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object. The
    // exception type is NullPointerException even though the real cause is a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
