/*
 * Binds one swipeable row of the work-mode list: a delete button, a content frame, two text views
 * and a switch, all held by a swipe layout root. inflate builds the row and bind fills the fields,
 * throwing if any child is missing. The root is exposed both through getRoot and as slideMenu. The
 * row's text views use framework IDs, while the delete button, content frame and switch use this
 * module's IDs.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeLayout;
import com.braradex.app.device.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityWorkModeItemBinding implements ViewBinding {
  /**
   * A SwipeLayout rather than a ConstraintLayout, so getRoot returns that type and callers can use
   * its swipe methods directly.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwipeLayout slideMenu;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final SwitchButton workModeSwitch;

  private ActivityWorkModeItemBinding(@NonNull SwipeLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull FrameLayout container,
      @NonNull SwipeLayout slideMenu, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView title, @NonNull SwitchButton workModeSwitch) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.container = container;
    this.slideMenu = slideMenu;
    this.text1 = text1;
    this.title = title;
    this.workModeSwitch = workModeSwitch;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // For a list row, callers normally pass the list as parent with attachToRoot false, so the row
    // gets the list's layout parameters and the list adds the row itself.
    View root = inflater.inflate(R.layout.activity_work_mode_item, parent, false);
    // A true value with a null parent makes addView throw NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkModeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // slideMenu is the root itself, cast without lookup. A root of any other class throws
      // ClassCastException, but only after btnDelete and container have been found.
      SwipeLayout slideMenu = (SwipeLayout) rootView;

      // text1 and title use framework IDs, so the row layout must assign those system IDs to its
      // text views for these lookups to succeed.
      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.work_mode_switch;
      SwitchButton workModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (workModeSwitch == null) {
        break missingId;
      }

      return new ActivityWorkModeItemBinding((SwipeLayout) rootView, btnDelete, container,
          slideMenu, text1, title, workModeSwitch);
    }
    // Names the first missing child in check order: btn_delete, container, text1, title, then
    // work_mode_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
