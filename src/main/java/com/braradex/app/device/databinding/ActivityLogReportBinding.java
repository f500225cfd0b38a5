/*
 * Binds the activity_log_report layout: a ShadowLayout, two SettingBar rows and a title bar under
 * a ConstraintLayout root. inflate creates the tree from the layout and delegates to bind. bind
 * looks up each child in declaration order and returns a binding only when all four exist. A
 * missing child ends the lookup at once and becomes a NullPointerException carrying that view's
 * resource name.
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

public final class ActivityLogReportBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShadowLayout accountContent;

  public final SettingBar itemAppLogs;

  public final SettingBar itemDeviceLogs;

  public final TitleBar titleBar;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * resolved.
   */
  private ActivityLogReportBinding(ConstraintLayout rootView, ShadowLayout accountContent,
      SettingBar itemAppLogs, SettingBar itemDeviceLogs, TitleBar titleBar) {
    this.rootView = rootView;
    this.accountContent = accountContent;
    this.itemAppLogs = itemAppLogs;
    this.itemDeviceLogs = itemDeviceLogs;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLogReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLogReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLogReportBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.account_content;
      ShadowLayout accountContent = ViewBindings.findChildViewById(rootView, id);
      if (accountContent == null) {
        break missingId;
      }

      id = R.id.item_app_logs;
      SettingBar itemAppLogs = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLogs == null) {
        break missingId;
      }

      id = R.id.item_device_logs;
      SettingBar itemDeviceLogs = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceLogs == null) {
        break missingId;
      }

      // titleBar's id comes from the R class of the com.braradex.core.common package rather than
      // from this module's R.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityLogReportBinding((ConstraintLayout) rootView, accountContent, itemAppLogs,
          itemDeviceLogs, titleBar);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
