/*
 * Gives typed access to the activity_device_info layout under a ConstraintLayout root: several
 * SettingBar rows, a copy button, a device id text, a name box, a dot view and a title bar.
 * inflate builds the tree and passes it to bind. bind resolves all eleven children in field order
 * and builds the holder only when every one is found. An instance therefore always carries all
 * eleven views, and its fields never change after construction.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, typed as ConstraintLayout. It is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCopy;

  /**
   * Found by its own id in a search below the root, so it may sit anywhere beneath it, including
   * inside deviceNameBox.
   */
  @NonNull
  public final SettingBar deviceName;

  @NonNull
  public final ShadowLayout deviceNameBox;

  @NonNull
  public final SettingBar itemAntiFlicker;

  @NonNull
  public final SettingBar itemBatteryPower;

  @NonNull
  public final SettingBar itemCameraId;

  @NonNull
  public final SettingBar itemCameraMode;

  @NonNull
  public final SettingBar itemHardVersion;

  /**
   * Typed as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View redDot;

  /**
   * Its id comes from the shared core.common resources, not from this module's R.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  /**
   * bind passes the arguments by position, in the same order as the fields. Adding or reordering a
   * view means changing the fields, this parameter list and the call in bind together.
   */
  private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCopy, @NonNull SettingBar deviceName,
      @NonNull ShadowLayout deviceNameBox, @NonNull SettingBar itemAntiFlicker,
      @NonNull SettingBar itemBatteryPower, @NonNull SettingBar itemCameraId,
      @NonNull SettingBar itemCameraMode, @NonNull SettingBar itemHardVersion, @NonNull View redDot,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvDeviceId) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.deviceName = deviceName;
    this.deviceNameBox = deviceNameBox;
    this.itemAntiFlicker = itemAntiFlicker;
    this.itemBatteryPower = itemBatteryPower;
    this.itemCameraId = itemCameraId;
    this.itemCameraMode = itemCameraMode;
    this.itemHardVersion = itemHardVersion;
    this.redDot = redDot;
    this.titleBar = titleBar;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below. Attaching inside
    // inflate would return the parent, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // All eleven lookups share the one id variable. A break therefore leaves it set to the lookup
    // that came back null, and the code after the block reports it.
    missingId: {
      id = R.id.btn_copy;
      AppCompatImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.device_name;
      SettingBar deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_box;
      ShadowLayout deviceNameBox = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameBox == null) {
        break missingId;
      }

      id = R.id.item_anti_flicker;
      SettingBar itemAntiFlicker = ViewBindings.findChildViewById(rootView, id);
      if (itemAntiFlicker == null) {
        break missingId;
      }

      id = R.id.item_battery_power;
      SettingBar itemBatteryPower = ViewBindings.findChildViewById(rootView, id);
      if (itemBatteryPower == null) {
        break missingId;
      }

      id = R.id.item_camera_id;
      SettingBar itemCameraId = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraId == null) {
        break missingId;
      }

      id = R.id.item_camera_mode;
      SettingBar itemCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraMode == null) {
        break missingId;
      }

      id = R.id.item_hard_version;
      SettingBar itemHardVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemHardVersion == null) {
        break missingId;
      }

      id = R.id.red_dot;
      // Declared as View, so any widget type with this id passes. The other lookups assign to
      // narrower types and throw ClassCastException if the widget under their id has another type.
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // This id comes from the shared com.braradex.core.common resources, not this module's R, so
      // the layout must reference that shared id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The root is cast only after all eleven children were found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityDeviceInfoBinding((ConstraintLayout) rootView, btnCopy, deviceName,
          deviceNameBox, itemAntiFlicker, itemBatteryPower, itemCameraId, itemCameraMode,
          itemHardVersion, redDot, titleBar, tvDeviceId);
    }
    // For example, if item_camera_mode is absent, the first six lookups succeed, id stays at
    // R.id.item_camera_mode, and the message ends with package:id/item_camera_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
