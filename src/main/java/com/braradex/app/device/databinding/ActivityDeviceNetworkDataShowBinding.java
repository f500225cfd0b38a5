/*
 * Binds a layout of eleven children to typed fields: a battery icon, five SwitchButtons, a title
 * bar and four AppCompatTextViews. inflate creates the tree and passes the root to bind. bind
 * searches the children one by one and constructs the holder only when all eleven are present. Any
 * lookup that returns null ends the search and raises a NullPointerException naming that id, so
 * the views found before it are discarded.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.bar.TitleBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.braradex.app.device.R;

public final class ActivityDeviceNetworkDataShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The icon is the first view searched, so a layout lacking it fails before any switch is looked
   * up.
   */
  @NonNull
  public final AppCompatImageView iconBattery;

  @NonNull
  public final SwitchButton swBatteryPower;

  @NonNull
  public final SwitchButton swFrameRate;

  @NonNull
  public final SwitchButton swPlayerSignalLevel;

  @NonNull
  public final SwitchButton swRecordSpeed;

  @NonNull
  public final SwitchButton swRecordingState;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final AppCompatTextView tv4;

  /**
   * Five SwitchButton and four AppCompatTextView parameters sit side by side. Reordering the
   * arguments here and in bind together would still compile while binding fields to the wrong
   * views.
   */
  private ActivityDeviceNetworkDataShowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconBattery, @NonNull SwitchButton swBatteryPower, @NonNull SwitchButton swFrameRate, @NonNull SwitchButton swPlayerSignalLevel, @NonNull SwitchButton swRecordSpeed, @NonNull SwitchButton swRecordingState, @NonNull TitleBar titleBar, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3, @NonNull AppCompatTextView tv4) {
    this.rootView = rootView;
    this.iconBattery = iconBattery;
    this.swBatteryPower = swBatteryPower;
    this.swFrameRate = swFrameRate;
    this.swPlayerSignalLevel = swPlayerSignalLevel;
    this.swRecordSpeed = swRecordSpeed;
    this.swRecordingState = swRecordingState;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNetworkDataShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNetworkDataShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, and the root is attached afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_network_data_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNetworkDataShowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one exit: a null result breaks out with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.icon_battery;
      AppCompatImageView iconBattery = ViewBindings.findChildViewById(rootView, id);
      if (iconBattery == null) {
        break missingId;
      }

      id = R.id.sw_battery_power;
      // Each SwitchButton assignment casts the generic result, so a view of another class under
      // these ids throws ClassCastException rather than the missing-view exception.
      SwitchButton swBatteryPower = ViewBindings.findChildViewById(rootView, id);
      if (swBatteryPower == null) {
        break missingId;
      }

      id = R.id.sw_frame_rate;
      SwitchButton swFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (swFrameRate == null) {
        break missingId;
      }

      id = R.id.sw_player_signal_level;
      SwitchButton swPlayerSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (swPlayerSignalLevel == null) {
        break missingId;
      }

      id = R.id.sw_record_speed;
      SwitchButton swRecordSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swRecordSpeed == null) {
        break missingId;
      }

      id = R.id.sw_recording_state;
      SwitchButton swRecordingState = ViewBindings.findChildViewById(rootView, id);
      if (swRecordingState == null) {
        break missingId;
      }

      // The title bar is the seventh lookup, so it is searched only after all six battery and
      // switch views are found.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // For example, if only tv3 were absent, tv1 and tv2 would be found, the break at tv3 would
      // leave id on tv3, and the message would name tv3.
      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // All eleven children are non-null by this point, and the root cast to LinearLayout is the
      // last check that can fail.
      return new ActivityDeviceNetworkDataShowBinding((LinearLayout) rootView, iconBattery, swBatteryPower, swFrameRate, swPlayerSignalLevel, swRecordSpeed, swRecordingState, titleBar, tv1, tv2, tv3, tv4);
    }
    // getResourceName turns the stored id into its package:type/entry form, so the exception names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
