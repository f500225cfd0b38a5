/*
 * Holds typed references to one inflated layout: a title bar, a scrolling list inside a container,
 * a search button and a bottom tip. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each required child by id in a fixed order, and only when all are found
 * does it construct the holder. If a lookup returns null, bind throws with that id's resource
 * name, so a layout that lacks one of these views fails on the first bind.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braradex.app.device.R;
import com.hjq.bar.TitleBar;

public final class ActivityBindingApSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final AppCompatTextView bottomTip;

  private ActivityBindingApSearchBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView list, @NonNull LinearLayout listContainer, @NonNull AppCompatButton btnSearch, @NonNull AppCompatTextView bottomTip) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.list = list;
    this.listContainer = listContainer;
    this.btnSearch = btnSearch;
    this.bottomTip = bottomTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingApSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingApSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params of the parent's type, but the
    // view is not attached here. It is attached on the next step only when asked, and a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_binding_ap_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingApSearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the absent view's id,
    // so the message below names the first absent view in this order.
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This is the platform list id, not a module id, and the layout must put a RecyclerView on
      // it or the assignment throws ClassCastException.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.bottom_tip;
      AppCompatTextView bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException only once all five lookups have passed.
      return new ActivityBindingApSearchBinding((LinearLayout) rootView, titleBar, list, listContainer, btnSearch, bottomTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
