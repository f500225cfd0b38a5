/*
 * Binds the share QR popup layout, a LinearLayout root holding a save button and an image view, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up btn_save_qr and
 * share_qr_code and throws a NullPointerException naming the first missing one. layoutQrPopup is
 * the root itself, so it never needs a lookup.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutShareQrPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveQr;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout layoutQrPopup;

  @NonNull
  public final AppCompatImageView shareQrCode;

  private LayoutShareQrPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnSaveQr,
      @NonNull LinearLayout layoutQrPopup, @NonNull AppCompatImageView shareQrCode) {
    this.rootView = rootView;
    this.btnSaveQr = btnSaveQr;
    this.layoutQrPopup = layoutQrPopup;
    this.shareQrCode = shareQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareQrPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareQrPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return this layout's root, which bind needs;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_share_qr_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareQrPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_save_qr;
      Button btnSaveQr = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQr == null) {
        break missingId;
      }

      // No lookup is made here: the root itself is reused, so this field can never be missing and
      // never reaches the throw.
      LinearLayout layoutQrPopup = (LinearLayout) rootView;

      // Checked after btnSaveQr, so when both views are absent the message names btn_save_qr.
      id = R.id.share_qr_code;
      AppCompatImageView shareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (shareQrCode == null) {
        break missingId;
      }

      return new LayoutShareQrPopupBinding((LinearLayout) rootView, btnSaveQr, layoutQrPopup,
          shareQrCode);
    }
    // Reached only through a break; id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
