/*
 * Binds layout_common_setting_group, a LinearLayout holding two text views and a RecyclerView
 * between them in declaration order. Both inflate overloads pass the new tree to bind, which
 * resolves the three children one by one. bind returns an instance only when all exist and
 * otherwise throws a NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.braradex.app.device.R;

public final class LayoutCommonSettingGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView tips;

  private LayoutCommonSettingGroupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView groupTitle, @NonNull RecyclerView list, @NonNull AppCompatTextView tips) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.list = list;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonSettingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonSettingGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params, with attachToRoot false. The separate addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_setting_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonSettingGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the missing view's id to the error. For
    // example, without tips, id is R.id.tips.
    missingId: {
      id = R.id.group_title;
      AppCompatTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      // R.id.list is also used by fragment_message_list. The search is limited to rootView's
      // children, so this layout's own RecyclerView is returned.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new LayoutCommonSettingGroupBinding((LinearLayout) rootView, groupTitle, list, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
