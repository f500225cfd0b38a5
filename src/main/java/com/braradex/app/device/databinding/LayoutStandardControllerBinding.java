/*
 * Exposes the views of the layout_standard_controller layout as typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind; bind can also be called directly on a tree that is already inflated. bind finds each
 * required child by ID and only then calls the private constructor, so any instance it returns has
 * every field set. The root must be a FrameLayout, and each of the eleven listed children must be
 * present, or bind throws.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class LayoutStandardControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnError;

  @NonNull
  public final AppCompatImageButton btnPlay;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Declared as a plain View, so callers need a cast to use any widget-specific methods on it.
   */
  @NonNull
  public final View iconRecord;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llRecordStatus;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final LinearLayout loadingContent;

  @NonNull
  public final AppCompatTextView recordTime;

  /**
   * Its ID comes from the core common module's R class rather than this module's, so the layout
   * must include a view carrying that shared ID.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private LayoutStandardControllerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnError, @NonNull AppCompatImageButton btnPlay,
      @NonNull AppCompatImageView errorIcon, @NonNull AppCompatTextView errorText,
      @NonNull View iconRecord, @NonNull LinearLayout llError,
      @NonNull LinearLayout llRecordStatus, @NonNull AppCompatImageView loading,
      @NonNull LinearLayout loadingContent, @NonNull AppCompatTextView recordTime,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.btnPlay = btnPlay;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.iconRecord = iconRecord;
    this.llError = llError;
    this.llRecordStatus = llRecordStatus;
    this.loading = loading;
    this.loadingContent = loadingContent;
    this.recordTime = recordTime;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, and the inflater has no parent to build the
    // root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view afterwards, so the returned root is the
    // layout's own root, not the parent. Passing attachToParent as true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_standard_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStandardControllerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and the return runs only
    // when all eleven views are found.
    missingId: {
      id = R.id.btn_error;
      AppCompatTextView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.icon_record;
      View iconRecord = ViewBindings.findChildViewById(rootView, id);
      if (iconRecord == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_record_status;
      LinearLayout llRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (llRecordStatus == null) {
        break missingId;
      }

      id = R.id.loading;
      AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_content;
      LinearLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      id = R.id.record_time;
      AppCompatTextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and it throws ClassCastException if the
      // root is not a FrameLayout.
      return new LayoutStandardControllerBinding((FrameLayout) rootView, btnError, btnPlay,
          errorIcon, errorText, iconRecord, llError, llRecordStatus, loading, loadingContent,
          recordTime, titleBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the error message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
