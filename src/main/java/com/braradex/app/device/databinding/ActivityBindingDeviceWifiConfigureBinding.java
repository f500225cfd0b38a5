/*
 * Binds R.layout.activity_binding_device_wifi_configure, a ConstraintLayout screen, into one
 * object of final, typed view references. The screen has SSID and password inputs, a Wi-Fi list,
 * refresh and switch controls, several tip texts and an included next-button layout. inflate
 * builds the tree and passes it to bind. bind resolves thirteen ids in a fixed order and builds
 * the instance only when every lookup succeeds. The ids come from three sources: this module's R,
 * the platform's android.R, and the core common module's R. The included layout is exposed as its
 * own nested binding instead of a bare view.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.common.databinding.LayoutButtonNextBinding;
import com.braradex.core.ui.view.XEditText;
import com.lihang.ShadowLayout;

public final class ActivityBindingDeviceWifiConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout bindingWifiList;

  @NonNull
  public final AppCompatTextView btnSwitchWifi;

  /**
   * A nested binding for the included next-button layout. Its inner views are reached through
   * layoutNext, not through fields of this class.
   */
  @NonNull
  public final LayoutButtonNextBinding layoutNext;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView noWifiTips;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout wifiNameBox;

  @NonNull
  public final XEditText wifiPassword;

  @NonNull
  public final LinearLayout wifiRefresh;

  @NonNull
  public final XEditText wifiSsid;

  @NonNull
  public final AppCompatTextView wifiTips;

  private ActivityBindingDeviceWifiConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout bindingWifiList, @NonNull AppCompatTextView btnSwitchWifi,
      @NonNull LayoutButtonNextBinding layoutNext, @NonNull RecyclerView list,
      @NonNull AppCompatTextView noWifiTips, @NonNull AppCompatTextView summary,
      @NonNull AppCompatTextView title, @NonNull TitleBar titleBar,
      @NonNull LinearLayout wifiNameBox, @NonNull XEditText wifiPassword,
      @NonNull LinearLayout wifiRefresh, @NonNull XEditText wifiSsid,
      @NonNull AppCompatTextView wifiTips) {
    this.rootView = rootView;
    this.bindingWifiList = bindingWifiList;
    this.btnSwitchWifi = btnSwitchWifi;
    this.layoutNext = layoutNext;
    this.list = list;
    this.noWifiTips = noWifiTips;
    this.summary = summary;
    this.title = title;
    this.titleBar = titleBar;
    this.wifiNameBox = wifiNameBox;
    this.wifiPassword = wifiPassword;
    this.wifiRefresh = wifiRefresh;
    this.wifiSsid = wifiSsid;
    this.wifiTips = wifiTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingDeviceWifiConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingDeviceWifiConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, if given, only shapes the root's LayoutParams,
    // and addView below attaches the root when attachToParent is true; a null parent at that point
    // throws.
    View root = inflater.inflate(R.layout.activity_binding_device_wifi_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingDeviceWifiConfigureBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.binding_wifi_list;
      ShadowLayout bindingWifiList = ViewBindings.findChildViewById(rootView, id);
      if (bindingWifiList == null) {
        break missingId;
      }

      id = R.id.btn_switch_wifi;
      AppCompatTextView btnSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchWifi == null) {
        break missingId;
      }

      id = R.id.layout_next;
      // The include is looked up as a plain View and then passed to LayoutButtonNextBinding.bind,
      // which builds the nested binding from that subtree. If the include itself is absent, the
      // exception names layout_next before that call is reached.
      View layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }
      LayoutButtonNextBinding binding_layoutNext = LayoutButtonNextBinding.bind(layoutNext);

      // This id comes from android.R, not this module's R. A layout that declares its own
      // @+id/list would not match this lookup.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_wifi_tips;
      AppCompatTextView noWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (noWifiTips == null) {
        break missingId;
      }

      // Also a platform id. The same applies to title on the next lookup.
      id = android.R.id.summary;
      AppCompatTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // titleBar's id comes from com.braradex.core.common's R class. Using this module's R here
      // would never match.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wifi_name_box;
      LinearLayout wifiNameBox = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameBox == null) {
        break missingId;
      }

      id = R.id.wifi_password;
      XEditText wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }

      id = R.id.wifi_refresh;
      LinearLayout wifiRefresh = ViewBindings.findChildViewById(rootView, id);
      if (wifiRefresh == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      XEditText wifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsid == null) {
        break missingId;
      }

      id = R.id.wifi_tips;
      AppCompatTextView wifiTips = ViewBindings.findChildViewById(rootView, id);
      if (wifiTips == null) {
        break missingId;
      }

      // The constructor receives binding_layoutNext, the nested binding, not the raw included
      // view. The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ActivityBindingDeviceWifiConfigureBinding((ConstraintLayout) rootView,
          bindingWifiList, btnSwitchWifi, binding_layoutNext, list, noWifiTips, summary, title,
          titleBar, wifiNameBox, wifiPassword, wifiRefresh, wifiSsid, wifiTips);
    }
    // The last id assigned is the one that failed, and it is rendered as a full resource name. For
    // example, "com.braradex.app.device:id/wifi_ssid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
