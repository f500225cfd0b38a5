/*
 * Binds the QR-code scanning screen to typed fields: a title bar, a ZXingView scanner, an included
 * next-button layout, and three text buttons for another way, the light switch and a photo. bind
 * resolves the six children in a fixed order, wraps the included layout through
 * LayoutButtonNextBinding.bind, and returns them with the LinearLayout root. inflate only builds
 * the tree and calls bind. The first child not found ends binding with a NullPointerException
 * naming its id.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.braradex.app.device.R;
import com.braradex.core.common.databinding.LayoutButtonNextBinding;
import com.hjq.bar.TitleBar;

public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ZXingView zxingView;

  /**
   * A nested binding for the included layout, not a view; its root and children are reached
   * through its own members.
   */
  @NonNull
  public final LayoutButtonNextBinding llNext;

  @NonNull
  public final AppCompatTextView btnOtherWay;

  @NonNull
  public final AppCompatTextView btnLightSwitch;

  @NonNull
  public final AppCompatTextView btnPhoto;

  private ActivityScanQrcodeBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ZXingView zxingView, @NonNull LayoutButtonNextBinding llNext, @NonNull AppCompatTextView btnOtherWay, @NonNull AppCompatTextView btnLightSwitch, @NonNull AppCompatTextView btnPhoto) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.zxingView = zxingView;
    this.llNext = llNext;
    this.btnOtherWay = btnOtherWay;
    this.btnLightSwitch = btnLightSwitch;
    this.btnPhoto = btnPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches the view, so the returned
    // view is always the inflated root that bind expects.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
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

      id = R.id.ll_next;
      View llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }
      LayoutButtonNextBinding binding_llNext = LayoutButtonNextBinding.bind(llNext);

      id = R.id.btn_other_way;
      AppCompatTextView btnOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherWay == null) {
        break missingId;
      }

      // The zxingView and btn_light_switch ids also appear in the quit-scan layout. Here bind
      // searches only among this rootView's children, so the same ids on another screen do not
      // clash.
      id = R.id.btn_light_switch;
      AppCompatTextView btnLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLightSwitch == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      AppCompatTextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, the cast throws ClassCastException after all six
      // lookups succeed.
      return new ActivityScanQrcodeBinding((LinearLayout) rootView, titleBar, zxingView, binding_llNext, btnOtherWay, btnLightSwitch, btnPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
