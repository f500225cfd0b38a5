/*
 * Binds activity_alarm_ins: a next button (an AppCompatTextView), a list and a title bar under a
 * LinearLayout root. inflate creates the tree, and bind resolves the three ids before
 * constructing, so a returned binding has every view.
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
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityAlarmInsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAlarmInsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnNext, @NonNull RecyclerView list, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmInsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmInsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Unlike ActivityAddChooseBinding, list here uses this module's R.id.list, so the two
      // layouts need different id declarations.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Resolved from the core common module's R; the layout must use that shared id.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root cast needs a LinearLayout root.
      return new ActivityAlarmInsBinding((LinearLayout) rootView, btnNext, list, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after a break, with id holding the view that was not found, such as btn_next if the
    // layout lacks it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
