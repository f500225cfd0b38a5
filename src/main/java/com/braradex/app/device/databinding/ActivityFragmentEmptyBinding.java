/*
 * Gives typed access to the root of the activity_fragment_empty layout, a FrameLayout with no
 * bound children. inflate builds the tree, and bind only checks and casts the root.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braradex.app.device.R;

public final class ActivityFragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityFragmentEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params. Attaching is done below, so bind still
    // receives the FrameLayout root.
    View root = inflater.inflate(R.layout.activity_fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit null check is the only validation. The
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ActivityFragmentEmptyBinding((FrameLayout) rootView);
  }
}
