/*
 * Binds the motion-detection settings screen layout to typed fields. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by id and
 * wraps it. The settings group is itself wrapped by LayoutCommonSettingGroupBinding.bind, so
 * callers reach its children through the group field. A missing child ends binding with a
 * NullPointerException naming that child's id.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityMotionDetectionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonSettingGroupBinding group;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMotionDetectionSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonSettingGroupBinding group, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.group = group;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionDetectionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionDetectionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the next step. With attachToParent true, the parent must therefore not be null.
    View root = inflater.inflate(R.layout.activity_motion_detection_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionDetectionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group;
      View group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }
      LayoutCommonSettingGroupBinding binding_group = LayoutCommonSettingGroupBinding.bind(group);

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMotionDetectionSettingBinding((LinearLayout) rootView, binding_group, titleBar);
    }
    // id still holds the last id looked up, which is the one that failed. For example, if the
    // group is found but the title bar is absent, the message names the title bar id from the core
    // common module.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
