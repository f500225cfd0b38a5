/*
 * Binds the SD card status screen to typed fields: a confirm text button, a ProgressBar, two text
 * views for usage and status, and a title bar. inflate builds the tree and passes its root to
 * bind. bind looks up the five children in order and returns them with the LinearLayout root. A
 * missing child stops binding with a NullPointerException whose message carries that child's
 * resource name.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivitySdcardStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  /**
   * Typed as ProgressBar, so the view at sd_progress must be a ProgressBar or a subclass. A
   * different widget type fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final ProgressBar sdProgress;

  @NonNull
  public final AppCompatTextView sdcardUse;

  @NonNull
  public final AppCompatTextView textSdcardStatus;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySdcardStateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnConfirm, @NonNull ProgressBar sdProgress, @NonNull AppCompatTextView sdcardUse, @NonNull AppCompatTextView textSdcardStatus, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.sdProgress = sdProgress;
    this.sdcardUse = sdcardUse;
    this.textSdcardStatus = textSdcardStatus;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdcardStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdcardStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true. The single-argument
    // overload therefore leaves it detached for the caller to place, for example with
    // setContentView.
    View root = inflater.inflate(R.layout.activity_sdcard_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdcardStateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so the code after the block always sees the id that
    // failed.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.sd_progress;
      ProgressBar sdProgress = ViewBindings.findChildViewById(rootView, id);
      if (sdProgress == null) {
        break missingId;
      }

      id = R.id.sdcard_use;
      AppCompatTextView sdcardUse = ViewBindings.findChildViewById(rootView, id);
      if (sdcardUse == null) {
        break missingId;
      }

      id = R.id.text_sdcard_status;
      AppCompatTextView textSdcardStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSdcardStatus == null) {
        break missingId;
      }

      // The title bar is looked up last here, so when both it and btn_confirm are missing, the
      // error names btn_confirm.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySdcardStateBinding((LinearLayout) rootView, btnConfirm, sdProgress, sdcardUse, textSdcardStatus, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
