/*
 * Binds the reset-device screen to typed fields: a title bar, a tips text view and an included
 * next-button layout. inflate turns the layout resource into a view tree and hands its root to
 * bind. bind finds the three children in order and wraps the included layout through
 * LayoutButtonNextBinding.bind from the core common module.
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
import com.braradex.app.device.R;
import com.braradex.core.common.databinding.LayoutButtonNextBinding;
import com.hjq.bar.TitleBar;

public final class ActivityResetDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tips;

  /**
   * This field holds a binding rather than a view, so the views inside the included layout are
   * reached through layoutNext's own fields.
   */
  @NonNull
  public final LayoutButtonNextBinding layoutNext;

  private ActivityResetDeviceBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull AppCompatTextView tips, @NonNull LayoutButtonNextBinding layoutNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tips = tips;
    this.layoutNext = layoutNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true, so the parent may be null
    // only when that flag is false.
    View root = inflater.inflate(R.layout.activity_reset_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.layout_next;
      // The included layout is found by its include id as a plain View. It is handed to the nested
      // binding only once it is known to be present.
      View layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }
      LayoutButtonNextBinding binding_layoutNext = LayoutButtonNextBinding.bind(layoutNext);

      return new ActivityResetDeviceBinding((LinearLayout) rootView, titleBar, tips, binding_layoutNext);
    }
    // A missing tips view yields a message naming R.id.tips, since id was set to it just before
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
