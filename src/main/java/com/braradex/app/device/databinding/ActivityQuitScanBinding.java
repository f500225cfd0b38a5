/*
 * Binds the scan screen layout to typed fields: a title bar, a ZXingView QR-code scanner view, a
 * RecyclerView and a light-switch text button. inflate builds the tree and passes its root to
 * bind. bind resolves the four children in order and returns them together with the LinearLayout
 * root, or throws NullPointerException on the first one not found.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.braradex.app.device.R;
import com.hjq.bar.TitleBar;

public final class ActivityQuitScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ZXingView zxingView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView btnLightSwitch;

  private ActivityQuitScanBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ZXingView zxingView, @NonNull RecyclerView list, @NonNull AppCompatTextView btnLightSwitch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.zxingView = zxingView;
    this.list = list;
    this.btnLightSwitch = btnLightSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuitScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuitScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added to it here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.activity_quit_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuitScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.zxingView;
      ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // The list comes from the framework id android.R.id.list. The title bar id comes from the
      // core common module, and the other two come from this module's R class.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.btn_light_switch;
      AppCompatTextView btnLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLightSwitch == null) {
        break missingId;
      }

      // The fields hold the exact views found. If a later layout change drops any of these ids,
      // binding fails here rather than when a field is used.
      return new ActivityQuitScanBinding((LinearLayout) rootView, titleBar, zxingView, list, btnLightSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
