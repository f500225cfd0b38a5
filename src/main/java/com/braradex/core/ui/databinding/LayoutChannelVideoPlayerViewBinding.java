/*
 * View binding for layout_channel_video_player_view: three channel player containers, their parent
 * ConstraintLayout, a controller container, an OrientationView and a selection-state view. Both
 * inflate methods inflate the layout and pass the root to bind. bind looks up each child by id in
 * a fixed order and builds the binding only when all seven exist. Otherwise it throws a
 * NullPointerException naming the first missing view.
 */
package com.braradex.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.core.ui.R;
import com.braradex.core.ui.widget.channelplayer.player.ChannelPlayerContainerView;
import com.braradex.core.ui.widget.channelplayer.player.OrientationView;

public final class LayoutChannelVideoPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelPlayerContainerView channel0;

  @NonNull
  public final ChannelPlayerContainerView channel1;

  @NonNull
  public final ChannelPlayerContainerView channel2;

  @NonNull
  public final ConstraintLayout channelPlayContainer;

  @NonNull
  public final FrameLayout controllerContainer;

  @NonNull
  public final OrientationView orientationView;

  @NonNull
  public final View selectStateView;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private LayoutChannelVideoPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelPlayerContainerView channel0, @NonNull ChannelPlayerContainerView channel1,
      @NonNull ChannelPlayerContainerView channel2, @NonNull ConstraintLayout channelPlayContainer,
      @NonNull FrameLayout controllerContainer, @NonNull OrientationView orientationView,
      @NonNull View selectStateView) {
    this.rootView = rootView;
    this.channel0 = channel0;
    this.channel1 = channel1;
    this.channel2 = channel2;
    this.channelPlayContainer = channelPlayContainer;
    this.controllerContainer = controllerContainer;
    this.orientationView = orientationView;
    this.selectStateView = selectStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind runs on the inflated root itself. The
    // parent only supplies layout params. When attachToParent is true, the parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.layout_channel_video_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelVideoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves the labelled block with id still holding the view that was not
    // found. The code after the block reports that view.
    missingId: {
      // id is set before each lookup so that a failure names the right view.
      id = R.id.channel_0;
      ChannelPlayerContainerView channel0 = ViewBindings.findChildViewById(rootView, id);
      if (channel0 == null) {
        break missingId;
      }

      id = R.id.channel_1;
      ChannelPlayerContainerView channel1 = ViewBindings.findChildViewById(rootView, id);
      if (channel1 == null) {
        break missingId;
      }

      id = R.id.channel_2;
      ChannelPlayerContainerView channel2 = ViewBindings.findChildViewById(rootView, id);
      if (channel2 == null) {
        break missingId;
      }

      id = R.id.channel_play_container;
      ConstraintLayout channelPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelPlayContainer == null) {
        break missingId;
      }

      id = R.id.controller_container;
      FrameLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.orientation_view;
      OrientationView orientationView = ViewBindings.findChildViewById(rootView, id);
      if (orientationView == null) {
        break missingId;
      }

      id = R.id.select_state_view;
      View selectStateView = ViewBindings.findChildViewById(rootView, id);
      if (selectStateView == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new LayoutChannelVideoPlayerViewBinding((ConstraintLayout) rootView, channel0, channel1,
          channel2, channelPlayContainer, controllerContainer, orientationView, selectStateView);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
