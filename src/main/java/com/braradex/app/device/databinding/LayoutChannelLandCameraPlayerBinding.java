/*
 * Binds the layout_channel_land_camera_player tree, rooted at a ConstraintLayout, to twenty-three
 * typed fields. They cover buttons, text views, image views, nested layouts and two of the
 * project's own views, BatteryProgressView and PanZoomBar. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves every child in a fixed order and only then
 * builds the binding, so all fields are non-null once an instance exists. No field changes after
 * construction, and the binding holds nothing beyond these references, so it stays tied to the one
 * view tree it was built from.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PanZoomBar;
import com.braradex.core.ui.view.BatteryProgressView;

public final class LayoutChannelLandCameraPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as the plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView batteryValue;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatImageButton btnMute;

  @NonNull
  public final AppCompatTextView btnPip;

  @NonNull
  public final FrameLayout btnQuality;

  @NonNull
  public final AppCompatTextView btnQualityText;

  @NonNull
  public final AppCompatImageButton btnScreenChange;

  @NonNull
  public final AppCompatImageButton btnScreenRecord;

  @NonNull
  public final AppCompatImageButton btnScreenShot;

  @NonNull
  public final FrameLayout btnSpeed;

  @NonNull
  public final AppCompatTextView btnSpeedText;

  @NonNull
  public final AppCompatImageView btnTalk;

  @NonNull
  public final AppCompatImageButton btnYun;

  @NonNull
  public final BatteryProgressView channelBatteryProgress;

  @NonNull
  public final AppCompatImageView channelPlaySignal;

  @NonNull
  public final ConstraintLayout floatInfo;

  @NonNull
  public final AppCompatImageView icQuality;

  @NonNull
  public final LinearLayout panViewContainer;

  @NonNull
  public final ConstraintLayout topControlBar;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvNetworkSpeed;

  @NonNull
  public final AppCompatImageView videoShotShow;

  @NonNull
  public final PanZoomBar yunPan;

  /**
   * Parameter order matches the lookup order in bind, which is alphabetical by ID from
   * battery_value to yun_pan. Adding a child means changing the field list, this constructor and
   * bind in step.
   */
  private LayoutChannelLandCameraPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView batteryValue, @NonNull AppCompatTextView btnBack,
      @NonNull AppCompatImageButton btnMute, @NonNull AppCompatTextView btnPip,
      @NonNull FrameLayout btnQuality, @NonNull AppCompatTextView btnQualityText,
      @NonNull AppCompatImageButton btnScreenChange, @NonNull AppCompatImageButton btnScreenRecord,
      @NonNull AppCompatImageButton btnScreenShot, @NonNull FrameLayout btnSpeed,
      @NonNull AppCompatTextView btnSpeedText, @NonNull AppCompatImageView btnTalk,
      @NonNull AppCompatImageButton btnYun,
      @NonNull BatteryProgressView channelBatteryProgress,
      @NonNull AppCompatImageView channelPlaySignal, @NonNull ConstraintLayout floatInfo,
      @NonNull AppCompatImageView icQuality, @NonNull LinearLayout panViewContainer,
      @NonNull ConstraintLayout topControlBar, @NonNull AppCompatTextView tvFps,
      @NonNull AppCompatTextView tvNetworkSpeed, @NonNull AppCompatImageView videoShotShow,
      @NonNull PanZoomBar yunPan) {
    this.rootView = rootView;
    this.batteryValue = batteryValue;
    this.btnBack = btnBack;
    this.btnMute = btnMute;
    this.btnPip = btnPip;
    this.btnQuality = btnQuality;
    this.btnQualityText = btnQualityText;
    this.btnScreenChange = btnScreenChange;
    this.btnScreenRecord = btnScreenRecord;
    this.btnScreenShot = btnScreenShot;
    this.btnSpeed = btnSpeed;
    this.btnSpeedText = btnSpeedText;
    this.btnTalk = btnTalk;
    this.btnYun = btnYun;
    this.channelBatteryProgress = channelBatteryProgress;
    this.channelPlaySignal = channelPlaySignal;
    this.floatInfo = floatInfo;
    this.icQuality = icQuality;
    this.panViewContainer = panViewContainer;
    this.topControlBar = topControlBar;
    this.tvFps = tvFps;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.videoShotShow = videoShotShow;
    this.yunPan = yunPan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelLandCameraPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the caller supplies them
    // when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelLandCameraPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false makes the inflater build layout params from parent's
    // type but leaves the view detached. Attaching is done separately below, so attachToParent may
    // be true only when parent is non-null.
    View root = inflater.inflate(R.layout.layout_channel_land_camera_player, parent, false);
    if (attachToParent) {
      // addView keeps the params the inflater already set from parent and appends the root after
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelLandCameraPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to that child's ID, which
    // skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.battery_value;
      // findChildViewById walks the children of rootView and their descendants, never rootView
      // itself, and returns null when rootView is not a ViewGroup. So an ID placed on the root
      // element alone is reported as missing.
      AppCompatTextView batteryValue = ViewBindings.findChildViewById(rootView, id);
      if (batteryValue == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      AppCompatImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      AppCompatTextView btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      FrameLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_quality_text;
      AppCompatTextView btnQualityText = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityText == null) {
        break missingId;
      }

      id = R.id.btn_screen_change;
      AppCompatImageButton btnScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenChange == null) {
        break missingId;
      }

      id = R.id.btn_screen_record;
      AppCompatImageButton btnScreenRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenRecord == null) {
        break missingId;
      }

      id = R.id.btn_screen_shot;
      AppCompatImageButton btnScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenShot == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      FrameLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_speed_text;
      AppCompatTextView btnSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedText == null) {
        break missingId;
      }

      id = R.id.btn_talk;
      AppCompatImageView btnTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTalk == null) {
        break missingId;
      }

      id = R.id.btn_yun;
      AppCompatImageButton btnYun = ViewBindings.findChildViewById(rootView, id);
      if (btnYun == null) {
        break missingId;
      }

      id = R.id.channel_battery_progress;
      // The generic lookup infers BatteryProgressView from this variable. A view of a different
      // type under channel_battery_progress therefore causes a ClassCastException on this
      // assignment rather than a null.
      BatteryProgressView channelBatteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (channelBatteryProgress == null) {
        break missingId;
      }

      id = R.id.channel_play_signal;
      AppCompatImageView channelPlaySignal = ViewBindings.findChildViewById(rootView, id);
      if (channelPlaySignal == null) {
        break missingId;
      }

      id = R.id.float_info;
      ConstraintLayout floatInfo = ViewBindings.findChildViewById(rootView, id);
      if (floatInfo == null) {
        break missingId;
      }

      id = R.id.ic_quality;
      AppCompatImageView icQuality = ViewBindings.findChildViewById(rootView, id);
      if (icQuality == null) {
        break missingId;
      }

      id = R.id.pan_view_container;
      LinearLayout panViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (panViewContainer == null) {
        break missingId;
      }

      id = R.id.top_control_bar;
      ConstraintLayout topControlBar = ViewBindings.findChildViewById(rootView, id);
      if (topControlBar == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      AppCompatTextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_network_speed;
      AppCompatTextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = R.id.video_shot_show;
      AppCompatImageView videoShotShow = ViewBindings.findChildViewById(rootView, id);
      if (videoShotShow == null) {
        break missingId;
      }

      id = R.id.yun_pan;
      // Last lookup; reaching the return below means all twenty-three children were found.
      PanZoomBar yunPan = ViewBindings.findChildViewById(rootView, id);
      if (yunPan == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; a root of another type with
      // the same children throws ClassCastException here.
      return new LayoutChannelLandCameraPlayerBinding((ConstraintLayout) rootView, batteryValue,
          btnBack, btnMute, btnPip, btnQuality, btnQualityText, btnScreenChange, btnScreenRecord,
          btnScreenShot, btnSpeed, btnSpeedText, btnTalk, btnYun, channelBatteryProgress,
          channelPlaySignal, floatInfo, icQuality, panViewContainer, topControlBar, tvFps,
          tvNetworkSpeed, videoShotShow, yunPan);
    }
    // getResourceName gives the package:type/entry form of the failed ID. For example, if both
    // tv_fps and yun_pan are absent, only tv_fps is named, because the break at tv_fps skips the
    // later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
