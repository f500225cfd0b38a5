/*
 * Gives typed access to the activity_doorbell_play layout under a ConstraintLayout root: the
 * player, the status texts, a battery view, tab and pager widgets, a title bar and an included
 * port-control layout. inflate builds the tree and passes it to bind. bind resolves the children
 * in field order, and for port_control it wraps the found view in its own binding before moving
 * on. The holder is built only after every lookup succeeds, so all thirteen fields are set from
 * the start.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.app.device.view.PlayerView;
import com.braradex.core.ui.view.BatteryProgressView;
import com.lihang.ShadowLayout;

public final class ActivityDoorbellPlayBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, typed as ConstraintLayout. It is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryProgressView batteryProgress;

  @NonNull
  public final ShadowLayout bottomNav;

  @NonNull
  public final AppCompatImageButton btnScreenChange;

  @NonNull
  public final TabLayout camTab;

  /**
   * Nested under the root ConstraintLayout and found by a search below the root. The search does
   * not match the root itself.
   */
  @NonNull
  public final ConstraintLayout floatInfo;

  @NonNull
  public final AppCompatImageView playSignal;

  @NonNull
  public final PlayerView playerView;

  /**
   * Holds the nested binding object, not a View. Views in the included layout are reached through
   * this object rather than by searching the root again.
   */
  @NonNull
  public final LayoutCameraPortControlBinding portControl;

  /**
   * Its id comes from the shared core.common resources, not from this module's R.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvNetworkSpeed;

  @NonNull
  public final FrameLayout videoContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The fourteen arguments are passed by position from bind. portControl arrives as an already
   * built nested binding.
   */
  private ActivityDoorbellPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryProgressView batteryProgress, @NonNull ShadowLayout bottomNav,
      @NonNull AppCompatImageButton btnScreenChange, @NonNull TabLayout camTab,
      @NonNull ConstraintLayout floatInfo, @NonNull AppCompatImageView playSignal,
      @NonNull PlayerView playerView, @NonNull LayoutCameraPortControlBinding portControl,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvFps,
      @NonNull AppCompatTextView tvNetworkSpeed, @NonNull FrameLayout videoContent,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.batteryProgress = batteryProgress;
    this.bottomNav = bottomNav;
    this.btnScreenChange = btnScreenChange;
    this.camTab = camTab;
    this.floatInfo = floatInfo;
    this.playSignal = playSignal;
    this.playerView = playerView;
    this.portControl = portControl;
    this.titleBar = titleBar;
    this.tvFps = tvFps;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.videoContent = videoContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below, so bind receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_doorbell_play, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The shared id variable records each attempt, so a break reports exactly the child that was
    // absent.
    missingId: {
      id = R.id.battery_progress;
      BatteryProgressView batteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      ShadowLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_screen_change;
      AppCompatImageButton btnScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenChange == null) {
        break missingId;
      }

      id = R.id.cam_tab;
      TabLayout camTab = ViewBindings.findChildViewById(rootView, id);
      if (camTab == null) {
        break missingId;
      }

      id = R.id.float_info;
      ConstraintLayout floatInfo = ViewBindings.findChildViewById(rootView, id);
      if (floatInfo == null) {
        break missingId;
      }

      id = R.id.play_signal;
      AppCompatImageView playSignal = ViewBindings.findChildViewById(rootView, id);
      if (playSignal == null) {
        break missingId;
      }

      id = R.id.player_view;
      // R.id.player_view is the same id the doorbell call binding uses. Each binding searches only
      // below its own root.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.port_control;
      // Kept as a plain View because it is only handed on to the nested bind.
      View portControl = ViewBindings.findChildViewById(rootView, id);
      if (portControl == null) {
        break missingId;
      }
      // Runs before the title bar and later lookups. Anything this call throws leaves the method
      // at once, without going through missingId, so that failure is not reported by the message
      // below.
      LayoutCameraPortControlBinding binding_portControl = LayoutCameraPortControlBinding.bind(portControl);

      // This id comes from the shared com.braradex.core.common resources, so the layout's title bar
      // must use that shared id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind succeeded. The root cast then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDoorbellPlayBinding((ConstraintLayout) rootView, batteryProgress,
          bottomNav, btnScreenChange, camTab, floatInfo, playSignal, playerView, binding_portControl,
          titleBar, tvFps, tvNetworkSpeed, videoContent, viewPager);
    }
    // For example, a layout lacking view_pager passes every earlier step, including the nested
    // bind, and the message names package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
