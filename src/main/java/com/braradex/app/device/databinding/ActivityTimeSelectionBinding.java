/*
 * Holds typed references to the views of the time-selection screen so callers can reach them
 * without repeated lookups. An instance comes from inflate, which builds the layout and passes its
 * root to bind, or from bind on a root that is already inflated. bind resolves each child by ID
 * and either builds the object or throws, so a binding that exists has every field set. The fields
 * are final and assigned once, so a binding stays tied to the view tree it was made from. The
 * screen has seven weekday check boxes, start and end time rows, and a confirm button.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

/**
 * The constructor is private, so bind is the only way to create an instance; both inflate
 * overloads end up there.
 */
public final class ActivityTimeSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as the public field main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirmAddBtn;

  @NonNull
  public final LinearLayout endTimeBox;

  @NonNull
  public final CheckBox itemFriday;

  @NonNull
  public final CheckBox itemMonday;

  @NonNull
  public final CheckBox itemSaturday;

  @NonNull
  public final CheckBox itemSunday;

  @NonNull
  public final CheckBox itemThursday;

  @NonNull
  public final CheckBox itemTuesday;

  @NonNull
  public final CheckBox itemWednesday;

  /**
   * The layout root itself rather than a looked-up child, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ShadowLayout startEndTimeSelect;

  @NonNull
  public final LinearLayout startTimeBox;

  @NonNull
  public final ConstraintLayout timeBox;

  @NonNull
  public final View timeTo;

  /**
   * Its ID is taken from the core common module's resources, not from this module's R class.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvEndTimeTitle;

  @NonNull
  public final AppCompatTextView tvStartTime;

  @NonNull
  public final AppCompatTextView tvStartTimeTitle;

  /**
   * Stores the views without checking them; bind has already rejected any missing one before
   * calling this.
   */
  private ActivityTimeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView confirmAddBtn, @NonNull LinearLayout endTimeBox,
      @NonNull CheckBox itemFriday, @NonNull CheckBox itemMonday, @NonNull CheckBox itemSaturday,
      @NonNull CheckBox itemSunday, @NonNull CheckBox itemThursday, @NonNull CheckBox itemTuesday,
      @NonNull CheckBox itemWednesday, @NonNull ConstraintLayout main,
      @NonNull ShadowLayout startEndTimeSelect, @NonNull LinearLayout startTimeBox,
      @NonNull ConstraintLayout timeBox, @NonNull View timeTo, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvEndTime, @NonNull AppCompatTextView tvEndTimeTitle,
      @NonNull AppCompatTextView tvStartTime, @NonNull AppCompatTextView tvStartTimeTitle) {
    this.rootView = rootView;
    this.confirmAddBtn = confirmAddBtn;
    this.endTimeBox = endTimeBox;
    this.itemFriday = itemFriday;
    this.itemMonday = itemMonday;
    this.itemSaturday = itemSaturday;
    this.itemSunday = itemSunday;
    this.itemThursday = itemThursday;
    this.itemTuesday = itemTuesday;
    this.itemWednesday = itemWednesday;
    this.main = main;
    this.startEndTimeSelect = startEndTimeSelect;
    this.startTimeBox = startTimeBox;
    this.timeBox = timeBox;
    this.timeTo = timeTo;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
   * supply layout parameters when adding the root to a container.
   */
  @NonNull
  public static ActivityTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attach set to false even when attachToRoot is true. With true, LayoutInflater
    // would return the parent, and bind needs the layout's own root. The parent is still passed so
    // the root gets layout parameters generated by it.
    View root = inflater.inflate(R.layout.activity_time_selection, parent, false);
    // attachToRoot true requires a non-null parent; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any break leaves this block, skips the return and reaches the throw below, with id still
    // holding the ID that was just looked up.
    missingId: {
      id = R.id.confirm_add_btn;
      // The lookup's result type is inferred from the variable, so a child with this ID but a
      // different view class fails with ClassCastException here instead of taking the missing-ID
      // path.
      AppCompatTextView confirmAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddBtn == null) {
        break missingId;
      }

      id = R.id.end_time_box;
      LinearLayout endTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (endTimeBox == null) {
        break missingId;
      }

      id = R.id.item_friday;
      CheckBox itemFriday = ViewBindings.findChildViewById(rootView, id);
      if (itemFriday == null) {
        break missingId;
      }

      id = R.id.item_monday;
      CheckBox itemMonday = ViewBindings.findChildViewById(rootView, id);
      if (itemMonday == null) {
        break missingId;
      }

      id = R.id.item_saturday;
      CheckBox itemSaturday = ViewBindings.findChildViewById(rootView, id);
      if (itemSaturday == null) {
        break missingId;
      }

      id = R.id.item_sunday;
      CheckBox itemSunday = ViewBindings.findChildViewById(rootView, id);
      if (itemSunday == null) {
        break missingId;
      }

      id = R.id.item_thursday;
      CheckBox itemThursday = ViewBindings.findChildViewById(rootView, id);
      if (itemThursday == null) {
        break missingId;
      }

      id = R.id.item_tuesday;
      CheckBox itemTuesday = ViewBindings.findChildViewById(rootView, id);
      if (itemTuesday == null) {
        break missingId;
      }

      id = R.id.item_wednesday;
      CheckBox itemWednesday = ViewBindings.findChildViewById(rootView, id);
      if (itemWednesday == null) {
        break missingId;
      }

      // Not looked up: the root is used directly. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, and that happens only after the weekday check boxes have been
      // found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.start_end_time_select;
      ShadowLayout startEndTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (startEndTimeSelect == null) {
        break missingId;
      }

      id = R.id.start_time_box;
      LinearLayout startTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (startTimeBox == null) {
        break missingId;
      }

      id = R.id.time_box;
      ConstraintLayout timeBox = ViewBindings.findChildViewById(rootView, id);
      if (timeBox == null) {
        break missingId;
      }

      id = R.id.time_to;
      View timeTo = ViewBindings.findChildViewById(rootView, id);
      if (timeTo == null) {
        break missingId;
      }

      // This ID belongs to another module's R class, so the title bar can come from a layout
      // shared through that module.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      AppCompatTextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      AppCompatTextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and main end up referring
      // to the same object.
      return new ActivityTimeSelectionBinding((ConstraintLayout) rootView, confirmAddBtn,
          endTimeBox, itemFriday, itemMonday, itemSaturday, itemSunday, itemThursday, itemTuesday,
          itemWednesday, main, startEndTimeSelect, startTimeBox, timeBox, timeTo, titleBar,
          tvEndTime, tvEndTimeTitle, tvStartTime, tvStartTimeTitle);
    }
    // getResourceName returns the name in package:type/entry form. For example, if tv_end_time is
    // absent, id still holds R.id.tv_end_time and the message ends in ":id/tv_end_time".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind or inflate do not have to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
