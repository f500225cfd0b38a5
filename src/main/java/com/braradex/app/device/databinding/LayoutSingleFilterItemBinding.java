/*
 * Binds a single filter row layout, a ConstraintLayout root, to an icon, a text label and a
 * typeColor view. inflate creates the row and hands its root to bind. bind checks the three ids in
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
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

public final class LayoutSingleFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text1;

  /**
   * Declared as a plain View, so a view of any type carrying type_color satisfies the lookup; only
   * its presence is checked.
   */
  @NonNull
  public final View typeColor;

  private LayoutSingleFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView text1,
      @NonNull View typeColor) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
    this.typeColor = typeColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root; the optional attach below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleFilterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // icon and text1 use framework ids from android.R, and type_color is an app id, so the error
      // message can name either package.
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

      // This lookup is the last one checked, so it is reported only when icon and text1 were both
      // found.
      id = R.id.type_color;
      View typeColor = ViewBindings.findChildViewById(rootView, id);
      if (typeColor == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws
      // ClassCastException here.
      return new LayoutSingleFilterItemBinding((ConstraintLayout) rootView, icon, text1, typeColor);
    }
    // getResourceName turns the failed id into a package:type/name string, for example
    // android:id/icon if the icon lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
