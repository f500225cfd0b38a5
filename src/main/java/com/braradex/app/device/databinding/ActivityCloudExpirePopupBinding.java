/*
 * Binds the activity_cloud_expire_popup layout, whose root is a ConstraintLayout, to typed
 * references for its text views, buttons and card container. inflate builds the layout and then
 * calls bind, which looks up each child ID in a fixed order. The binding is created only if every
 * child exists; otherwise bind throws an exception naming the first missing ID.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braradex.app.device.R;

public final class ActivityCloudExpirePopupBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anDayNoShow;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout expireCard;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView expireTitle;

  /**
   * Private, so that only bind creates instances, and only after each argument has been checked to
   * be non-null.
   */
  private ActivityCloudExpirePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anDayNoShow, @NonNull Button btnBuy, @NonNull ImageView btnClose,
      @NonNull LinearLayout expireCard, @NonNull TextView expireText,
      @NonNull TextView expireTitle) {
    this.rootView = rootView;
    this.anDayNoShow = anDayNoShow;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.expireCard = expireCard;
    this.expireText = expireText;
    this.expireTitle = expireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudExpirePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudExpirePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view manually, so the parent still
    // supplies layout parameters while attaching stays under the caller's control. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_expire_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudExpirePopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing ID. That ID then
    // drives the error message after the block.
    missingId: {
      id = R.id.an_day_no_show;
      TextView anDayNoShow = ViewBindings.findChildViewById(rootView, id);
      if (anDayNoShow == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.expire_card;
      LinearLayout expireCard = ViewBindings.findChildViewById(rootView, id);
      if (expireCard == null) {
        break missingId;
      }

      id = R.id.expire_text;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.expire_title;
      TextView expireTitle = ViewBindings.findChildViewById(rootView, id);
      if (expireTitle == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. A root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new ActivityCloudExpirePopupBinding((ConstraintLayout) rootView, anDayNoShow, btnBuy,
          btnClose, expireCard, expireText, expireTitle);
    }
    // The numeric ID is resolved to its resource name, so the exception message names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
