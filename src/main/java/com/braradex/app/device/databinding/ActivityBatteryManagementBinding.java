/*
 * Gives typed access to the views of the battery management layout: rows in ShadowLayout
 * containers, a detection sensitivity bar, a human detection switch, a mode list, a nested setting
 * group and the title bar. inflate inflates R.layout.activity_battery_management detached,
 * attaches it only on request, then calls bind. bind looks up each child by id in field order,
 * wraps the duration list in its own binding, and reuses the root as main. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.lihang.ShadowLayout;

public final class ActivityBatteryManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingBar detectionSensitivitySetting;

  /**
   * A nested binding for the included setting group, built from the view found at duration_list.
   */
  @NonNull
  public final LayoutCommonSettingGroupBinding durationList;

  @NonNull
  public final SwitchButton humanDetectionSwitch;

  @NonNull
  public final ShadowLayout itemDetectionSensitivity;

  @NonNull
  public final ShadowLayout itemEventRecording;

  @NonNull
  public final ShadowLayout itemHumanDetection;

  @NonNull
  public final ShadowLayout itemSelectManagement;

  @NonNull
  public final ShadowLayout itemWorkMode;

  /**
   * Not looked up by id: it is the root cast to ConstraintLayout, so main and getRoot return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView modeList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameter order must match the call at the end of bind; several parameters share the
   * ShadowLayout type, so a swap would still compile.
   */
  private ActivityBatteryManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingBar detectionSensitivitySetting,
      @NonNull LayoutCommonSettingGroupBinding durationList,
      @NonNull SwitchButton humanDetectionSwitch,
      @NonNull ShadowLayout itemDetectionSensitivity, @NonNull ShadowLayout itemEventRecording,
      @NonNull ShadowLayout itemHumanDetection, @NonNull ShadowLayout itemSelectManagement,
      @NonNull ShadowLayout itemWorkMode, @NonNull ConstraintLayout main,
      @NonNull RecyclerView modeList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.detectionSensitivitySetting = detectionSensitivitySetting;
    this.durationList = durationList;
    this.humanDetectionSwitch = humanDetectionSwitch;
    this.itemDetectionSensitivity = itemDetectionSensitivity;
    this.itemEventRecording = itemEventRecording;
    this.itemHumanDetection = itemHumanDetection;
    this.itemSelectManagement = itemSelectManagement;
    this.itemWorkMode = itemWorkMode;
    this.main = main;
    this.modeList = modeList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_battery_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detection_sensitivity_setting;
      SettingBar detectionSensitivitySetting = ViewBindings.findChildViewById(rootView, id);
      if (detectionSensitivitySetting == null) {
        break missingId;
      }

      id = R.id.duration_list;
      // The included view is found by its include id and handed to its own binding's bind before
      // the next lookup.
      View durationList = ViewBindings.findChildViewById(rootView, id);
      if (durationList == null) {
        break missingId;
      }
      LayoutCommonSettingGroupBinding binding_durationList = LayoutCommonSettingGroupBinding.bind(durationList);

      id = R.id.human_detection_switch;
      SwitchButton humanDetectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (humanDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.item_detection_sensitivity;
      ShadowLayout itemDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (itemDetectionSensitivity == null) {
        break missingId;
      }

      id = R.id.item_event_recording;
      ShadowLayout itemEventRecording = ViewBindings.findChildViewById(rootView, id);
      if (itemEventRecording == null) {
        break missingId;
      }

      id = R.id.item_human_detection;
      ShadowLayout itemHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (itemHumanDetection == null) {
        break missingId;
      }

      id = R.id.item_select_management;
      ShadowLayout itemSelectManagement = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectManagement == null) {
        break missingId;
      }

      id = R.id.item_work_mode;
      ShadowLayout itemWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkMode == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself becomes main by a cast.
      // A root of another type throws ClassCastException here, after the first eight lookups have
      // succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mode_list;
      // mode_list is looked up after the root cast, so a missing list is reported only when the
      // root is a ConstraintLayout.
      RecyclerView modeList = ViewBindings.findChildViewById(rootView, id);
      if (modeList == null) {
        break missingId;
      }

      // The title bar id comes from com.braradex.core.common.R. The layout must keep using that
      // module's id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, which gives the same object as
      // main.
      return new ActivityBatteryManagementBinding((ConstraintLayout) rootView,
          detectionSensitivitySetting, binding_durationList, humanDetectionSwitch,
          itemDetectionSensitivity, itemEventRecording, itemHumanDetection, itemSelectManagement,
          itemWorkMode, main, modeList, titleBar);
    }
    // id holds the last lookup attempted. For example, if item_work_mode is missing, the seven
    // lookups before it succeeded and the message names item_work_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
