/*
 * Wraps the activity_web layout in typed fields. inflate builds the view tree, and bind finds the
 * title bar and the web container FrameLayout under the LinearLayout root and returns them, or
 * throws NullPointerException for the first id missing.
 */
package com.braradex.app.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.braradex.app.device.R;

/**
 * Binding for activity_web: a title bar above the container the web page delegate fills.
 */
public final class ActivityWebBinding implements ViewBinding {
  /**
   * The fields and parameters here carry no nullness annotations, but bind only ever constructs
   * the binding after both children are found.
   */
  private final LinearLayout rootView;

  public final TitleBar titleBar;

  public final FrameLayout webContainer;

  private ActivityWebBinding(LinearLayout rootView, TitleBar titleBar, FrameLayout webContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webContainer = webContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with addView after
   * inflation.
   */
  public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebBinding bind(View rootView) {
    int id;
    missingId: {
      id = com.braradex.core.common.R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, titleBar, webContainer);
    }
    // Reports only the first missing id in lookup order, checking the title bar before
    // webContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
