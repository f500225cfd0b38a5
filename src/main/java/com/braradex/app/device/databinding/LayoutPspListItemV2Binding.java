/*
 * Binds a list item with a ConstraintLayout root holding eight children: five AppCompatImageViews,
 * two AppCompatTextViews and the LinearLayout titleBox. inflate creates the views from the item
 * layout and passes the root to bind. bind looks up all eight children and builds the binding, or
 * throws naming the first one it cannot find. Every field is final, so one binding always refers
 * to the same inflated views.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;

public final class LayoutPspListItemV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAddPsp;

  @NonNull
  public final AppCompatImageView btnMore;

  /**
   * checkBox is an AppCompatImageView, not a CheckBox, so it has no checked property of its own.
   */
  @NonNull
  public final AppCompatImageView checkBox;

  @NonNull
  public final AppCompatImageView defaultIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleBox;

  @NonNull
  public final AppCompatTextView tvWatchPoint;

  private LayoutPspListItemV2Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnAddPsp, @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView checkBox, @NonNull AppCompatImageView defaultIcon, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull LinearLayout titleBox, @NonNull AppCompatTextView tvWatchPoint) {
    this.rootView = rootView;
    this.btnAddPsp = btnAddPsp;
    this.btnMore = btnMore;
    this.checkBox = checkBox;
    this.defaultIcon = defaultIcon;
    this.icon = icon;
    this.title = title;
    this.titleBox = titleBox;
    this.tvWatchPoint = tvWatchPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPspListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPspListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the item's own root rather than the parent,
    // which inflate returns when attaching. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_psp_list_item_v2, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPspListItemV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_psp;
      AppCompatImageView btnAddPsp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPsp == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.check_box;
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.default_icon;
      AppCompatImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      // icon and title use framework ids, while the other six lookups use the app's ids. The
      // layout must declare these two as android ids, or the lookups return null and bind throws.
      id = android.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_box;
      LinearLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.tv_watch_point;
      AppCompatTextView tvWatchPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchPoint == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new LayoutPspListItemV2Binding((ConstraintLayout) rootView, btnAddPsp, btnMore, checkBox, defaultIcon, icon, title, titleBox, tvWatchPoint);
    }
    // id is the first missing view in lookup order; e.g. if only title is absent, the message
    // names android:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
