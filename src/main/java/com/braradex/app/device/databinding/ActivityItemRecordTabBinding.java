/*
 * Binds the activity_item_record_tab layout, a LinearLayout root holding a tab icon and a tab
 * text. bind finds both children by id and returns a binding only if both exist. Otherwise it
 * throws a NullPointerException naming the first missing id, checking tabIcon before tabText.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class ActivityItemRecordTabBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView tabIcon;

  public final TextView tabText;

  private ActivityItemRecordTabBinding(LinearLayout rootView, ImageView tabIcon, TextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityItemRecordTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityItemRecordTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed so that inflate returns the inflated root itself, which bind needs;
    // attaching is done separately with addView.
    View root = inflater.inflate(R.layout.activity_item_record_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityItemRecordTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tabText;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new ActivityItemRecordTabBinding((LinearLayout) rootView, tabIcon, tabText);
    }
    // Example: if tabIcon is found but tabText is not, id still holds R.id.tabText here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
