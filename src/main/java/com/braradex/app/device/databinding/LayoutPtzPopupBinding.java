/*
 * Binds the ptz popup layout, a LinearLayout root holding a close button and a PanZoomBar, to
 * typed fields. inflate builds the tree and hands its root to bind. bind finds close_ptz and then
 * popup_ptz, and if either is absent it throws a NullPointerException naming the first one
 * missing.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.braradex.app.device.view.PanZoomBar;

public final class LayoutPtzPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton closePtz;

  @NonNull
  public final PanZoomBar popupPtz;

  private LayoutPtzPopupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton closePtz, @NonNull PanZoomBar popupPtz) {
    this.rootView = rootView;
    this.closePtz = closePtz;
    this.popupPtz = popupPtz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPtzPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPtzPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind gets this layout's root
    // even when a parent is given. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ptz_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPtzPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because close_ptz is checked first, the message names close_ptz when both views are
      // absent.
      id = R.id.close_ptz;
      AppCompatImageButton closePtz = ViewBindings.findChildViewById(rootView, id);
      if (closePtz == null) {
        break missingId;
      }

      id = R.id.popup_ptz;
      // The lookup result is cast to PanZoomBar on assignment, so a view of another type under
      // popup_ptz throws ClassCastException here instead of returning null.
      PanZoomBar popupPtz = ViewBindings.findChildViewById(rootView, id);
      if (popupPtz == null) {
        break missingId;
      }

      return new LayoutPtzPopupBinding((LinearLayout) rootView, closePtz, popupPtz);
    }
    // Reached only through a break above; id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
