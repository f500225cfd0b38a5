/*
 * Binds a layout holding an XEditText for a device name and a title bar. inflate builds the tree
 * and hands the root to bind. bind finds both children in constructor order, casts the root to
 * LinearLayout and returns the holder, or throws naming the first id with no view.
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
import com.braradex.core.ui.view.XEditText;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityDeviceUpdateNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edit field is typed as XEditText, so the layout view with id device_name must be that
   * class or the assignment in bind throws.
   */
  @NonNull
  public final XEditText deviceName;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDeviceUpdateNameBinding(@NonNull LinearLayout rootView, @NonNull XEditText deviceName, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and it is attached below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_device_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateNameBinding bind(@NonNull View rootView) {
    int id;
    // If device_name is absent, the block exits before the title bar is searched, and the message
    // names device_name.
    missingId: {
      id = R.id.device_name;
      XEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The title bar id belongs to the core common module, unlike device_name, which comes from
      // this module's R.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Both children are known to be non-null here, so only the LinearLayout cast of the root can
      // still fail.
      return new ActivityDeviceUpdateNameBinding((LinearLayout) rootView, deviceName, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
