/*
 * Wraps an inflated layout_bind_wifi_item view tree, whose root is a ShadowLayout, and exposes its
 * three ID-tagged children as typed final fields. Both inflate overloads end in bind, which finds
 * each child once and only then builds the binding. The binding keeps only these references and no
 * other state, so its fields stay valid only for that one view tree.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

public final class LayoutBindWifiItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView wifiHz;

  @NonNull
  public final AppCompatImageView wifiImg;

  @NonNull
  public final AppCompatTextView wifiName;

  /**
   * Private, so the only way to get an instance is bind, and bind calls it only after every lookup
   * has returned a view.
   */
  private LayoutBindWifiItemBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView wifiHz, @NonNull AppCompatImageView wifiImg,
      @NonNull AppCompatTextView wifiName) {
    this.rootView = rootView;
    this.wifiHz = wifiHz;
    this.wifiImg = wifiImg;
    this.wifiName = wifiName;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching, when asked for, is done by addView afterwards, so
    // attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.layout_bind_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindWifiItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.wifi_hz;
      AppCompatTextView wifiHz = ViewBindings.findChildViewById(rootView, id);
      if (wifiHz == null) {
        break missingId;
      }

      id = R.id.wifi_img;
      AppCompatImageView wifiImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiImg == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      AppCompatTextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShadowLayout; a root of another type with the
      // same children throws ClassCastException here.
      return new LayoutBindWifiItemBinding((ShadowLayout) rootView, wifiHz, wifiImg, wifiName);
    }
    // id still holds the ID whose lookup failed. If wifi_img is absent, the message names wifi_img
    // even when wifi_name is also absent, because wifi_name was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
