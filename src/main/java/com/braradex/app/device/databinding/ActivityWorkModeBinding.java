/*
 * Binds the work-mode screen, a title bar, a swipeable list and an add-time button, to typed
 * fields. inflate produces the view tree and bind fills the fields. bind throws if any child is
 * missing, so an existing binding has every field set. The root layout is exposed both through
 * getRoot and as main.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityWorkModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAddTime;

  @NonNull
  public final SwipeMenuRecyclerView list;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  private ActivityWorkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAddTime, @NonNull SwipeMenuRecyclerView list,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnAddTime = btnAddTime;
    this.list = list;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Attach is kept false so bind receives the layout root and not the parent; attaching, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.activity_work_mode, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkModeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_add_time;
      AppCompatTextView btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      // Uses the framework's built-in list ID rather than one from this module, so the layout must
      // give the list that system ID.
      id = android.R.id.list;
      SwipeMenuRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // main is the root itself. This cast and the one in the return throw ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The title bar's ID comes from the core common module's R class, so this lookup depends on
      // that module's resources.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityWorkModeBinding((ConstraintLayout) rootView, btnAddTime, list, main,
          titleBar);
    }
    // When a lookup fails, id holds that lookup's ID; for example, a missing list is reported
    // under the framework's list ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
