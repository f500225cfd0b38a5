/*
 * Binds layout_land_camera_player, a ConstraintLayout-rooted layout, to eighteen typed child
 * fields that mix platform, AppCompat and this app's own view classes. inflate loads the layout
 * without attaching it, adds it to the parent on request, and delegates to bind. bind looks up the
 * children by id in field order and throws naming the first id it cannot find. Otherwise it passes
 * every reference to the private constructor. A holder therefore exists only with all eighteen
 * views present, and those references never change.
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

public final class LayoutLandCameraPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BatteryProgressView comes from the core UI package, and yunPan's PanZoomBar comes from this
   * module's view package. The layout must use these classes, or subclasses of them, at those ids.
   */
  @NonNull
  public final BatteryProgressView batteryProgress;

  @NonNull
  public final AppCompatTextView batteryValue;

  /**
   * btnBack is an AppCompatTextView, unlike the other btn fields, which are typed
   * AppCompatImageButton, FrameLayout or AppCompatImageView. Each field's type must follow the
   * class the layout uses for that id.
   */
  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatImageButton btnMute;

  @NonNull
  public final AppCompatImageButton btnQuality;

  @NonNull
  public final AppCompatImageButton btnScreenChange;

  @NonNull
  public final AppCompatImageButton btnScreenRecord;

  @NonNull
  public final AppCompatImageButton btnScreenShot;

  /**
   * btnSpeed is a FrameLayout and btnSpeedText is a separate view with its own id and lookup. A
   * layout that keeps the frame but drops the text still fails in bind.
   */
  @NonNull
  public final FrameLayout btnSpeed;

  @NonNull
  public final AppCompatTextView btnSpeedText;

  @NonNull
  public final AppCompatImageView btnTalk;

  @NonNull
  public final AppCompatImageButton btnYun;

  @NonNull
  public final ConstraintLayout floatInfo;

  @NonNull
  public final LinearLayout panViewContainer;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvNetworkSpeed;

  @NonNull
  public final AppCompatImageView videoShotShow;

  @NonNull
  public final PanZoomBar yunPan;

  /**
   * The constructor is private and runs only from bind after every lookup has returned non-null,
   * so it stores the references without checks.
   */
  private LayoutLandCameraPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryProgressView batteryProgress, @NonNull AppCompatTextView batteryValue,
      @NonNull AppCompatTextView btnBack, @NonNull AppCompatImageButton btnMute,
      @NonNull AppCompatImageButton btnQuality, @NonNull AppCompatImageButton btnScreenChange,
      @NonNull AppCompatImageButton btnScreenRecord, @NonNull AppCompatImageButton btnScreenShot,
      @NonNull FrameLayout btnSpeed, @NonNull AppCompatTextView btnSpeedText,
      @NonNull AppCompatImageView btnTalk, @NonNull AppCompatImageButton btnYun,
      @NonNull ConstraintLayout floatInfo, @NonNull LinearLayout panViewContainer,
      @NonNull AppCompatTextView tvFps, @NonNull AppCompatTextView tvNetworkSpeed,
      @NonNull AppCompatImageView videoShotShow, @NonNull PanZoomBar yunPan) {
    this.rootView = rootView;
    this.batteryProgress = batteryProgress;
    this.batteryValue = batteryValue;
    this.btnBack = btnBack;
    this.btnMute = btnMute;
    this.btnQuality = btnQuality;
    this.btnScreenChange = btnScreenChange;
    this.btnScreenRecord = btnScreenRecord;
    this.btnScreenShot = btnScreenShot;
    this.btnSpeed = btnSpeed;
    this.btnSpeedText = btnSpeedText;
    this.btnTalk = btnTalk;
    this.btnYun = btnYun;
    this.floatInfo = floatInfo;
    this.panViewContainer = panViewContainer;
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
  public static LayoutLandCameraPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandCameraPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachToParent alone decides attachment, and a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_land_camera_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandCameraPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The lookup order matches the field order. If both battery_value and tv_fps are absent,
      // only battery_value is reported, because the first failure ends the block.
      id = R.id.battery_progress;
      BatteryProgressView batteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.battery_value;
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

      id = R.id.btn_quality;
      AppCompatImageButton btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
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

      // btnTalk is read as AppCompatImageView. A view at btn_talk that does not extend that class
      // throws ClassCastException here, not the missing-view message.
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

      id = R.id.float_info;
      ConstraintLayout floatInfo = ViewBindings.findChildViewById(rootView, id);
      if (floatInfo == null) {
        break missingId;
      }

      id = R.id.pan_view_container;
      LinearLayout panViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (panViewContainer == null) {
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

      // This is the final lookup. A layout missing only yun_pan passes seventeen lookups and then
      // throws with yun_pan's resource name.
      id = R.id.yun_pan;
      PanZoomBar yunPan = ViewBindings.findChildViewById(rootView, id);
      if (yunPan == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; another root class
      // throws ClassCastException after all lookups have succeeded.
      return new LayoutLandCameraPlayerBinding((ConstraintLayout) rootView, batteryProgress,
          batteryValue, btnBack, btnMute, btnQuality, btnScreenChange, btnScreenRecord,
          btnScreenShot, btnSpeed, btnSpeedText, btnTalk, btnYun, floatInfo, panViewContainer,
          tvFps, tvNetworkSpeed, videoShotShow, yunPan);
    }
    // id still holds the value from the lookup that failed, and getResourceName expands it to the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
