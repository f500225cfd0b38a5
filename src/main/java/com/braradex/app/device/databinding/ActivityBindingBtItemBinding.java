/*
 * Wraps the inflated activity_binding_bt_item layout in an object that holds typed references to
 * its ShadowLayout root, the auto-complete device name field and the startAdd text view. Callers
 * get an instance from inflate, which builds the view tree and passes it to bind, or by calling
 * bind on a tree they already have. bind resolves both children in a fixed order and builds the
 * object only when both are present.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;
import com.lihang.ShadowLayout;

public final class ActivityBindingBtItemBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView btDevicesName;

  @NonNull
  public final AppCompatTextView startAdd;

  private ActivityBindingBtItemBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatAutoCompleteTextView btDevicesName, @NonNull AppCompatTextView startAdd) {
    this.rootView = rootView;
    this.btDevicesName = btDevicesName;
    this.startAdd = startAdd;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingBtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters. Attaching happens by hand below. Passing attachToParent true with a null parent
   * throws at addView.
   */
  @NonNull
  public static ActivityBindingBtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_binding_bt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingBtItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run btDevicesName first and then startAdd. If both are absent, only
      // btDevicesName is named in the exception.
      id = R.id.btDevicesName;
      AppCompatAutoCompleteTextView btDevicesName = ViewBindings.findChildViewById(rootView, id);
      if (btDevicesName == null) {
        break missingId;
      }

      id = R.id.startAdd;
      AppCompatTextView startAdd = ViewBindings.findChildViewById(rootView, id);
      if (startAdd == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ShadowLayout. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityBindingBtItemBinding((ShadowLayout) rootView, btDevicesName, startAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
