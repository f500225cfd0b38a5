/*
 * Binds the policy-agreement screen to typed fields: a LinearLayout root with a title bar and two
 * SettingBar rows. Both inflate overloads end in bind. bind looks up the three children in a fixed
 * order and either returns a binding holding them all or throws NullPointerException.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.core.ui.widget.SettingBar;
import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

public final class ActivityPolicyAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SettingBar itemAgree;

  @NonNull
  public final SettingBar itemPolicy;

  private ActivityPolicyAgreeBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull SettingBar itemAgree, @NonNull SettingBar itemPolicy) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.itemAgree = itemAgree;
    this.itemPolicy = itemPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added to the parent afterwards, so bind
    // always works on the inflated root itself. Passing true to the inflater would make it return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_policy_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyAgreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view that was
    // not found. The checks run title bar, then item_agree, then item_policy, and only the first
    // gap is reported.
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.item_agree;
      SettingBar itemAgree = ViewBindings.findChildViewById(rootView, id);
      if (itemAgree == null) {
        break missingId;
      }

      id = R.id.item_policy;
      SettingBar itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPolicyAgreeBinding((LinearLayout) rootView, titleBar, itemAgree, itemPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
