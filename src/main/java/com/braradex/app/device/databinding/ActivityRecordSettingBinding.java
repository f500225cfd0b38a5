/*
 * Binds the recording settings screen to typed fields: two nested setting groups, a RecyclerView,
 * two LinearLayout rows and a title bar. bind looks up six children in a fixed order and wraps
 * each group view through LayoutCommonSettingGroupBinding.bind as soon as it is found. It returns
 * everything with the LinearLayout root. Both inflate overloads end in bind, and the first child
 * not found stops binding with a NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityRecordSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonSettingGroupBinding group0;

  @NonNull
  public final LayoutCommonSettingGroupBinding groupRecord;

  @NonNull
  public final RecyclerView list1;

  @NonNull
  public final LinearLayout llPowerTime;

  @NonNull
  public final LinearLayout llRecordMode;

  @NonNull
  public final TitleBar titleBar;

  private ActivityRecordSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommonSettingGroupBinding group0, @NonNull LayoutCommonSettingGroupBinding groupRecord, @NonNull RecyclerView list1, @NonNull LinearLayout llPowerTime, @NonNull LinearLayout llRecordMode, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.group0 = group0;
    this.groupRecord = groupRecord;
    this.list1 = list1;
    this.llPowerTime = llPowerTime;
    this.llRecordMode = llRecordMode;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // group_0 and group_record use the same nested binding class, so the two fields are separate
      // handles onto identically shaped sub-layouts found under different ids.
      id = R.id.group_0;
      View group0 = ViewBindings.findChildViewById(rootView, id);
      if (group0 == null) {
        break missingId;
      }
      // The nested group is bound before the next lookup. If group_0 is present but group_record
      // is missing, the group_0 binding is built and then discarded when the exception is thrown.
      LayoutCommonSettingGroupBinding binding_group0 = LayoutCommonSettingGroupBinding.bind(group0);

      id = R.id.group_record;
      View groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }
      LayoutCommonSettingGroupBinding binding_groupRecord = LayoutCommonSettingGroupBinding.bind(groupRecord);

      id = R.id.list_1;
      RecyclerView list1 = ViewBindings.findChildViewById(rootView, id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.ll_power_time;
      LinearLayout llPowerTime = ViewBindings.findChildViewById(rootView, id);
      if (llPowerTime == null) {
        break missingId;
      }

      id = R.id.ll_record_mode;
      LinearLayout llRecordMode = ViewBindings.findChildViewById(rootView, id);
      if (llRecordMode == null) {
        break missingId;
      }

      // The title bar is checked last, so a layout missing both list_1 and the title bar reports
      // list_1.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityRecordSettingBinding((LinearLayout) rootView, binding_group0, binding_groupRecord, list1, llPowerTime, llRecordMode, titleBar);
    }
    // Only the id held at the break is reported; any other missing views stay hidden until this
    // one is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
