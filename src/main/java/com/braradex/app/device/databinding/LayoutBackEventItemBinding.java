/*
 * Gives typed access to the row's two image views, one plain View and two text views, under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which finds the five children in a
 * fixed order. bind either builds the binding with all five or throws a NullPointerException
 * naming the first id it did not find.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

/** Binds layout_back_event_item, one row of a playback tab's event list. */
public final class LayoutBackEventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final ImageView imgShot;

  /**
   * Typed only as View, so the layout may use any view class for it, and callers get no subclass
   * methods through this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private LayoutBackEventItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eventIcon,
      @NonNull ImageView imgShot, @NonNull View line, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.imgShot = imgShot;
    this.line = line;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, with attachToRoot false. The explicit addView afterwards
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_back_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackEventItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break reports the view that failed. For example,
    // with img_shot missing, id stays R.id.img_shot and line, text1 and text2 are skipped.
    missingId: {
      id = R.id.event_icon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }
      id = R.id.img_shot;
      ImageView imgShot = ViewBindings.findChildViewById(rootView, id);
      if (imgShot == null) {
        break missingId;
      }
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // R.id.text1 is this module's id, not android.R.id.text1, so a view declared with the
      // framework id would not be found here.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      // The cast assumes a ConstraintLayout root. Another root type throws ClassCastException.
      return new LayoutBackEventItemBinding((ConstraintLayout) rootView, eventIcon, imgShot, line, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
