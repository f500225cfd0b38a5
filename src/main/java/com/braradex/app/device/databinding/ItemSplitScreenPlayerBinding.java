/*
 * Binds the item_split_screen_player layout, a FrameLayout root holding two TextViews and a
 * PlayerView, to typed fields. inflate builds the tree, and bind looks up deviceName, errorHint
 * and playerView in that order. It throws naming the first absent id, and otherwise constructs the
 * binding from the root and the three views.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PlayerView;

public final class ItemSplitScreenPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView errorHint;

  /**
   * PlayerView is a view class from this app's view package. bind only finds it and stores the
   * reference.
   */
  @NonNull
  public final PlayerView playerView;

  private ItemSplitScreenPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deviceName, @NonNull TextView errorHint, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.errorHint = errorHint;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplitScreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplitScreenPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false keeps the returned view the inflated FrameLayout.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_split_screen_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplitScreenPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds the id that is reported.
    int id;
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      // Checked last, so if deviceName or errorHint is also absent, the error names that id
      // instead of playerView.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the top element to be a FrameLayout, or ClassCastException is thrown.
      return new ItemSplitScreenPlayerBinding((FrameLayout) rootView, deviceName, errorHint,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
