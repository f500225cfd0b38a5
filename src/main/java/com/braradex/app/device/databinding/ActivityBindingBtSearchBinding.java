/*
 * Binds R.layout.activity_binding_bt_search into one object of final, typed references under a
 * ConstraintLayout root. The screen has permission tip views with two SettingBar rows, a device
 * RecyclerView, a tip image and title, and a title bar. inflate creates the view tree and hands it
 * to bind. bind resolves each id in declaration order and calls the private constructor only once
 * every lookup has succeeded, so an instance never holds a null view. Because the fields are
 * final, a binding keeps referring to the views it was built from for its whole life.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;
import com.braradex.core.ui.widget.SettingBar;
import com.lihang.ShadowLayout;

public final class ActivityBindingBtSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addPermissionsTip;

  @NonNull
  public final RecyclerView btList;

  @NonNull
  public final AppCompatImageView btTipImage;

  @NonNull
  public final AppCompatTextView btTipTitle;

  @NonNull
  public final ShadowLayout permissionsContainer;

  @NonNull
  public final SettingBar permissionsItemBt;

  @NonNull
  public final SettingBar permissionsItemLocation;

  @NonNull
  public final TextView permissionsTipTitle;

  @NonNull
  public final TitleBar titleBar;

  private ActivityBindingBtSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addPermissionsTip, @NonNull RecyclerView btList,
      @NonNull AppCompatImageView btTipImage, @NonNull AppCompatTextView btTipTitle,
      @NonNull ShadowLayout permissionsContainer, @NonNull SettingBar permissionsItemBt,
      @NonNull SettingBar permissionsItemLocation, @NonNull TextView permissionsTipTitle,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.addPermissionsTip = addPermissionsTip;
    this.btList = btList;
    this.btTipImage = btTipImage;
    this.btTipTitle = btTipTitle;
    this.permissionsContainer = permissionsContainer;
    this.permissionsItemBt = permissionsItemBt;
    this.permissionsItemLocation = permissionsItemLocation;
    this.permissionsTipTitle = permissionsTipTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The returned tree has no parent, so the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityBindingBtSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingBtSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can provide LayoutParams for the root
    // without adding it. The addView step attaches the root only when asked, and it throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_binding_bt_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingBtSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters only for reporting. If both btList and titleBar are absent, bind stops at
      // btList and names only that view.
      id = R.id.addPermissionsTip;
      LinearLayout addPermissionsTip = ViewBindings.findChildViewById(rootView, id);
      if (addPermissionsTip == null) {
        break missingId;
      }

      id = R.id.btList;
      RecyclerView btList = ViewBindings.findChildViewById(rootView, id);
      if (btList == null) {
        break missingId;
      }

      id = R.id.btTipImage;
      AppCompatImageView btTipImage = ViewBindings.findChildViewById(rootView, id);
      if (btTipImage == null) {
        break missingId;
      }

      id = R.id.btTipTitle;
      AppCompatTextView btTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (btTipTitle == null) {
        break missingId;
      }

      id = R.id.permissionsContainer;
      ShadowLayout permissionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionsContainer == null) {
        break missingId;
      }

      // These two SettingBar ids use underscores (permissions_item_bt, permissions_item_location),
      // unlike the camel-cased fields they fill. An exception for them shows the underscore form.
      id = R.id.permissions_item_bt;
      SettingBar permissionsItemBt = ViewBindings.findChildViewById(rootView, id);
      if (permissionsItemBt == null) {
        break missingId;
      }

      id = R.id.permissions_item_location;
      SettingBar permissionsItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (permissionsItemLocation == null) {
        break missingId;
      }

      id = R.id.permissionsTipTitle;
      TextView permissionsTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTipTitle == null) {
        break missingId;
      }

      // This id belongs to the com.braradex.core.common R class, not this module's R. The title bar
      // must carry that library's id to be found.
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. A different root
      // type throws ClassCastException rather than the missing-view NullPointerException.
      return new ActivityBindingBtSearchBinding((ConstraintLayout) rootView, addPermissionsTip,
          btList, btTipImage, btTipTitle, permissionsContainer, permissionsItemBt,
          permissionsItemLocation, permissionsTipTitle, titleBar);
    }
    // The id is turned into its full resource name so the exception identifies the absent view.
    // For example, "com.braradex.app.device:id/btList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
