/*
 * Binds one sound list row layout, a ConstraintLayout root, to typed fields for two action icons,
 * a checkbox image, an icon and a text label. inflate builds the row and passes its root to bind.
 * bind looks up the five views in a fixed order and builds the binding only when all five are
 * found; otherwise it throws a NullPointerException naming the first missing id. Attaching to a
 * parent is optional and needs a non-null parent.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class LayoutSetSoundListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnRightIcon;

  /**
   * checkbox, icon and text1 are found by framework ids from android.R, while btnDelete and
   * btnRightIcon use app ids.
   */
  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text1;

  private LayoutSetSoundListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull AppCompatImageView btnRightIcon,
      @NonNull AppCompatImageView checkbox, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRightIcon = btnRightIcon;
    this.checkbox = checkbox;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetSoundListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetSoundListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row's own root as the return value; the row is attached by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_set_sound_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetSoundListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in field order, so when several views are absent only the first one,
      // btn_delete here, is reported.
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_right_icon;
      AppCompatImageView btnRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnRightIcon == null) {
        break missingId;
      }

      // The view under this framework id is typed as AppCompatImageView, so a different view type
      // under that id fails with ClassCastException rather than the missing-view error.
      id = android.R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = android.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root cast is done last, after every child lookup succeeds. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new LayoutSetSoundListItemBinding((ConstraintLayout) rootView, btnDelete, btnRightIcon,
          checkbox, icon, text1);
    }
    // The message uses getResourceName, which for the framework ids gives names in the android
    // package, for example android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
