/*
 * Binds the layout_channel_port_conntrol_view tree, rooted at a ConstraintLayout, to ten typed
 * fields for its ID-tagged children. Control follows one path: either inflate overload inflates
 * the layout and hands the root to bind. bind looks up each child in alphabetical ID order before
 * calling the private constructor, so every field of a returned instance is non-null. The binding
 * holds only these references and never changes them.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutChannelPortConntrolViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnMute;

  @NonNull
  public final LinearLayout btnQuality;

  @NonNull
  public final AppCompatTextView btnQualityText;

  @NonNull
  public final AppCompatTextView btnScreenRecord;

  @NonNull
  public final AppCompatTextView btnScreenShot;

  @NonNull
  public final AppCompatImageView btnShowToggle;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final AppCompatTextView btnSpeedText;

  @NonNull
  public final AppCompatTextView btnTalk;

  @NonNull
  public final AppCompatImageView icQuality;

  /**
   * Only bind calls this, once all ten lookups have succeeded; each argument is stored unchanged.
   */
  private LayoutChannelPortConntrolViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnMute, @NonNull LinearLayout btnQuality,
      @NonNull AppCompatTextView btnQualityText, @NonNull AppCompatTextView btnScreenRecord,
      @NonNull AppCompatTextView btnScreenShot, @NonNull AppCompatImageView btnShowToggle,
      @NonNull LinearLayout btnSpeed, @NonNull AppCompatTextView btnSpeedText,
      @NonNull AppCompatTextView btnTalk, @NonNull AppCompatImageView icQuality) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnQuality = btnQuality;
    this.btnQualityText = btnQualityText;
    this.btnScreenRecord = btnScreenRecord;
    this.btnScreenShot = btnScreenShot;
    this.btnShowToggle = btnShowToggle;
    this.btnSpeed = btnSpeed;
    this.btnSpeedText = btnSpeedText;
    this.btnTalk = btnTalk;
    this.icQuality = icQuality;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelPortConntrolViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its own layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelPortConntrolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the inflater derive layout params from it.
    // The addView call below does the attaching, so attachToParent may be true only when parent is
    // non-null.
    View root = inflater.inflate(R.layout.layout_channel_port_conntrol_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelPortConntrolViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_mute;
      // The lookup searches the descendants of rootView, not rootView itself, so an ID set only on
      // the root element is never matched. A view of another type under the ID throws
      // ClassCastException on this assignment.
      AppCompatTextView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      LinearLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_quality_text;
      AppCompatTextView btnQualityText = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityText == null) {
        break missingId;
      }

      id = R.id.btn_screen_record;
      AppCompatTextView btnScreenRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenRecord == null) {
        break missingId;
      }

      id = R.id.btn_screen_shot;
      AppCompatTextView btnScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenShot == null) {
        break missingId;
      }

      id = R.id.btn_show_toggle;
      // btn_show_toggle is the only btn_ child here bound as an image view, so the layout must
      // place an AppCompatImageView or a subclass under that ID.
      AppCompatImageView btnShowToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnShowToggle == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_speed_text;
      AppCompatTextView btnSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeedText == null) {
        break missingId;
      }

      id = R.id.btn_talk;
      AppCompatTextView btnTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTalk == null) {
        break missingId;
      }

      id = R.id.ic_quality;
      AppCompatImageView icQuality = ViewBindings.findChildViewById(rootView, id);
      if (icQuality == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a root of another type holding the same
      // ten children throws ClassCastException here.
      return new LayoutChannelPortConntrolViewBinding((ConstraintLayout) rootView, btnMute,
          btnQuality, btnQualityText, btnScreenRecord, btnScreenShot, btnShowToggle, btnSpeed,
          btnSpeedText, btnTalk, icQuality);
    }
    // If btn_mute is absent, the message names btn_mute and none of the other nine children is
    // looked up. The name comes from the root's resources in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
