/*
 * Binds a settings layout of three SettingBar rows and a title bar. inflate creates the views and
 * bind finds the four children in constructor order, then casts the root to LinearLayout. The
 * first child whose id resolves to no view ends the search, and its resource name goes into a
 * NullPointerException.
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
import com.braradex.core.ui.widget.SettingBar;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

/**
 * Every field is final and set once in the private constructor, so a binding never points at views
 * from another inflation.
 */
public final class ActivityDeviceMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar itemFloating;

  @NonNull
  public final SettingBar itemSdcardRecord;

  @NonNull
  public final SettingBar itemVideo;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDeviceMoreSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingBar itemFloating, @NonNull SettingBar itemSdcardRecord, @NonNull SettingBar itemVideo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemFloating = itemFloating;
    this.itemSdcardRecord = itemSdcardRecord;
    this.itemVideo = itemVideo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource loaded here must contain all four ids, or bind throws before the caller gets a
    // binding.
    View root = inflater.inflate(R.layout.activity_device_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMoreSettingBinding bind(@NonNull View rootView) {
    int id;
    // The title bar is checked last, after the three rows, so a layout lacking both a row and the
    // title bar reports the row.
    missingId: {
      id = R.id.item_floating;
      // The generic lookup returns null when no view below rootView has item_floating, and the
      // break then keeps that id for the message.
      SettingBar itemFloating = ViewBindings.findChildViewById(rootView, id);
      if (itemFloating == null) {
        break missingId;
      }

      id = R.id.item_sdcard_record;
      SettingBar itemSdcardRecord = ViewBindings.findChildViewById(rootView, id);
      if (itemSdcardRecord == null) {
        break missingId;
      }

      id = R.id.item_video;
      SettingBar itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Because the three
      // SettingBar arguments share one type, swapping two of them still compiles but points the
      // fields at the wrong rows.
      return new ActivityDeviceMoreSettingBinding((LinearLayout) rootView, itemFloating, itemSdcardRecord, itemVideo, titleBar);
    }
    // When the block is left early, id holds the last id searched, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
