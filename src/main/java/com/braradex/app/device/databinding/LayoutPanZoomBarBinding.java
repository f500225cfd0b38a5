/*
 * Binds the pan-and-zoom bar: a LinearLayout root with a PanView and two AppCompatImageView
 * buttons, all looked up by the app's own ids. inflate turns the layout resource into views and
 * passes the root to bind. bind resolves the three children in a fixed order and returns a binding
 * whose public fields stay fixed for its life, or throws if one is absent.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.braradex.core.ui.view.pan.PanView;

public final class LayoutPanZoomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PanView pan;

  @NonNull
  public final AppCompatImageView zoomIn;

  @NonNull
  public final AppCompatImageView zoomOut;

  private LayoutPanZoomBarBinding(@NonNull LinearLayout rootView,
      @NonNull PanView pan,
      @NonNull AppCompatImageView zoomIn,
      @NonNull AppCompatImageView zoomOut) {
    this.rootView = rootView;
    this.pan = pan;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanZoomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPanZoomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes resolve against it; the inflater
    // itself never attaches. The addView below attaches only when asked, and fails with a null
    // parent.
    View root = inflater.inflate(R.layout.layout_pan_zoom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPanZoomBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run pan, zoom_in, zoom_out, and the first null ends the block with id still set to
    // that view. For example, a layout lacking zoom_out produces a message whose name ends in
    // id/zoom_out.
    missingId: {
      id = R.id.pan;
      PanView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.zoom_in;
      AppCompatImageView zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      AppCompatImageView zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPanZoomBarBinding((LinearLayout) rootView, pan, zoomIn, zoomOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
