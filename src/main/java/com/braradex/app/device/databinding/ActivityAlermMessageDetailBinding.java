/*
 * Binds activity_alerm_message_detail: 22 views under a ConstraintLayout root. They include ten
 * btn image views, a text btnBack, frame, linear and loading containers, a record time text and a
 * title bar. inflate builds the tree and passes it to bind, which resolves the ids one after
 * another inside a labelled block. It constructs the binding only when all 22 are present; the
 * first id not found ends the lookup and is reported in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.braradex.core.ui.view.LoadingView;
import com.hjq.bar.TitleBar;

public final class ActivityAlermMessageDetailBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only btn field typed AppCompatTextView; the other ten btn fields are AppCompatImageView.
   */
  @NonNull
  public final AppCompatTextView btnBack;

  /**
   * The four btnControl fields map to the btn_control_ ids. They are separate views from
   * btnDownload, btnMute, btnScreenRecord and btnScreenShot, which use the plain btn_ ids.
   */
  @NonNull
  public final AppCompatImageView btnControlDownload;

  @NonNull
  public final AppCompatImageView btnControlMute;

  @NonNull
  public final AppCompatImageView btnControlScreenRecord;

  @NonNull
  public final AppCompatImageView btnControlScreenShot;

  @NonNull
  public final AppCompatImageView btnDownload;

  @NonNull
  public final AppCompatImageView btnMute;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnScreenChange;

  @NonNull
  public final AppCompatImageView btnScreenRecord;

  @NonNull
  public final AppCompatImageView btnScreenShot;

  /**
   * contentLayout and videoContent are the two FrameLayout fields.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * controlBar, llError, llRecordStatus and topControlBar are the LinearLayout fields.
   */
  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final AppCompatImageView iconRecord;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llRecordStatus;

  /**
   * The only view type here from the core UI module.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final AppCompatTextView recordTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout topControlBar;

  @NonNull
  public final FrameLayout videoContent;

  /**
   * videoImage and iconRecord are the two AppCompatImageView fields outside the btn group.
   */
  @NonNull
  public final AppCompatImageView videoImage;

  /**
   * Private and called only from bind after every lookup, so all 22 final fields are non-null.
   */
  private ActivityAlermMessageDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnBack, @NonNull AppCompatImageView btnControlDownload, @NonNull AppCompatImageView btnControlMute, @NonNull AppCompatImageView btnControlScreenRecord, @NonNull AppCompatImageView btnControlScreenShot, @NonNull AppCompatImageView btnDownload, @NonNull AppCompatImageView btnMute, @NonNull AppCompatImageView btnPlay, @NonNull AppCompatImageView btnScreenChange, @NonNull AppCompatImageView btnScreenRecord, @NonNull AppCompatImageView btnScreenShot, @NonNull FrameLayout contentLayout, @NonNull LinearLayout controlBar, @NonNull AppCompatImageView iconRecord, @NonNull LinearLayout llError, @NonNull LinearLayout llRecordStatus, @NonNull LoadingView loading, @NonNull AppCompatTextView recordTime, @NonNull TitleBar titleBar, @NonNull LinearLayout topControlBar, @NonNull FrameLayout videoContent, @NonNull AppCompatImageView videoImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnControlDownload = btnControlDownload;
    this.btnControlMute = btnControlMute;
    this.btnControlScreenRecord = btnControlScreenRecord;
    this.btnControlScreenShot = btnControlScreenShot;
    this.btnDownload = btnDownload;
    this.btnMute = btnMute;
    this.btnPlay = btnPlay;
    this.btnScreenChange = btnScreenChange;
    this.btnScreenRecord = btnScreenRecord;
    this.btnScreenShot = btnScreenShot;
    this.contentLayout = contentLayout;
    this.controlBar = controlBar;
    this.iconRecord = iconRecord;
    this.llError = llError;
    this.llRecordStatus = llRecordStatus;
    this.loading = loading;
    this.recordTime = recordTime;
    this.titleBar = titleBar;
    this.topControlBar = topControlBar;
    this.videoContent = videoContent;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlermMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's own layout_ attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlermMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, when given, only supplies LayoutParams until
    // addView below.
    View root = inflater.inflate(R.layout.activity_alerm_message_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlermMessageDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // Lookups follow the field names alphabetically, btn_back first and video_image last, and
      // the first miss decides which id the error names.
      id = R.id.btn_back;
      AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_control_download;
      AppCompatImageView btnControlDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnControlDownload == null) {
        break missingId;
      }

      id = R.id.btn_control_mute;
      AppCompatImageView btnControlMute = ViewBindings.findChildViewById(rootView, id);
      if (btnControlMute == null) {
        break missingId;
      }

      id = R.id.btn_control_screen_record;
      AppCompatImageView btnControlScreenRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnControlScreenRecord == null) {
        break missingId;
      }

      id = R.id.btn_control_screen_shot;
      AppCompatImageView btnControlScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (btnControlScreenShot == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      AppCompatImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_screen_change;
      AppCompatImageView btnScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenChange == null) {
        break missingId;
      }

      id = R.id.btn_screen_record;
      AppCompatImageView btnScreenRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenRecord == null) {
        break missingId;
      }

      id = R.id.btn_screen_shot;
      AppCompatImageView btnScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenShot == null) {
        break missingId;
      }

      // contentLayout is looked up before videoContent, so a layout missing both reports
      // content_layout.
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.control_bar;
      LinearLayout controlBar = ViewBindings.findChildViewById(rootView, id);
      if (controlBar == null) {
        break missingId;
      }

      // Each camel-case field name follows its snake_case id in the same way as icon_record and
      // iconRecord.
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

      // The result is cast to LoadingView by the assignment, so a view of another class under this
      // id fails with ClassCastException rather than the missing-id error.
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // recordTime is typed AppCompatTextView, the second text view besides btnBack.
      id = R.id.record_time;
      AppCompatTextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      // titleBar alone is resolved from the core common module's R; every other id here is this
      // module's R.id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_control_bar;
      LinearLayout topControlBar = ViewBindings.findChildViewById(rootView, id);
      if (topControlBar == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.video_image;
      AppCompatImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // Reached only when none of the 22 lookups broke out. The cast requires the layout root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityAlermMessageDetailBinding((ConstraintLayout) rootView, btnBack, btnControlDownload, btnControlMute, btnControlScreenRecord, btnControlScreenShot, btnDownload, btnMute, btnPlay, btnScreenChange, btnScreenRecord, btnScreenShot, contentLayout, controlBar, iconRecord, llError, llRecordStatus, loading, recordTime, titleBar, topControlBar, videoContent, videoImage);
    }
    // getResourceName turns the int id into package:type/name, such as package:id/loading if the
    // loading view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure also stops inflate, which returns bind's result, so no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
