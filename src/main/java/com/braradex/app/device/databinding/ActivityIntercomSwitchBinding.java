/*
 * Binds the activity_intercom_switch layout: two ShadowLayouts, a SwitchButton, a RecyclerView
 * list, a tip text and a title bar under a ConstraintLayout root. inflate builds the view tree and
 * hands its root to bind. bind resolves all six children in a fixed order and stops at the first
 * one it does not find, throwing with that id's resource name. No binding is built unless every
 * lookup succeeds, so the returned fields are never null.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.lihang.ShadowLayout;

public final class ActivityIntercomSwitchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShadowLayout itemVolume;

  public final RecyclerView list;

  public final ShadowLayout shadowList;

  public final SwitchButton swVolume;

  public final TextView tipTest;

  public final TitleBar titleBar;

  private ActivityIntercomSwitchBinding(ConstraintLayout rootView, ShadowLayout itemVolume,
      RecyclerView list, ShadowLayout shadowList, SwitchButton swVolume, TextView tipTest,
      TitleBar titleBar) {
    this.rootView = rootView;
    this.itemVolume = itemVolume;
    this.list = list;
    this.shadowList = shadowList;
    this.swVolume = swVolume;
    this.tipTest = tipTest;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIntercomSwitchBinding inflate(LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the inflated root gets no layout params from
    // a parent and is not attached.
    return inflate(inflater, null, false);
  }

  public static ActivityIntercomSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intercom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIntercomSwitchBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. The code after this block runs only through such a break.
    missingId: {
      id = R.id.item_volume;
      ShadowLayout itemVolume = ViewBindings.findChildViewById(rootView, id);
      if (itemVolume == null) {
        break missingId;
      }

      // list is looked up with the platform id android.R.id.list.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.shadow_list;
      ShadowLayout shadowList = ViewBindings.findChildViewById(rootView, id);
      if (shadowList == null) {
        break missingId;
      }

      id = R.id.sw_volume;
      SwitchButton swVolume = ViewBindings.findChildViewById(rootView, id);
      if (swVolume == null) {
        break missingId;
      }

      id = R.id.tip_test;
      TextView tipTest = ViewBindings.findChildViewById(rootView, id);
      if (tipTest == null) {
        break missingId;
      }

      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityIntercomSwitchBinding((ConstraintLayout) rootView, itemVolume, list,
          shadowList, swVolume, tipTest, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
