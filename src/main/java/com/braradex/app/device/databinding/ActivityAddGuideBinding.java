/*
 * Binds the activity_add_guide layout: a title bar, a next button, a tip text and a check box
 * under a LinearLayout root. inflate builds the view tree, and bind finds the four views in a
 * fixed order, stopping at the first missing one.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.hjq.bar.TitleBar;

public final class ActivityAddGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatTextView btnTip;

  @NonNull
  public final AppCompatCheckBox soundCheck;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityAddGuideBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull AppCompatButton btnNext, @NonNull AppCompatTextView btnTip, @NonNull AppCompatCheckBox soundCheck) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnNext = btnNext;
    this.btnTip = btnTip;
    this.soundCheck = soundCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleBar's id comes from the core common module's R, unlike the other ids here.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_tip;
      AppCompatTextView btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        // break missingId skips the return and falls through to the throw, with id still holding
        // this view's id.
        break missingId;
      }

      id = R.id.sound_check;
      AppCompatCheckBox soundCheck = ViewBindings.findChildViewById(rootView, id);
      if (soundCheck == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root fails with
      // ClassCastException.
      return new ActivityAddGuideBinding((LinearLayout) rootView, titleBar, btnNext, btnTip, soundCheck);
    }
    // Only the first missing id is reported. If btn_tip and sound_check were both absent, the
    // message would name btn_tip, in the form package:id/btn_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
