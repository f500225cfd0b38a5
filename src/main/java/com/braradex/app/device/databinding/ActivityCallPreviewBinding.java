/*
 * Holds typed references to the views of the call preview screen. These are the PlayerView
 * playback surface, two FrameLayout containers, a reject image, and seven AppCompatTextView call
 * controls such as mute, talk, quality, screenshot and PTZ. inflate inflates
 * R.layout.activity_call_preview and hands the tree to bind, which looks up each id in a fixed
 * order under the root. The instance is constructed only after every lookup succeeds, and each
 * field is final and assigned once in the private constructor. A missing view stops binding at
 * that view and throws a NullPointerException that names its resource.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PlayerView;

/**
 * Typed handle on the eleven views of R.layout.activity_call_preview. Its root must be a
 * ConstraintLayout, and the playback surface must be an instance of
 * com.braradex.app.device.view.PlayerView.
 */
public final class ActivityCallPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnMute;

  @NonNull
  public final AppCompatTextView callLiveSwitch;

  @NonNull
  public final AppCompatTextView callOpenLive;

  @NonNull
  public final AppCompatTextView callPTZ;

  @NonNull
  public final AppCompatTextView callQuality;

  @NonNull
  public final AppCompatTextView callScreenShot;

  @NonNull
  public final AppCompatTextView callTalk;

  /**
   * Typed as the module's own PlayerView. A view found at player_view but of another class fails
   * with ClassCastException when the lookup result is assigned, not with the missing-view error.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView rejectLive;

  @NonNull
  public final FrameLayout videoChatPreviewContainer;

  @NonNull
  public final FrameLayout videoContent;

  private ActivityCallPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnMute, @NonNull AppCompatTextView callLiveSwitch,
      @NonNull AppCompatTextView callOpenLive, @NonNull AppCompatTextView callPTZ,
      @NonNull AppCompatTextView callQuality, @NonNull AppCompatTextView callScreenShot,
      @NonNull AppCompatTextView callTalk, @NonNull PlayerView playerView,
      @NonNull ImageView rejectLive, @NonNull FrameLayout videoChatPreviewContainer,
      @NonNull FrameLayout videoContent) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.callLiveSwitch = callLiveSwitch;
    this.callOpenLive = callOpenLive;
    this.callPTZ = callPTZ;
    this.callQuality = callQuality;
    this.callScreenShot = callScreenShot;
    this.callTalk = callTalk;
    this.playerView = playerView;
    this.rejectLive = rejectLive;
    this.videoChatPreviewContainer = videoChatPreviewContainer;
    this.videoContent = videoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only contributes LayoutParams for the root.
    // addView then attaches the root when attachToParent is true, and it throws if that flag is
    // set while parent is null.
    View root = inflater.inflate(R.layout.activity_call_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups stop at the first null. If both call_talk and video_content are absent, only
      // call_talk appears in the exception.
      id = R.id.btn_mute;
      AppCompatTextView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.call_live_switch;
      AppCompatTextView callLiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callLiveSwitch == null) {
        break missingId;
      }

      id = R.id.call_open_live;
      AppCompatTextView callOpenLive = ViewBindings.findChildViewById(rootView, id);
      if (callOpenLive == null) {
        break missingId;
      }

      id = R.id.call_PTZ;
      AppCompatTextView callPTZ = ViewBindings.findChildViewById(rootView, id);
      if (callPTZ == null) {
        break missingId;
      }

      id = R.id.call_quality;
      AppCompatTextView callQuality = ViewBindings.findChildViewById(rootView, id);
      if (callQuality == null) {
        break missingId;
      }

      id = R.id.call_screen_shot;
      AppCompatTextView callScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (callScreenShot == null) {
        break missingId;
      }

      id = R.id.call_talk;
      AppCompatTextView callTalk = ViewBindings.findChildViewById(rootView, id);
      if (callTalk == null) {
        break missingId;
      }

      // A view that exists under this id but is not a PlayerView throws ClassCastException at this
      // assignment.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.reject_live;
      ImageView rejectLive = ViewBindings.findChildViewById(rootView, id);
      if (rejectLive == null) {
        break missingId;
      }

      id = R.id.video_chat_preview_container;
      FrameLayout videoChatPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoChatPreviewContainer == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // The cast requires the root element of activity_call_preview to be a ConstraintLayout. Any
      // other root type throws ClassCastException once all the children have been found.
      return new ActivityCallPreviewBinding((ConstraintLayout) rootView, btnMute, callLiveSwitch,
          callOpenLive, callPTZ, callQuality, callScreenShot, callTalk, playerView, rejectLive,
          videoChatPreviewContainer, videoContent);
    }
    // id still holds the lookup that returned null, resolved to a full name such as
    // "com.braradex.app.device:id/player_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
