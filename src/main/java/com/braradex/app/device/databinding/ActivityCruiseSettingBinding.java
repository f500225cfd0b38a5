/*
 * Binds a layout with a title bar and a LinearLayout registered under the platform list id.
 * inflate builds the view tree and bind fetches both children in order, throwing with the resource
 * name of the first id that resolves to nothing.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.hjq.bar.TitleBar;

public final class ActivityCruiseSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * This list is a plain LinearLayout, not an adapter-backed view, so callers fill it by adding
   * child views themselves.
   */
  @NonNull
  public final LinearLayout list;

  private ActivityCruiseSettingBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCruiseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCruiseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cruise_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCruiseSettingBinding bind(@NonNull View rootView) {
    int id;
    // If the title bar is absent, the break leaves id on the title bar id, and the list is never
    // searched.
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The platform list id is shared across layouts, so the declared type here must stay
      // LinearLayout even if another screen uses a RecyclerView on the same id.
      id = android.R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs last and throws ClassCastException if the layout root
      // changes type.
      return new ActivityCruiseSettingBinding((LinearLayout) rootView, titleBar, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
