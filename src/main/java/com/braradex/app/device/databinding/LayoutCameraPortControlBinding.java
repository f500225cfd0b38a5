/*
 * Binds the layout_camera_port_control tree, rooted at a LinearLayout, to nine typed fields: text
 * views, two LinearLayout containers and one image view, each found by ID. Callers either use an
 * inflate overload, which inflates the layout and then calls bind, or call bind directly on a view
 * they already hold. bind resolves all nine children in a fixed order before it builds the object,
 * so a returned binding never holds a null field. The binding holds only these references and has
 * no state of its own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutCameraPortControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final LinearLayout btnSpeed;

  @NonNull
  public final AppCompatTextView btnSpeedText;

  @NonNull
  public final AppCompatTextView btnTalk;

  @NonNull
  public final AppCompatImageView icQuality;

  /**
   * Only bind calls this, after each lookup has succeeded; the fields are stored as given and
   * never reassigned.
   */
  private LayoutCameraPortControlBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnMute, @NonNull LinearLayout btnQuality,
      @NonNull AppCompatTextView btnQualityText, @NonNull AppCompatTextView btnScreenRecord,
      @NonNull AppCompatTextView btnScreenShot, @NonNull LinearLayout btnSpeed,
      @NonNull AppCompatTextView btnSpeedText, @NonNull AppCompatTextView btnTalk,
      @NonNull AppCompatImageView icQuality) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnQuality = btnQuality;
    this.btnQualityText = btnQualityText;
    this.btnScreenRecord = btnScreenRecord;
    this.btnScreenShot = btnScreenShot;
    this.btnSpeed = btnSpeed;
    this.btnSpeedText = btnSpeedText;
    this.btnTalk = btnTalk;
    this.icQuality = icQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraPortControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are not turned into
    // layout params and the caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPortControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. addView below then appends the root
    // as parent's last child, so attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(R.layout.layout_camera_port_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPortControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_mute;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when rootView is not a ViewGroup. The typed assignment throws
      // ClassCastException if the view under this ID has another type.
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

      // Reached only when all nine lookups found a view; the cast needs the root to be a
      // LinearLayout.
      return new LayoutCameraPortControlBinding((LinearLayout) rootView, btnMute, btnQuality,
          btnQualityText, btnScreenRecord, btnScreenShot, btnSpeed, btnSpeedText, btnTalk,
          icQuality);
    }
    // If btn_speed is absent, the message names btn_speed even when btn_talk is absent too, since
    // the break skips every later lookup. getResourceName gives the package:type/entry form of
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
