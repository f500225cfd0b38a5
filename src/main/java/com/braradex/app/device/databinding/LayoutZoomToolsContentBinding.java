/*
 * Binds the zoom tools: a LinearLayout root with two AppCompatImageViews, btnScaleMinus and
 * btnScaleAdd. inflate creates the views from the layout resource and hands the root to bind. bind
 * finds both buttons or throws a NullPointerException naming the first missing one.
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

public final class LayoutZoomToolsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnScaleMinus;

  @NonNull
  public final AppCompatImageView btnScaleAdd;

  /**
   * The constructor is private, so only bind creates instances, after it has checked that both
   * views are non-null.
   */
  private LayoutZoomToolsContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnScaleMinus,
      @NonNull AppCompatImageView btnScaleAdd) {
    this.rootView = rootView;
    this.btnScaleMinus = btnScaleMinus;
    this.btnScaleAdd = btnScaleAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZoomToolsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZoomToolsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is this layout's LinearLayout. parent, if given,
    // supplies layout params only, and attaching needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_zoom_tools_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZoomToolsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_scale_minus is looked up before btn_scale_add, so if both are missing the message
      // names btn_scale_minus.
      id = R.id.btn_scale_minus;
      AppCompatImageView btnScaleMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnScaleMinus == null) {
        break missingId;
      }

      id = R.id.btn_scale_add;
      AppCompatImageView btnScaleAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnScaleAdd == null) {
        break missingId;
      }

      return new LayoutZoomToolsContentBinding((LinearLayout) rootView, btnScaleMinus, btnScaleAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
