/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views. bind only checks the root
 * and casts it, and inflate is the usual path that creates it first.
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

public final class ActivityDeviceBoundListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeviceBoundListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBoundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_bound_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBoundListBinding bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only case reported by name, with the
    // text "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ActivityDeviceBoundListBinding((FrameLayout) rootView);
  }
}
