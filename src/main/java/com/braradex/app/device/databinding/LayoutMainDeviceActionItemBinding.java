// Written in the style of the given bindings: R.layout.layout_main_device_action_item is missing from the first commit.
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binding for layout_main_device_action_item: a LinearLayout root holding one ImageView and one
 * TextView. bind resolves both by id and builds the instance, or throws a NullPointerException
 * with the missing id's resource name.
 */
public final class LayoutMainDeviceActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  private LayoutMainDeviceActionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainDeviceActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainDeviceActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot here plays the role attachToParent does in the other bindings. Inflation never
    // attaches, and parent must be non-null when the flag is true because addView is called on it.
    View root = inflater.inflate(R.layout.layout_main_device_action_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainDeviceActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon uses the framework id android.R.id.icon, while text1 on the next lookup uses this
      // module's R.id.text1, so the layout has to mix the platform id with a local one.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new LayoutMainDeviceActionItemBinding((LinearLayout) rootView, icon, text1);
    }
    // getResourceName turns the id left by the failed lookup into its readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
