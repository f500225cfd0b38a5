/*
 * Gives typed access to the views of the add-failed layout. inflate builds
 * R.layout.activity_add_failed, adds it to the parent only when asked, and then calls bind. bind
 * looks up each required child by id in a fixed order, wraps the included button layout in its own
 * binding, and builds the object through the private constructor. If a required child is missing,
 * no binding is made and a NullPointerException names the first missing id.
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
import com.braradex.core.common.databinding.LayoutButtonNextBinding;

public final class ActivityAddFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addFailedInterfaceTip;

  @NonNull
  public final AppCompatTextView deviceApAddBackToHome;

  @NonNull
  public final AppCompatTextView deviceBindFailT;

  @NonNull
  public final AppCompatImageView iconError;

  /**
   * Holds a nested binding for the included layout rather than the included view itself.
   */
  @NonNull
  public final LayoutButtonNextBinding includeLayout;

  @NonNull
  public final AppCompatTextView textAddFailed;

  @NonNull
  public final AppCompatTextView textAddFailedTip;

  private ActivityAddFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addFailedInterfaceTip,
      @NonNull AppCompatTextView deviceApAddBackToHome, @NonNull AppCompatTextView deviceBindFailT,
      @NonNull AppCompatImageView iconError, @NonNull LayoutButtonNextBinding includeLayout,
      @NonNull AppCompatTextView textAddFailed, @NonNull AppCompatTextView textAddFailedTip) {
    this.rootView = rootView;
    this.addFailedInterfaceTip = addFailedInterfaceTip;
    this.deviceApAddBackToHome = deviceApAddBackToHome;
    this.deviceBindFailT = deviceBindFailT;
    this.iconError = iconError;
    this.includeLayout = includeLayout;
    this.textAddFailed = textAddFailed;
    this.textAddFailedTip = textAddFailedTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated on its own and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_failed, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_failed_interface_tip;
      AppCompatTextView addFailedInterfaceTip = ViewBindings.findChildViewById(rootView, id);
      if (addFailedInterfaceTip == null) {
        break missingId;
      }

      id = R.id.device_ap_add_back_to_home;
      AppCompatTextView deviceApAddBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (deviceApAddBackToHome == null) {
        break missingId;
      }

      id = R.id.device_bind_fail_t;
      AppCompatTextView deviceBindFailT = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindFailT == null) {
        break missingId;
      }

      id = R.id.icon_error;
      AppCompatImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.include_layout;
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      // The include id finds the included layout's root view, which is then handed to that
      // layout's own bind.
      LayoutButtonNextBinding binding_includeLayout = LayoutButtonNextBinding.bind(includeLayout);

      id = R.id.text_add_failed;
      AppCompatTextView textAddFailed = ViewBindings.findChildViewById(rootView, id);
      if (textAddFailed == null) {
        break missingId;
      }

      id = R.id.text_add_failed_tip;
      AppCompatTextView textAddFailedTip = ViewBindings.findChildViewById(rootView, id);
      if (textAddFailedTip == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityAddFailedBinding((ConstraintLayout) rootView, addFailedInterfaceTip,
          deviceApAddBackToHome, deviceBindFailT, iconError, binding_includeLayout, textAddFailed,
          textAddFailedTip);
    }
    // id still holds the lookup that failed. If icon_error is absent, the three text lookups
    // before it succeed, id is left at R.id.icon_error, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
