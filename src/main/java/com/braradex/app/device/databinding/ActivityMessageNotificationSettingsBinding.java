/*
 * Binds the activity_message_notification_settings layout: four SettingBar rows, a ShadowLayout, a
 * title bar, and main, which is the root itself. bind checks each child in a fixed order. It
 * returns a binding with every field set, or throws a NullPointerException naming the first id it
 * could not find. The same ConstraintLayout ends up in both rootView and main.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class ActivityMessageNotificationSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SettingBar itemAutoScreen;

  public final SettingBar itemBanner;

  public final SettingBar itemFloating;

  /**
   * main refers to the same object as rootView, the root that getRoot returns.
   */
  public final ConstraintLayout main;

  public final SettingBar notifySwitch;

  public final ShadowLayout notifySwitchLayout;

  public final TitleBar titleBar;

  private ActivityMessageNotificationSettingsBinding(ConstraintLayout rootView,
      SettingBar itemAutoScreen, SettingBar itemBanner, SettingBar itemFloating, ConstraintLayout main,
      SettingBar notifySwitch, ShadowLayout notifySwitchLayout, TitleBar titleBar) {
    this.rootView = rootView;
    this.itemAutoScreen = itemAutoScreen;
    this.itemBanner = itemBanner;
    this.itemFloating = itemFloating;
    this.main = main;
    this.notifySwitch = notifySwitch;
    this.notifySwitchLayout = notifySwitchLayout;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMessageNotificationSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the layout root instead of parent, so bind
   * receives the right view.
   */
  public static ActivityMessageNotificationSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMessageNotificationSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_auto_screen;
      SettingBar itemAutoScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoScreen == null) {
        break missingId;
      }

      id = R.id.item_banner;
      SettingBar itemBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner == null) {
        break missingId;
      }

      id = R.id.item_floating;
      SettingBar itemFloating = ViewBindings.findChildViewById(rootView, id);
      if (itemFloating == null) {
        break missingId;
      }

      // main is not looked up: it is the root view cast directly, so it can never send control to
      // the missing-id path. The cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.notify_switch;
      SettingBar notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.notify_switch_layout;
      ShadowLayout notifySwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitchLayout == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast a second time here, and both casts yield the same object.
      return new ActivityMessageNotificationSettingsBinding((ConstraintLayout) rootView,
          itemAutoScreen, itemBanner, itemFloating, main, notifySwitch, notifySwitchLayout, titleBar
          );
    }
    // Example: if itemAutoScreen, itemBanner and itemFloating are found but notify_switch is not,
    // id holds R.id.notify_switch and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
