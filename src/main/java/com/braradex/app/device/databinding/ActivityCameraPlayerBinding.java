/*
 * Connects the views of the activity_camera_player layout to typed fields so that calling code can
 * reach each view without its own lookups. A caller gets an instance either from inflate, which
 * builds the layout and then hands its root to bind, or from bind directly with an already built
 * view tree. bind finds every required child by id, in a fixed order, and stops at the first one
 * that is absent by throwing an exception. The port_control child becomes a nested
 * LayoutCameraPortControlBinding, so its own children are checked as well. All fields are final
 * and set once in the private constructor, so an instance never changes after bind returns.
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

public final class ActivityCameraPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryProgressView batteryProgress;

  @NonNull
  public final ShadowLayout bottomNav;

  @NonNull
  public final AppCompatImageButton btnScreenChange;

  @NonNull
  public final AppCompatTextView btnSpeed;

  @NonNull
  public final TabLayout camTab;

  @NonNull
  public final ConstraintLayout floatInfo;

  @NonNull
  public final FrameLayout llNetworkLose;

  @NonNull
  public final AppCompatImageView playSignal;

  @NonNull
  public final PlayerView playerView;

  /**
   * This holds a nested binding rather than a view, because bind wraps the port_control child with
   * LayoutCameraPortControlBinding.bind.
   */
  @NonNull
  public final LayoutCameraPortControlBinding portControl;

  @NonNull
  public final AppCompatImageButton portControlIcon;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvNetworkSpeed;

  @NonNull
  public final FrameLayout videoContent;

  @NonNull
  public final AppCompatImageView videoShotShow;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it runs only
   * after every lookup has succeeded.
   */
  private ActivityCameraPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryProgressView batteryProgress, @NonNull ShadowLayout bottomNav,
      @NonNull AppCompatImageButton btnScreenChange, @NonNull AppCompatTextView btnSpeed,
      @NonNull TabLayout camTab, @NonNull ConstraintLayout floatInfo,
      @NonNull FrameLayout llNetworkLose, @NonNull AppCompatImageView playSignal,
      @NonNull PlayerView playerView, @NonNull LayoutCameraPortControlBinding portControl,
      @NonNull AppCompatImageButton portControlIcon, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvFps, @NonNull AppCompatTextView tvNetworkSpeed,
      @NonNull FrameLayout videoContent, @NonNull AppCompatImageView videoShotShow,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.batteryProgress = batteryProgress;
    this.bottomNav = bottomNav;
    this.btnScreenChange = btnScreenChange;
    this.btnSpeed = btnSpeed;
    this.camTab = camTab;
    this.floatInfo = floatInfo;
    this.llNetworkLose = llNetworkLose;
    this.playSignal = playSignal;
    this.playerView = playerView;
    this.portControl = portControl;
    this.portControlIcon = portControlIcon;
    this.titleBar = titleBar;
    this.tvFps = tvFps;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.videoContent = videoContent;
    this.videoShotShow = videoShotShow;
    this.viewPager = viewPager;
  }

  /**
   * getRoot returns the same ConstraintLayout that was passed to bind, typically the view an
   * activity passes to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means the returned root is detached, and layout parameters
   * from a parent are not applied.
   */
  @NonNull
  public static ActivityCameraPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view to the parent. When attachToParent is true, the view is
    // added to the parent explicitly on the next lines, and a null parent in that case fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_camera_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPlayerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the first view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Reaching the return
    // statement therefore means all eighteen views were found.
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

      id = R.id.btn_speed;
      AppCompatTextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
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

      id = R.id.ll_network_lose;
      FrameLayout llNetworkLose = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkLose == null) {
        break missingId;
      }

      id = R.id.play_signal;
      AppCompatImageView playSignal = ViewBindings.findChildViewById(rootView, id);
      if (playSignal == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.port_control;
      // This view is first looked up as a plain View, then bound as a nested layout. If the nested
      // bind finds one of its own children missing, its exception comes from inside that call
      // rather than from the throw at the end of this method.
      View portControl = ViewBindings.findChildViewById(rootView, id);
      if (portControl == null) {
        break missingId;
      }
      LayoutCameraPortControlBinding binding_portControl = LayoutCameraPortControlBinding.bind(portControl);

      id = R.id.port_control_icon;
      AppCompatImageButton portControlIcon = ViewBindings.findChildViewById(rootView, id);
      if (portControlIcon == null) {
        break missingId;
      }

      // The title bar id comes from the R class of the core common module, so that module's layout
      // must supply a view with that id inside this tree.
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

      id = R.id.video_shot_show;
      AppCompatImageView videoShotShow = ViewBindings.findChildViewById(rootView, id);
      if (videoShotShow == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, even when every child lookup has succeeded.
      return new ActivityCameraPlayerBinding((ConstraintLayout) rootView, batteryProgress,
          bottomNav, btnScreenChange, btnSpeed, camTab, floatInfo, llNetworkLose, playSignal,
          playerView, binding_portControl, portControlIcon, titleBar, tvFps, tvNetworkSpeed,
          videoContent, videoShotShow, viewPager);
    }
    // The exception names the missing view, for example "Missing required view with ID:
    // com.braradex.app.device:id/tv_fps", rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookup order decides which break fires
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
