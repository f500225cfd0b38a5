/*
 * Gives typed access to the activity_doorbell_call layout under a ConstraintLayout root: three
 * text actions, a LinearLayout control strip, a PlayerView, a reject image and a FrameLayout video
 * area. inflate builds the tree and passes it to bind. bind requires all seven children to be
 * present, and of their declared types, before it builds the holder. The fields are final, so a
 * binding keeps the same views for as long as it is held.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PlayerView;

public final class ActivityDoorbellCallBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, typed as ConstraintLayout. It is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three action fields are AppCompatTextView. A widget of another type under one of these ids
   * fails with ClassCastException at the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final AppCompatTextView callQuality;

  @NonNull
  public final AppCompatTextView callScreenShot;

  @NonNull
  public final AppCompatTextView callTalk;

  @NonNull
  public final LinearLayout doorbellControl;

  /**
   * Typed as this module's PlayerView class. The layout must declare that class under player_view,
   * or the assignment in bind throws.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView rejectLive;

  @NonNull
  public final FrameLayout videoContent;

  /**
   * bind passes the arguments by position, in field order. Any added view must appear in the
   * fields, here and in that call.
   */
  private ActivityDoorbellCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView callQuality, @NonNull AppCompatTextView callScreenShot,
      @NonNull AppCompatTextView callTalk, @NonNull LinearLayout doorbellControl,
      @NonNull PlayerView playerView, @NonNull ImageView rejectLive,
      @NonNull FrameLayout videoContent) {
    this.rootView = rootView;
    this.callQuality = callQuality;
    this.callScreenShot = callScreenShot;
    this.callTalk = callTalk;
    this.doorbellControl = doorbellControl;
    this.playerView = playerView;
    this.rejectLive = rejectLive;
    this.videoContent = videoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching inside inflate would return the parent, and
    // bind would then search and cast that parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_doorbell_call, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break carries the id that was not found to the code
    // after the block.
    missingId: {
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

      id = R.id.doorbell_control;
      LinearLayout doorbellControl = ViewBindings.findChildViewById(rootView, id);
      if (doorbellControl == null) {
        break missingId;
      }

      // The same R.id.player_view is also looked up by the doorbell play binding. Each binding
      // searches only below its own root, so the two layouts can share the id.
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

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root cast then throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityDoorbellCallBinding((ConstraintLayout) rootView, callQuality,
          callScreenShot, callTalk, doorbellControl, playerView, rejectLive, videoContent);
    }
    // For example, a layout lacking video_content passes the first six lookups, and the message
    // names package:id/video_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
