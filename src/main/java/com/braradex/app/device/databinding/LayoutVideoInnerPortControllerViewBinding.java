/*
 * Exposes the views of the layout_video_inner_port_controller_view layout as typed final fields.
 * The inflate overloads build the tree and hand it to bind, which looks up eight required children
 * by ID. It calls the private constructor only when every one of them exists. A missing child
 * stops the lookups and raises an exception naming it. The root must be a ConstraintLayout.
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
import com.braradex.core.ui.view.BatteryProgressView;

public final class LayoutVideoInnerPortControllerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPortController;

  @NonNull
  public final AppCompatImageButton btnScreenChange;

  /**
   * A custom view type from the core ui module, so the layout must declare this exact class under
   * this ID.
   */
  @NonNull
  public final BatteryProgressView channelBatteryProgress;

  @NonNull
  public final AppCompatImageView channelPlaySignal;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout floatInfo;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvNetworkSpeed;

  @NonNull
  public final AppCompatImageView videoShotShow;

  /**
   * Private, so instances come only from bind after all eight lookups have succeeded.
   */
  private LayoutVideoInnerPortControllerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnPortController,
      @NonNull AppCompatImageButton btnScreenChange,
      @NonNull BatteryProgressView channelBatteryProgress,
      @NonNull AppCompatImageView channelPlaySignal, @NonNull ConstraintLayout floatInfo,
      @NonNull AppCompatTextView tvFps, @NonNull AppCompatTextView tvNetworkSpeed,
      @NonNull AppCompatImageView videoShotShow) {
    this.rootView = rootView;
    this.btnPortController = btnPortController;
    this.btnScreenChange = btnScreenChange;
    this.channelBatteryProgress = channelBatteryProgress;
    this.channelPlaySignal = channelPlaySignal;
    this.floatInfo = floatInfo;
    this.tvFps = tvFps;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.videoShotShow = videoShotShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoInnerPortControllerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is returned detached, and no parent is available to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoInnerPortControllerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. When attachToParent is true it is added
    // afterwards, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.layout_video_inner_port_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoInnerPortControllerViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it identifies the first absent
    // view.
    int id;
    // Labeled block: a null lookup breaks to the throw that follows, so the return is reached only
    // with all eight views present.
    missingId: {
      id = R.id.btn_port_controller;
      AppCompatImageButton btnPortController = ViewBindings.findChildViewById(rootView, id);
      if (btnPortController == null) {
        break missingId;
      }

      id = R.id.btn_screen_change;
      AppCompatImageButton btnScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenChange == null) {
        break missingId;
      }

      id = R.id.channel_battery_progress;
      // findChildViewById is generic, so a view under this ID of a different class fails with
      // ClassCastException at this assignment, not with a null.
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

      // This cast is the last check and fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutVideoInnerPortControllerViewBinding((ConstraintLayout) rootView,
          btnPortController, btnScreenChange, channelBatteryProgress, channelPlaySignal, floatInfo,
          tvFps, tvNetworkSpeed, videoShotShow);
    }
    // The numeric ID is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
