/*
 * Binds the player view: a FrameLayout root and twelve children, among them a FrameLayout
 * videoPlayer, three LinearLayouts and several AppCompat image and text views. inflate creates the
 * tree from the layout resource and passes its root to bind. bind looks each child up once, so
 * later code reads fields instead of searching the tree again. The binding holds references only
 * and has no behavior beyond that lookup.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;

public final class LayoutPlayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnError is an AppCompatTextView, not an image view like btnPlay, so code driving it must
   * treat it as a text view.
   */
  @NonNull
  public final AppCompatTextView btnError;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatImageView iconRecord;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llRecordStatus;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final LinearLayout loadingContent;

  @NonNull
  public final AppCompatImageView playShot;

  @NonNull
  public final AppCompatTextView recordTime;

  /**
   * videoPlayer is a FrameLayout child of the root, distinct from the FrameLayout rootView itself.
   */
  @NonNull
  public final FrameLayout videoPlayer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * no argument is null.
   */
  private LayoutPlayerViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnError, @NonNull AppCompatImageView btnPlay, @NonNull AppCompatImageView errorIcon, @NonNull AppCompatTextView errorText, @NonNull AppCompatImageView iconRecord, @NonNull LinearLayout llError, @NonNull LinearLayout llRecordStatus, @NonNull AppCompatImageView loading, @NonNull LinearLayout loadingContent, @NonNull AppCompatImageView playShot, @NonNull AppCompatTextView recordTime, @NonNull FrameLayout videoPlayer) {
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
    this.playShot = playShot;
    this.recordTime = recordTime;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false whatever attachToParent says. The return value is therefore
    // always the layout's own root rather than the parent, which inflate returns when it attaches.
    // A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_player_view, parent, false);
    // Attaching here needs a non-null parent; a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in alphabetical order of the field names. When several views are
    // missing, only the first in that order is reported; for example, a layout lacking both
    // loading and video_player names loading.
    missingId: {
      id = R.id.btn_error;
      AppCompatTextView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatImageView iconRecord = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.play_shot;
      AppCompatImageView playShot = ViewBindings.findChildViewById(rootView, id);
      if (playShot == null) {
        break missingId;
      }

      id = R.id.record_time;
      AppCompatTextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The result is assigned without a type check, so a view with this id but of another class
      // fails here with ClassCastException, not with the NullPointerException below.
      FrameLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new LayoutPlayerViewBinding((FrameLayout) rootView, btnError, btnPlay, errorIcon, errorText, iconRecord, llError, llRecordStatus, loading, loadingContent, playShot, recordTime, videoPlayer);
    }
    // getResourceName resolves id through the root's resources into the package:type/entry form,
    // e.g. a name ending in id/btn_play when that view was the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
